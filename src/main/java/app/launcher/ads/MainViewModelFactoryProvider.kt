/*
 * Returns the main activity's default ViewModel factory on each call, exactly as
 * MainDefaultFactoryProvider does.
 */
package app.launcher.ads

import androidx.lifecycle.ViewModelProvider
import com.bradelin.scanner.presentation.views.activities.MainActivity

class MainViewModelFactoryProvider(private val activity: MainActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
