/*
 * Returns the launcher activity's default view model provider factory each time the function is
 * invoked.
 */
package app.launcher.ads

import com.bradelin.scanner.presentation.views.activities.LauncherActivity

class ViewModelFactoryProvider(
    val activity: LauncherActivity
) : () -> Any {
    override fun invoke(): Any {
        return activity.defaultViewModelProviderFactory
    }
}
