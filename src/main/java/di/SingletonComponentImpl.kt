/*
 * Supplies the application-wide component: of() reuses the one the application exposes through
 * GeneratedComponentManager, and otherwise builds a new one on each call.
 */
package di

import android.app.Application
import components.GeneratedComponentManager
import javax.inject.Provider

/**
 * The application-wide component. Its one binding is the String that LauncherActivity receives:
 * the application's package name.
 */
class SingletonComponentImpl(@JvmField val application: Application) {
    /**
     * Reads packageName on every get(), so nothing is cached.
     */
    @JvmField
    val packageNameProvider: Provider<String> = Provider { application.packageName }

    companion object {
        /** The application's own component, or a new one when the application holds none. */
        @JvmStatic
        fun of(application: Application): SingletonComponentImpl =
            (application as? GeneratedComponentManager)?.generatedComponent() as? SingletonComponentImpl
                ?: SingletonComponentImpl(application)
    }
}
