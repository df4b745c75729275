package com.belvinex.shared.databinding

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.bradelin.scanner.R

class DialogProgressBottomBinding(private val rootView: LinearLayout, @JvmField val messageView: TextView) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogProgressBottomBinding {
            val root = inflater.inflate(R.layout.shared_dialog_progress_bottom, null, false)
            val id = R.id.shared_progress_message
            val messageView = ViewBindings.findChildViewById<TextView>(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return DialogProgressBottomBinding(root as LinearLayout, messageView)
        }
    }
}
