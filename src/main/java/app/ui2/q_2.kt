package app.ui2

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Kind 0 (the only one used): the owner whose store keeps a tab's view model, the fragment itself.
 */
class q_2(private val fragment: Fragment, private val kind: Int) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = fragment
}
