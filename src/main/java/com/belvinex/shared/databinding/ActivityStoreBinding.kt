/*
 * View binding for the store layout. inflate builds the layout without a parent and looks up each
 * required child, failing at once if one is missing. The shared find helper is also used by the
 * other bindings in this package.
 */
package com.belvinex.shared.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.viewbinding.ViewBinding
import com.bradelin.scanner.R

class ActivityStoreBinding(
    private val rootView: LinearLayout,
    @JvmField val products: LinearLayout,
    @JvmField val orderText: TextView,
    @JvmField val checkButton: Button,
    @JvmField val restoreButton: Button,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityStoreBinding {
            val root = inflater.inflate(R.layout.shared_activity_store, null, false)
            return ActivityStoreBinding(
                root as LinearLayout,
                find(root, R.id.shared_store_products),
                find(root, R.id.shared_store_order_text),
                find(root, R.id.shared_store_check_button),
                find(root, R.id.shared_store_restore_button),
            )
        }

        /**
         * The thrown NullPointerException names the missing view's resource, so a layout that
         * lacks an ID fails during inflate rather than on later use.
         */
        internal fun <T : View> find(root: View, id: Int): T = ViewBindings.findChildViewById<T>(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }
}
