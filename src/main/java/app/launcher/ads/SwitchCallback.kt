/*
 * Bundles many unrelated callbacks into one function object whose branch is chosen by the integer
 * kind fixed at construction. The branches cover Koin start-up, list refreshes for banks, food
 * label images and QR applications, back handling in the form creator, navigation selection,
 * slider updates, menu rebuilds, closing the restore screen, CSV export and showing queued UI
 * messages. Each instance pairs one kind with one target, and every call casts the target and the
 * argument to what that branch expects, then returns Unit. The branches share no state with each
 * other, except that the message branch reaches the app-wide loading helper.
 */
package app.launcher.ads

import android.view.View
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment

import app.ads.AdViewModelTask
import app.ads.RecoveryResult
import app.bankhistory.BankHistoryItem
import app.di.AppModules
import app.events.UiEvent
import app.events.UiMessageType
import app.labels.ProductLabel
import app.loading.LoadingDialogHelper
import app.model.MemberInfoModel

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigationrail.NavigationRailView
import com.google.android.material.slider.Slider
import com.google.android.material.snackbar.Snackbar
import com.bradelin.scanner.BarcodeScannerApplication
import com.bradelin.scanner.domain.entity.bank.Bank
import com.bradelin.scanner.domain.entity.barcode.Barcode
import com.bradelin.scanner.presentation.views.activities.BankListActivity
import com.bradelin.scanner.presentation.views.activities.BarcodeFormCreatorActivity
import com.bradelin.scanner.presentation.views.fragments.barcodeAnalysis.product.foodProduct.overview.FoodAnalysisLabelsFragment
import com.bradelin.scanner.presentation.views.fragments.barcodeFormCreator.BarcodeFormCreatorQrApplicationFragment
import com.bradelin.scanner.presentation.views.fragments.main.MainBarcodeCreatorListFragment
import com.bradelin.scanner.presentation.views.fragments.main.MainCameraXScannerFragment
import com.bradelin.scanner.presentation.views.fragments.main.MainScannerFragment
import com.bradelin.scanner.presentation.views.fragments.main.MainSettingsFragment
import com.belvinex.shared.subscribe.RestoreFragment
import com.belvinex.shared.ui.base.BaseActivity
import com.belvinex.shared.ui.dialog.ProgressBottomDialog
import com.bradelin.scanner.R

import java.io.OutputStream

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

import org.koin.android.ext.koin.androidContext
import org.koin.core.KoinApplication

/**
 * [kind] picks the branch, with [target] as the captured value and o as the argument; each branch
 * casts both, so a mismatched pair throws ClassCastException.
 */
@Suppress("UNCHECKED_CAST")
class SwitchCallback(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : (Any?) -> Any? {

    // Doubles embedded quotes so a value cannot break out of its quoted CSV field.
    private fun escapeCsv(value: Any?): String = value.toString().replace("\"", "\"\"")

    /**
     * Every branch casts target before it casts the argument, so a wrong target fails first. A
     * kind without a branch does nothing and returns Unit.
     */
    override fun invoke(o: Any?): Any? = when (kind) {
        // Koin start-up: registers the application context module, then the app modules.
        6 -> {
            val application = target as BarcodeScannerApplication
            val koinApplication = o as KoinApplication
            // The context module is loaded with override allowed before the app modules, which use
            // the application's own override setting.
            koinApplication.androidContext(application)
            val modules = AppModules.modules.value
            // With INFO enabled Koin times the load and logs "Started N definitions in X ms".
            koinApplication.modules(modules)
            Unit
        }

        7 -> {
            val activity = target as BankListActivity
            // The activity's selection is emptied before the rebuild, so no row stays selected
            // across a refresh.
            val banks = o as List<Bank>?
            activity.selectedItems.clear()
            val adapter = activity.adapter
            // A null list throws here.
            val items = ArrayList<BankHistoryItem>(banks!!.size)
            // Each bank becomes one row item, in list order. The capacity is preset to the bank
            // count, so three banks give three items without the list regrowing.
            for (bank in banks) {
                items.add(BankHistoryItem(bank))
            }
            // The adapter's items are replaced and every row is redrawn, with no diffing.
            adapter.items = items
            adapter.notifyDataSetChanged()
            // An empty list shows the empty placeholder and hides the list.
            if (banks.isEmpty()) {
                activity.binding.emptyContainer.setVisibility(View.VISIBLE)
                activity.binding.listContainer.setVisibility(View.GONE)
            } else {
                activity.binding.emptyContainer.setVisibility(View.GONE)
                activity.binding.listContainer.setVisibility(View.VISIBLE)
            }
            Unit
        }

        8 -> {
            val activity = target as BarcodeFormCreatorActivity
            val callback = o as OnBackPressedCallback
            val fragment = activity.currentFragment
            // onClose gets the root view and the fragment is removed with its custom animations
            // before the activity finishes.
            if (fragment != null) {
                val root = activity.binding.root
                fragment.onClose(root)
                val fragmentManager = activity.supportFragmentManager
                val transaction = fragmentManager.beginTransaction()
                transaction.setReorderingAllowed(true)
                // Custom animations apply only to operations added after them, so this call must
                // come before remove.
                transaction.setCustomAnimations(R.anim.fragment_enter, R.anim.fragment_exit)
                transaction.remove(fragment)
                // commit only schedules the removal, so finishAfterTransition below runs before
                // the removal executes.
                transaction.commit()
            }
            // The activity finishes whether or not a fragment was open.
            activity.finishAfterTransition()
            Unit
        }

        // The argument is a menu item id. Material selects that item as a tap would and runs its
        // selection listener, while an id missing from the menu changes nothing. A null argument
        // throws on the cast.
        9 -> {
            (target as NavigationRailView).setSelectedItemId(o as Int)
            Unit
        }

        // Same as the rail branch, for the bottom navigation bar.
        10 -> {
            (target as BottomNavigationView).setSelectedItemId(o as Int)
            Unit
        }

        // Writes the barcode history as CSV.
        16 -> {
            // Rows follow the list's order, and an empty list writes the header line alone.
            val list = target as List<Barcode>
            val outputStream = o as OutputStream
            // Header order must match the order fields are appended in each row.
            var cSVStringBuilder = "Barcode,Format,Scan Date,Type,Error Correction Level,Name\n"
            for (barcode in list) {
                // Every field is quoted and inner quotes are doubled, so commas and line breaks
                // stay in one field; He said "hi" becomes "He said ""hi""". A null value is
                // written as the text null.
                val barcodeContent = "\"" + escapeCsv(barcode.contents) + "\""
                val barcodeFormat = "\"" + escapeCsv(barcode.formatName) + "\""
                val barcodeScanDate = "\"" + escapeCsv(barcode.scanDate) + "\""
                val barcodeType = "\"" + escapeCsv(barcode.type) + "\""
                val barcodeErrorCorrectionLevel = "\"" + escapeCsv(barcode.errorCorrectionLevel) + "\""
                val barcodeName = "\"" + escapeCsv(barcode.name) + "\""
                // Fields are joined with commas in header order and each row ends with a newline,
                // the last one too. Contents abc and format QR_CODE start the row as
                // "abc","QR_CODE".
                cSVStringBuilder += "$barcodeContent,$barcodeFormat,$barcodeScanDate,$barcodeType,$barcodeErrorCorrectionLevel,$barcodeName" + "\n"
            }
            // The whole document is built in memory and written in one call; the caller owns the
            // stream, which is neither flushed nor closed here.
            val byteArray = cSVStringBuilder.toByteArray(Charsets.UTF_8)
            // A write failure is not caught here and leaves invoke as an exception.
            outputStream.write(byteArray)
            Unit
        }

        17 -> {
            val fragment = target as FoodAnalysisLabelsFragment
            val labels = o as List<ProductLabel>
            val images = fragment.images
            // The list is cleared first, so each delivery replaces the previous images instead of
            // adding to them.
            images.clear()
            for (label in labels) {
                val image = label.imageUrl
                // Labels without an image URL are skipped, so images may hold fewer entries than
                // labels.
                if (image != null) {
                    images.add(image)
                }
            }
            // All image rows are redrawn once, after the list is rebuilt.
            fragment.imageAdapter.notifyDataSetChanged()
            val binding = fragment.templateLabelsProductBinding
            val container: View = binding.labelsContainer
            // The container is hidden when no label has an image.
            if (images.isEmpty()) {
                container.setVisibility(View.GONE)
            } else {
                container.setVisibility(View.VISIBLE)
            }
            Unit
        }

        18 -> {
            val fragment = target as BarcodeFormCreatorQrApplicationFragment
            val applications = o as List<*>?
            val binding = fragment.binding
            // The no-items placeholder is hidden even when the list is empty; a null list throws
            // on the next cast.
            binding!!.containerNoItems.setVisibility(View.GONE)
            // The adapter gets the new list and all rows are redrawn; the cast does not check
            // element types.
            val adapter = fragment.adapter
            adapter.items = applications!! as List<Nothing>
            adapter.notifyDataSetChanged()
            Unit
        }

        19 -> {
            // requireActivity throws IllegalStateException when the fragment is not attached.
            // Otherwise invalidateMenu makes the host activity rebuild its menu, so the menu
            // providers run again.
            val fragment: Fragment = target as MainBarcodeCreatorListFragment
            val memberInfo = o as MemberInfoModel?
            fragment.requireActivity().invalidateMenu()
            Unit
        }

        // The argument becomes the slider's value, and a null argument throws on the cast.
        20 -> {
            (target as Slider).setValue(o as Float)
            Unit
        }

        21 -> {
            // Same menu rebuild as the creator list branch, for the CameraX scanner screen.
            val fragment: Fragment = target as MainCameraXScannerFragment
            val memberInfo = o as MemberInfoModel?
            fragment.requireActivity().invalidateMenu()
            Unit
        }

        22 -> {
            // Same menu rebuild, for the scanner screen.
            val fragment: Fragment = target as MainScannerFragment
            val memberInfo = o as MemberInfoModel?
            fragment.requireActivity().invalidateMenu()
            Unit
        }

        23 -> {
            // Same menu rebuild, for the settings screen.
            val fragment: Fragment = target as MainSettingsFragment
            val memberInfo = o as MemberInfoModel?
            fragment.requireActivity().invalidateMenu()
            Unit
        }

        25 -> {
            val fragment = target as RestoreFragment
            val result = o as RecoveryResult?
            if (result != null && result.isSuccess) {
                // popBackStack is asynchronous, so the restore screen leaves on the manager's next
                // pass. A null or failed result keeps it on screen.
                fragment.getParentFragmentManager().popBackStack()
            }
            Unit
        }

        // Shows a pending UI message once, as toast, snackbar or progress dialog.
        26 -> {
            val activity = target as BaseActivity
            // A null event is skipped and nothing is shown.
            val event = o as UiEvent?
            if (event != null) {
                // The event is marked handled before its message is shown, so a re-delivered event
                // shows nothing the second time.
                val uiMessage = if (event.handled) {
                    null
                } else {
                    event.handled = true
                    event.content
                }
                if (uiMessage != null) {
                    val message = uiMessage.text
                    // The helper is the single app-wide instance, so the progress dialog it holds
                    // may belong to another activity.
                    val provider = LoadingDialogHelper.provider
                    when (uiMessage.type) {
                        UiMessageType.TOAST_RES -> {
                            Toast.makeText(activity, -1, Toast.LENGTH_LONG).show()
                        }
                        UiMessageType.TOAST -> {
                            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                        }
                        UiMessageType.SNACKBAR_RES -> {
                            Snackbar.make(
                                activity.window.decorView.findViewById<View>(android.R.id.content), -1,
                                Snackbar.LENGTH_SHORT
                            ).show()
                        }
                        UiMessageType.SNACKBAR -> {
                            // android.R.id.content is the activity's content frame, used as the
                            // snackbar's anchor.
                            val view = activity.window.decorView.findViewById<View>(android.R.id.content)
                            // A SNACKBAR message with null text throws here.
                            Snackbar.make(view, message!!, Snackbar.LENGTH_SHORT).show()
                        }
                        UiMessageType.SHOW_LOADING -> {
                            val helper = provider.get()
                            if (helper != null) {
                                // The loading text is read before the try, so a missing string
                                // resource is not swallowed by the catch below.
                                val string = activity.resources.getString(R.string.progress_loading_message)
                                try {
                                    val currentDialog = helper.dialog
                                    // A dialog already showing is dismissed and cleared first, so
                                    // the helper holds only one progress dialog.
                                    if (currentDialog != null && currentDialog.isShowing) {
                                        val shownDialog = helper.dialog
                                        shownDialog!!.dismiss()
                                        helper.dialog = null
                                    }
                                    // The new dialog is stored before it is shown, so a later
                                    // HIDE_LOADING finds it even if show fails.
                                    val progressBottomSheetDialog = ProgressBottomDialog(activity)
                                    helper.dialog = progressBottomSheetDialog
                                    progressBottomSheetDialog.binding.messageView.setText(string)
                                    val newDialog = helper.dialog
                                    newDialog!!.show()
                                } catch (exception: Exception) {
                                    // Failures are printed and not rethrown, and the event already
                                    // counts as handled.
                                    exception.printStackTrace()
                                }
                            }
                        }
                        UiMessageType.HIDE_LOADING -> {
                            val helper = provider.get()
                            if (helper != null) {
                                // Hiding runs as a new coroutine on the main dispatcher, in a
                                // scope not tied to the activity, so it is not cancelled when the
                                // activity goes away. The work is done by AdViewModelTask with
                                // kind 5.
                                val job = SupervisorJob()
                                CoroutineScope(job + Dispatchers.Main).launch(block = AdViewModelTask(helper, 5))
                            }
                        }
                    }
                }
            }
            Unit
        }

        // The library branches (Room, kotlinx.serialization, cache and stdlib internals) are in
        // src/unbuilt/java.
        else -> Unit
    }
}
