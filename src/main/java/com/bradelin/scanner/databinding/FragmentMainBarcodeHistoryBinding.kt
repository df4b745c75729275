/*
 * Holds the history page's root FrameLayout, its empty-page TextView and its RecyclerView. inflate
 * builds them from the layout, looks up both children by id and fails at once if either is
 * missing.
 */
package com.bradelin.scanner.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.bradelin.scanner.R

/** The views of fragment_main_barcode_history: the empty page and the list. */
class FragmentMainBarcodeHistoryBinding(
    private val rootView: FrameLayout,
    @JvmField val emptyPageView: TextView,
    @JvmField val list: RecyclerView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): FragmentMainBarcodeHistoryBinding {
            // The layout is inflated detached, with parent only giving layout params, so the
            // caller must add the root to its container itself.
            val root = inflater.inflate(R.layout.fragment_main_barcode_history, parent, false)
            val empty = ViewBindings.findChildViewById<TextView>(root, R.id.fragment_main_barcode_history_empty)
            val list = ViewBindings.findChildViewById<RecyclerView>(root, R.id.fragment_main_barcode_history_list)
            if (empty == null || list == null) {
                throw NullPointerException("Missing required view in fragment_main_barcode_history")
            }
            // This cast needs the layout's root to be a FrameLayout.
            return FragmentMainBarcodeHistoryBinding(root as FrameLayout, empty, list)
        }
    }
}
