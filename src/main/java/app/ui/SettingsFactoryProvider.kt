/*
 * Supplies the hosting activity's default view model factory to the settings fragment. It must be
 * invoked while the fragment is attached, since requireActivity throws otherwise.
 */
package app.ui

import androidx.lifecycle.ViewModelProvider

import com.bradelin.scanner.presentation.views.fragments.main.MainSettingsFragment

class SettingsFactoryProvider(private val fragment :MainSettingsFragment) :
    Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
