/*
 * Receives the document picker result for the history screen and, against the chosen URI, starts
 * an export (mode 0) or an import (any other mode). Each operation runs once on the IO dispatcher
 * inside a liveData builder. Its single emitted result goes to a HistoryCallback of type 2 or 3,
 * observed with the fragment's view lifecycle, so delivery stops when the view is destroyed.
 */
package app.ui

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.liveData
import app.export.BarcodeFileType

import com.bradelin.scanner.presentation.views.fragments.main.MainBarcodeHistoryFragment

import kotlinx.coroutines.Dispatchers

class HistoryImportCallback(
    private val fragment: MainBarcodeHistoryFragment,
    private val mode: Int
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (mode) {
            0 -> {
                // A cancelled picker yields no URI, and with no loaded list there is nothing to
                // export; in either case nothing happens.
                result.data?.data?.also {
                    fragment.barcodeList?.let { barcodes ->
                        val repository = fragment.viewModel.repository
                        // CSV passes true and JSON passes false.
                        val exportData = when (fragment.barcodeFileType) {
                            BarcodeFileType.CSV -> liveData<Any?>(Dispatchers.IO) { emit(repository.exportToUri(barcodes, it, true)) }
                            BarcodeFileType.JSON -> liveData<Any?>(Dispatchers.IO) { emit(repository.exportToUri(barcodes, it, false)) }
                        }
                        val callback = HistoryCallback(fragment, 2)
                        // The liveData builder only starts once it has an active observer, so this
                        // observe call is what actually triggers the export.
                        exportData.observe(fragment.viewLifecycleOwner) { value -> callback(value) }
                    }
                }
            }
            else -> {
                result.data?.data?.also {
                    val repository = fragment.viewModel.repository
                    val importData = liveData<Any?>(Dispatchers.IO) { emit(repository.importFromUri(it)) }
                    val callback = HistoryCallback(fragment, 3)
                    // As with export, observing starts the import; the Boolean carried by its
                    // result picks the message shown.
                    importData.observe(fragment.viewLifecycleOwner) { value -> callback(value) }
                }
            }
        }
    }
}
