/*
 * Maps an index fixed at construction to one object from the main activity. Indices 0 to 4 resolve
 * main screen fragments from Koin, and higher values return the activity's ViewModel store or its
 * default creation extras.
 */
package app.launcher.ads

import com.bradelin.scanner.presentation.views.activities.MainActivity
import com.bradelin.scanner.presentation.views.fragments.main.MainBarcodeCreatorListFragment
import com.bradelin.scanner.presentation.views.fragments.main.MainBarcodeHistoryFragment
import com.bradelin.scanner.presentation.views.fragments.main.MainCameraXScannerFragment
import com.bradelin.scanner.presentation.views.fragments.main.MainScannerFragment
import com.bradelin.scanner.presentation.views.fragments.main.MainSettingsFragment
import org.koin.android.ext.android.get

class MainFragmentProvider(private val activity: MainActivity, private val index: Int) : () -> Any? {
    override fun invoke(): Any? = when (index) {
        0 -> activity.get<MainCameraXScannerFragment>()
        1 -> activity.get<MainScannerFragment>()
        2 -> activity.get<MainBarcodeHistoryFragment>()
        3 -> activity.get<MainBarcodeCreatorListFragment>()
        4 -> activity.get<MainSettingsFragment>()
        // Indices 5 and 7 both give the store, while 6 and every other index, such as 9 or -1,
        // give the creation extras, so callers must cast the Any? result.
        5 -> activity.viewModelStore
        6 -> activity.defaultViewModelCreationExtras
        7 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
