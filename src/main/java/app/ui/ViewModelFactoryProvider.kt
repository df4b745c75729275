/*
 * Supplies the hosting activity's default view model factory to the barcode creator list fragment.
 * Call it only while the fragment is attached, because requireActivity throws otherwise.
 */
package app.ui

import androidx.lifecycle.ViewModelProvider

import com.bradelin.scanner.presentation.views.fragments.main.MainBarcodeCreatorListFragment

class ViewModelFactoryProvider(private val fragment :MainBarcodeCreatorListFragment) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
