/*
 * Gives views a context that is this wrapper. Every system service comes from the base context
 * except the layout inflater, which is cloned into this wrapper once and cached.
 */
package componentmanager

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import androidx.fragment.app.Fragment

/**
 * The context a Hilt-style fragment hands out: its host context, whose layout inflater inflates
 * in this wrapper.
 */
class FragmentContextWrapper private constructor(
    base: Context,
    @JvmField val fragment: Fragment,
    private var baseInflater: LayoutInflater?,
) : ContextWrapper(base) {
    private var inflater: LayoutInflater? = null

    constructor(base: Context, fragment: Fragment) : this(base, fragment, null)

    constructor(baseInflater: LayoutInflater, fragment: Fragment) : this(baseInflater.context, fragment, baseInflater)

    override fun getSystemService(name: String): Any? {
        if (Context.LAYOUT_INFLATER_SERVICE != name) {
            return baseContext.getSystemService(name)
        }
        // A given inflater is preferred over the base context's. cloneInContext makes views
        // inflated by the copy get this wrapper as their context.
        return inflater ?: (baseInflater ?: baseContext.getSystemService(name) as LayoutInflater)
            .cloneInContext(this).also { inflater = it }
    }
}
