/*
 * Resolves one of two Koin view models scoped to the barcode analysis activity, chosen by the type
 * code given at construction.
 */
package app.launcher.ads

import com.bradelin.scanner.presentation.viewmodel.DatabaseBarcodeViewModel
import com.bradelin.scanner.presentation.viewmodel.ProductViewModel
import com.bradelin.scanner.presentation.views.activities.BarcodeAnalysisActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ActivityViewModelProvider(private val activity: BarcodeAnalysisActivity, private val type: Int) : () -> Any {
    override fun invoke(): Any {
        return when (type) {
            // Only 0 selects the database barcode view model; every other value, negative ones
            // included, falls to the product view model.
            0 -> activity.getViewModel<DatabaseBarcodeViewModel>()
            else -> activity.getViewModel<ProductViewModel>()
        }
    }
}
