/*
 * Wraps the default view-model factory so that each request first asks the running Koin container,
 * and falls back to the delegate only when Koin gives nothing. The activity and fragment versions
 * build the same wrapper.
 */
package viewmodel

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import org.koin.core.context.GlobalContext

/**
 * The view-model factories of the Hilt_* bases: a view model that the app's Koin modules define
 * comes from Koin, any other from the default factory.
 */
object ViewModelFactories {
    @JvmStatic
    fun createActivityFactory(activity: ComponentActivity, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        KoinFirstFactory(delegate)

    @JvmStatic
    fun createFragmentFactory(fragment: Fragment, delegate: ViewModelProvider.Factory): ViewModelProvider.Factory =
        KoinFirstFactory(delegate)

    private class KoinFirstFactory(private val delegate: ViewModelProvider.Factory) : ViewModelProvider.Factory {
        // getOrNull returns null when Koin is not started or has no definition; because no
        // qualifier or parameters are passed, only an unqualified definition matches.
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
            GlobalContext.getOrNull()?.getOrNull<T>(modelClass.kotlin, null, null)
                ?: delegate.create(modelClass, extras)
    }
}
