/*
 * generatedComponent builds the component at most once per manager and returns the cached instance
 * afterwards.
 */
package componentmanager

import android.app.Activity
import components.GeneratedComponentManager
import di.ActivityComponentImpl
import di.SingletonComponentImpl

/**
 * Makes the activity's component on first use, as a child of the application's singleton
 * component.
 */
class ActivityComponentManager(private val activity: Activity) : GeneratedComponentManager {
    @Volatile
    private var component: Any? = null

    /**
     * Double-checked: the volatile read skips the lock once the component exists, and the second
     * check inside the lock stops two threads from both building one.
     */
    override fun generatedComponent(): Any {
        component?.let { return it }
        return synchronized(this) {
            component ?: ActivityComponentImpl(SingletonComponentImpl.of(activity.application))
                .also { component = it }
        }
    }

    fun createExtrasHolder(): ExtrasHolder = ExtrasHolder()
}
