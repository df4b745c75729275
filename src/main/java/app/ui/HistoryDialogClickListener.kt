/*
 * Carries out the delete confirmed in a history dialog. Type 0 clears the whole repository, and
 * any other type deletes only the barcodes currently selected in the fragment. The work is
 * launched in the view model's scope, so it keeps running after the dialog closes.
 */
package app.ui

import android.content.DialogInterface

import androidx.lifecycle.viewModelScope

import com.bradelin.scanner.presentation.views.fragments.main.MainBarcodeHistoryFragment

import kotlinx.coroutines.launch

class HistoryDialogClickListener(val fragment :MainBarcodeHistoryFragment,val clickType: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (clickType) {
            0 -> {
                val model = fragment.viewModel
                model.viewModelScope.launch { model.repository.deleteAll() }
            }
            else -> {
                val model = fragment.viewModel
                val barcodes = fragment.selectedBarcodes
                model.viewModelScope.launch { model.repository.deleteBarcodes(barcodes) }
            }
        }
    }
}
