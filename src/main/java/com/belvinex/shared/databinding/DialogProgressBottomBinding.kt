/*
 * View binding for the progress bottom sheet, holding its root and message text. It inflates
 * without a parent because ProgressBottomDialog sets the root as its content.
 */
package com.belvinex.shared.databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.bradelin.scanner.R

class DialogProgressBottomBinding(private val rootView: LinearLayout, @JvmField val messageView: TextView) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogProgressBottomBinding {
            val root = inflater.inflate(R.layout.shared_dialog_progress_bottom, null, false)
            // If the layout has no message view, this throws during inflate.
            return DialogProgressBottomBinding(root as LinearLayout, ActivityStoreBinding.find(root, R.id.shared_progress_message))
        }
    }
}
