/*
 * Binds the product labels layout: a LinearLayout root, also exposed as labelsContainer, and a
 * RecyclerView found by id inside it. inflate throws if the list is missing.
 */
package com.bradelin.scanner.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.bradelin.scanner.R

/** The views of template_labels_product: the labels part (labelsContainer) and its picture row. */
class TemplateLabelsProductBinding(
    @JvmField val labelsContainer: LinearLayout,
    @JvmField val labelsList: RecyclerView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = labelsContainer

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): TemplateLabelsProductBinding {
            // The layout is inflated detached; the caller adds the root to parent, which here only
            // supplies layout params.
            val root = inflater.inflate(R.layout.template_labels_product, parent, false)
            val list = ViewBindings.findChildViewById<RecyclerView>(root, R.id.template_labels_product_list)
                ?: throw NullPointerException("Missing required view in template_labels_product")
            // The layout's root must be a LinearLayout for this cast.
            return TemplateLabelsProductBinding(root as LinearLayout, list)
        }
    }
}
