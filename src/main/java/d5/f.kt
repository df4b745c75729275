package d5

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner
import com.bradelin.scanner.presentation.viewmodel.DatabaseBarcodeViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Kind 11 (the only one used): gets the camera tab's DatabaseBarcodeViewModel from Koin, kept in
 * the store of the owner that [ownerProducer] gives.
 */
class f(
    private val kind: Int,
    private val fragment: Fragment,
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> DatabaseBarcodeViewModel {

    override fun invoke(): DatabaseBarcodeViewModel =
        fragment.getViewModel<DatabaseBarcodeViewModel>(ownerProducer = ownerProducer)
}
