/*
 * Caches one FragmentComponentImpl per fragment and offers a helper that walks a context chain.
 */
package componentmanager

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.Fragment
import components.GeneratedComponentManager
import di.FragmentComponentImpl

/**
 * Makes the fragment's component on first use.
 */
class FragmentComponentManager(@Suppress("UNUSED_PARAMETER") fragment: Fragment) : GeneratedComponentManager {
    @Volatile
    private var component: Any? = null

    /**
     * Uses the same double-checked pattern as the activity manager; this component takes no
     * arguments.
     */
    override fun generatedComponent(): Any {
        component?.let { return it }
        return synchronized(this) {
            component ?: FragmentComponentImpl().also { component = it }
        }
    }

    companion object {
        /** Unwraps context wrappers down to the activity, or to the innermost base context. */
        @JvmStatic
        fun findActivity(context: Context): Context {
            var current = context
            // Stops at the first Activity, at a context that is not a wrapper, or when a wrapper
            // has no base context. For example, a wrapper over a wrapper over an activity returns
            // the activity.
            while (current is ContextWrapper && current !is Activity) {
                current = current.baseContext ?: break
            }
            return current
        }
    }
}
