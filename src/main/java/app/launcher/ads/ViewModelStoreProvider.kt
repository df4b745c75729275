/*
 * By kind, returns either the activity's ViewModel store (kinds 0 and 2) or its default ViewModel
 * creation extras (kind 1 and any other value, for example 7).
 */
package app.launcher.ads

import com.bradelin.scanner.presentation.views.activities.LauncherActivity
import kotlin.jvm.internal.Lambda

class ViewModelStoreProvider(val activity: LauncherActivity, val kind: Int) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> activity.viewModelStore
            1 -> activity.defaultViewModelCreationExtras
            2 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
