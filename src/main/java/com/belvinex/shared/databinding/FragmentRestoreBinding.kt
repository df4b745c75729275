/*
 * View binding for the restore layout with its order input and restore button. Unlike the other
 * bindings here, it inflates against the fragment's container, so the parent's layout params
 * apply.
 */
package com.belvinex.shared.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.bradelin.scanner.R

class FragmentRestoreBinding(
    private val rootView: LinearLayout,
    @JvmField val orderInput: EditText,
    @JvmField val restoreButton: Button,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): FragmentRestoreBinding {
            // attachToRoot is false because the fragment manager adds the returned root to the
            // container itself.
            val root = inflater.inflate(R.layout.shared_fragment_restore, parent, false)
            return FragmentRestoreBinding(
                root as LinearLayout,
                ActivityStoreBinding.find(root, R.id.shared_restore_order_input),
                ActivityStoreBinding.find(root, R.id.shared_restore_button),
            )
        }
    }
}
