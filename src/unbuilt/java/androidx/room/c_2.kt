package androidx.room

import android.view.View
import android.widget.Toast

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.room.support.AutoClosingRoomOpenHelper
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import androidx.sqlite.db.SupportSQLiteDatabase

import app.ads.CoroutineTask
import app.ads.RecoveryResult
import app.bankhistory.BankHistoryItem
import app.di.AppModules
import app.events.UiEvent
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

import f1.j_2

import j8.l_2
import j8.p_2

import j9.i1_2
import j9.j1
import j9.x0_2

import java.io.IOException
import java.io.OutputStream
import java.util.Locale
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap

import v7.w_2

import v8.z_2

/**
 * a_6 picks the branch, with b_3 as the captured value and o as the argument; each branch casts
 * both, so a mismatched pair throws ClassCastException.
 */
@Suppress("UNCHECKED_CAST")
class c_2(
    @JvmField val b_3: Any?,
    @JvmField val a_6: Int,
) : l_2 {

    // Doubles embedded quotes so a value cannot break out of its quoted CSV field.
    private fun escapeCsv(value: Any?): String = value.toString().replace("\"", "\"\"")

    /**
     * For any other a_6, an element that is the collection itself prints as "(this Collection)"
     * instead of recursing into its own toString.
     */
    override fun invoke(o: Any?): Any? = when (a_6) {
        0 -> AmbiguousColumnResolver.c(b_3 as kotlin.jvm.internal.w_2, o as List<*>)

        1 -> CoroutinesRoom.Companion.a(b_3 as Callable<*>, o as SQLiteConnection)

        2 -> RoomConnectionManager.a(b_3 as RoomConnectionManager, o as SupportSQLiteDatabase)

        3 -> RoomRawQuery.b(b_3 as l_2, o as SQLiteStatement)

        4 -> RoomSQLiteQuery.a(b_3 as RoomSQLiteQuery, o as SQLiteStatement)

        5 -> AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.e(b_3 as Locale, o as SupportSQLiteDatabase)

        // Koin start-up: registers the application context module, then the app modules.
        6 -> {
            val application = b_3 as BarcodeScannerApplication
            val koinApplication = o as la.a_2
            val koin = koinApplication.a
            val logger = koin.d_3 as ra.a_2
            val level = ra.b.INFO
            if (logger.o(level)) {
                logger.o(level)
            }
            // The context module is loaded with override allowed before the app modules, which use
            // the application's own override setting.
            val contextModule = e9.m_2(application, 1)
            val module = sa.a_2()
            contextModule.invoke(module)
            koin.t(z1.b.x(module), true)
            val modules = AppModules.modules.value as List<*>
            val allowOverride = koinApplication.b
            // Timing applies only when INFO is enabled; the modules load the same way in both
            // branches.
            if (logger.o(level)) {
                val start = System.nanoTime()
                koin.t(modules, allowOverride)
                // Nanoseconds divided by 1E06 give milliseconds as a Double, so 2,500,000 ns gives
                // 2.5.
                val duration = (System.nanoTime() - start) / 1E06
                // The timing message is built but nothing is written out here.
                "Started " + ((koin.c as a4.b).c as ConcurrentHashMap<*, *>).size + " definitions in " + duration + " ms"
            } else {
                koin.t(modules, allowOverride)
            }
            w_2.a
        }

        7 -> {
            val activity = b_3 as BankListActivity
            val banks = o as List<Bank>?
            activity.selectedItems.clear()
            val adapter = activity.adapter
            // A null list throws here.
            val items = ArrayList<BankHistoryItem>(w7.l_2.X(banks!!, 10))
            for (bank in banks) {
                items.add(BankHistoryItem(bank))
            }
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
            w_2.a
        }

        8 -> {
            val activity = b_3 as BarcodeFormCreatorActivity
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
                transaction.setCustomAnimations(2130771987, 2130771988)
                transaction.remove(fragment)
                transaction.commit()
            }
            // The activity finishes whether or not a fragment was open.
            activity.finishAfterTransition()
            w_2.a
        }

        9 -> {
            (b_3 as NavigationRailView).setSelectedItemId(o as Int)
            w_2.a
        }

        10 -> {
            (b_3 as BottomNavigationView).setSelectedItemId(o as Int)
            w_2.a
        }

        11 -> {
            val serializer = b_3 as f9.d
            val builder = o as h9.a_2
            // Describes the value as two elements in this order: "type", then "value".
            h9.a_2.a(builder, "type", i1_2.b)
            h9.a_2.a(
                builder,
                "value",
                a.a_2.j("kotlinx.serialization.Polymorphic<" + serializer.a_6.c() + ">", h9.k.j, arrayOf<h9.g>())
            )
            w_2.a
        }

        12 -> {
            val descriptor = b_3 as h9.h_2
            val intValue = o as Int
            descriptor.e[intValue] + ": " + descriptor.f[intValue].h()
        }

        13 -> {
            val cache = b_3 as j.e
            // Any IOException, or null, only sets k_3 to true; the exception itself is not read.
            val iOException = o as IOException?
            cache.k_3 = true
            w_2.a
        }

        14 -> {
            val x0 = b_3 as x0_2
            val intValue = o as Int
            val elementName = x0.e[intValue]
            val owner = x0.g(intValue)
            elementName + ": " + owner.h()
        }

        15 -> {
            val serializer = b_3 as j1
            val builder = o as h9.a_2
            // The elements are "first", "second" and "third", in that order.
            h9.a_2.a(builder, "first", serializer.a_6.e())
            h9.a_2.a(builder, "second", serializer.b.e())
            h9.a_2.a(builder, "third", serializer.c.e())
            w_2.a
        }

        // Writes the barcode history as CSV.
        16 -> {
            val list = b_3 as List<Barcode>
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
                cSVStringBuilder += "$barcodeContent,$barcodeFormat,$barcodeScanDate,$barcodeType,$barcodeErrorCorrectionLevel,$barcodeName" + "\n"
            }
            // The whole document is built in memory and written in one call; the caller owns the
            // stream, which is neither flushed nor closed here.
            val byteArray = cSVStringBuilder.toByteArray(s8.a_2.a)
            outputStream.write(byteArray)
            w_2.a
        }

        17 -> {
            val fragment = b_3 as FoodAnalysisLabelsFragment
            val labels = o as List<ProductLabel>
            val images = fragment.images
            images.clear()
            for (label in labels) {
                val image = label.imageUrl
                // Labels without an image URL are skipped, so images may hold fewer entries than
                // labels.
                if (image != null) {
                    images.add(image)
                }
            }
            fragment.imageAdapter.notifyDataSetChanged()
            val binding = fragment.templateLabelsProductBinding
            val container: View = binding.labelsContainer
            // The container is hidden when no label has an image.
            if (images.isEmpty()) {
                container.setVisibility(View.GONE)
            } else {
                container.setVisibility(View.VISIBLE)
            }
            w_2.a
        }

        18 -> {
            val fragment = b_3 as BarcodeFormCreatorQrApplicationFragment
            val applications = o as List<*>?
            val binding = fragment.binding
            // The no-items placeholder is hidden even when the list is empty; a null list throws
            // on the next cast.
            binding!!.containerNoItems.setVisibility(View.GONE)
            val adapter = fragment.adapter
            adapter.items = applications!! as List<Nothing>
            adapter.notifyDataSetChanged()
            w_2.a
        }

        19 -> {
            val fragment: Fragment = b_3 as MainBarcodeCreatorListFragment
            val memberInfo = o as MemberInfoModel?
            fragment.requireActivity().invalidateMenu()
            w_2.a
        }

        20 -> {
            (b_3 as Slider).setValue(o as Float)
            w_2.a
        }

        21 -> {
            val fragment: Fragment = b_3 as MainCameraXScannerFragment
            val memberInfo = o as MemberInfoModel?
            fragment.requireActivity().invalidateMenu()
            w_2.a
        }

        22 -> {
            val fragment: Fragment = b_3 as MainScannerFragment
            val memberInfo = o as MemberInfoModel?
            fragment.requireActivity().invalidateMenu()
            w_2.a
        }

        23 -> {
            val fragment: Fragment = b_3 as MainSettingsFragment
            val memberInfo = o as MemberInfoModel?
            fragment.requireActivity().invalidateMenu()
            w_2.a
        }

        24 -> {
            // o is a pair whose two parts become the two arguments; the result must be a Boolean.
            val u = o as w7.u_2
            ((b_3 as p_2).invoke(u.a, u.b) as Boolean)
        }

        25 -> {
            val fragment = b_3 as RestoreFragment
            val result = o as RecoveryResult?
            if (result != null && result.success) {
                fragment.getParentFragmentManager().popBackStack()
            }
            w_2.a
        }

        // Shows a pending UI message once, as toast, snackbar or progress dialog.
        26 -> {
            val activity = b_3 as BaseActivity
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
                    val ordinal = uiMessage.type.ordinal
                    val provider = LoadingDialogHelper.provider
                    when (ordinal) {
                        0 -> {
                            Toast.makeText(activity, -1, 1).show()
                        }
                        1 -> {
                            Toast.makeText(activity, message, 1).show()
                        }
                        2 -> {
                            Snackbar.make(
                                activity.window.decorView.findViewById<View>(android.R.id.content), -1, -1
                            ).show()
                        }
                        3 -> {
                            val view = activity.window.decorView.findViewById<View>(android.R.id.content)
                            Snackbar.make(view, message!!, -1).show()
                        }
                        4 -> {
                            val helper = provider.l()
                            if (helper != null) {
                                val string = activity.resources.getString(2131887006)
                                try {
                                    val currentDialog = helper.dialog
                                    // A dialog already showing is dismissed and cleared first, so
                                    // the helper holds only one progress dialog.
                                    if (currentDialog != null && currentDialog.isShowing) {
                                        val shownDialog = helper.dialog
                                        shownDialog!!.dismiss()
                                        helper.dialog = null
                                    }
                                    val progressBottomSheetDialog = ProgressBottomDialog(activity)
                                    helper.dialog = progressBottomSheetDialog
                                    progressBottomSheetDialog.binding.messageView.setText(string)
                                    val newDialog = helper.dialog
                                    newDialog!!.show()
                                } catch (exception: Exception) {
                                    exception.printStackTrace()
                                }
                            }
                        }
                        5 -> {
                            val helper = provider.l()
                            if (helper != null) {
                                val job = z_2.c()
                                z_2.s(z_2.b(u1.e.b0(job, a9.p_2.a)), null, CoroutineTask(helper, null, 5), 3)
                            }
                        }
                        // Ordinals 6 and 7 do nothing, and any ordinal above 7 throws.
                        6, 7 -> {}
                        else -> throw j_2()
                    }
                }
            }
            w_2.a
        }

        else -> if (o === (b_3 as w7.c_2)) "(this Collection)" else o.toString()
    }
}
