/*
 * Supplies either the hosting activity's ViewModelStore (type 0) or its default creation extras
 * (any other type), so view models resolve at activity scope and are shared across its fragments.
 */
package app.ui

import com.bradelin.scanner.presentation.views.fragments.main.MainBarcodeCreatorListFragment

class BarcodeCreatorStoreProvider(
    private val fragment :MainBarcodeCreatorListFragment,
    private val providerType: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return when (providerType) {
            0 -> fragment.requireActivity().viewModelStore
            else -> fragment.requireActivity().defaultViewModelCreationExtras
        }
    }
}
