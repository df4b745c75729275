/*
 * Handles values observed by the barcode history screen, and the callback type picks the handling:
 * 0 refreshes the list, 1 rebuilds the options menu, 2 reports an export result and any other type
 * reports an import result. Values arrive as Any? and are cast unchecked, so each instance must be
 * paired with a source that emits the matching type, or the cast throws. Loading states do
 * nothing, so the user sees a message only once a result is finished.
 */
package app.ui

import android.view.View

import app.history.BarcodeHistoryAdapterBarcode
import app.model.MemberInfoModel
import result.Failure
import result.Loading
import result.ResultState
import result.Success

import com.bradelin.scanner.R
import com.bradelin.scanner.domain.entity.barcode.Barcode
import com.bradelin.scanner.presentation.views.fragments.main.MainBarcodeHistoryFragment

class HistoryCallback(private val fragment :MainBarcodeHistoryFragment,private  val callbackType : Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (callbackType) {
            0 -> {
                // Selections are cleared before the new list is stored, so that no selected entry
                // refers to an item from the previous list. The fragment keeps the raw barcodes
                // for export, while the adapter gets wrapped items.
                val barcodes = value as List<Barcode>
                fragment.selectedBarcodes.clear()
                fragment.barcodeList = barcodes
                fragment.adapter.barcodeList = barcodes.map { barcode ->
                    BarcodeHistoryAdapterBarcode(
                        barcode
                    )
                }
                // The whole list is replaced, so every row is rebound rather than diffed.
                fragment.adapter.notifyDataSetChanged()
                // An empty result hides the list and shows the empty page view instead, and a
                // non-empty one does the reverse, so exactly one of the two is visible.
                if (barcodes.isEmpty()) {
                    fragment.binding.emptyPageView.visibility = View.VISIBLE
                    fragment.binding.list.visibility = View.GONE
                } else {
                    fragment.binding.emptyPageView.visibility = View.GONE
                    fragment.binding.list.visibility = View.VISIBLE
                }
            }
            1 -> {
                // Only the arrival of a value matters here; invalidating the menu makes the
                // activity rebuild it.
                val memberInfo = value as MemberInfoModel?
                fragment.requireActivity().invalidateMenu()
            }
            2 -> {
                // For export results, the Success data must be a Boolean. True selects the
                // failed-access message, false selects the generic error format, and a Failure
                // shows that same error format.
                when (val uiModel = value as ResultState<*>) {
                    is Loading -> {
                    }
                    is Success -> {
                        (if (uiModel.data as Boolean) {
                            fragment.getString(R.string.exported_file_uri_failed_access)
                        } else {
                            fragment.getString(R.string.error_format)
                        }).let { fragment.showMessage(it) }
                    }
                    is Failure -> {
                        fragment.getString(R.string.error_format).let { fragment.showMessage(it) }
                    }
                }
            }
            else -> {
                // Import results follow the same pattern as exports, but with the import messages.
                // A Boolean true gives the failed-access text, while false or a Failure gives the
                // import error format.
                when (val uiModel = value as ResultState<*>) {
                    is Loading -> {
                    }
                    is Success -> {
                        (if (uiModel.data as Boolean) {
                            fragment.getString(R.string.imported_file_uri_failed_access)
                        } else {
                            fragment.getString(R.string.import_error_format)
                        }).let { fragment.showMessage(it) }
                    }
                    is Failure -> {
                        fragment.getString(R.string.import_error_format).let { fragment.showMessage(it) }
                    }
                }
            }
        }
    }
}
