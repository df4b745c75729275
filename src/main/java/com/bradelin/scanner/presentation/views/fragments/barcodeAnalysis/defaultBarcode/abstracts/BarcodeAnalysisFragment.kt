/*
 * Gives the analysis fragments their shared pieces: the analysis read back from the fragment's
 * arguments, and small builders for a selectable text, a scrolling column, and a text that gains a
 * line once taxonomy names arrive. Subclasses build their view from these pieces in onCreateView.
 * They hook the taxonomy LiveData in onViewCreated, where viewLifecycleOwner exists.
 */
package com.bradelin.scanner.presentation.views.fragments.barcodeAnalysis.defaultBarcode.abstracts

import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.lifecycle.LiveData
import com.bradelin.scanner.domain.entity.product.BarcodeAnalysis
import com.bradelin.scanner.presentation.views.fragments.BaseFragment

/** Base of the analysis parts: the analysis they show comes under "productKey". */
abstract class BarcodeAnalysisFragment<T : BarcodeAnalysis> : BaseFragment() {
    /**
     * Read anew from the arguments on each access, and requireArguments throws if none were set.
     * The cast to T is unchecked, so a value of another analysis type fails only where a subclass
     * uses it.
     */
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    val analysis: T
        get() = requireArguments().getSerializable("productKey") as T

    /** A text of these lines; null lines are left out. */
    fun textView(vararg lines: String?): TextView = TextView(requireContext()).apply {
        text = lines.filterNotNull().joinToString("\n")
        setPadding(32, 16, 32, 16)
        setTextIsSelectable(true)
    }

    /**
     * Once the taxonomy items come, the view shows the text it has now and, under it, the string
     * with the items' names (each by [name], comma-separated); empty lines are left out.
     */
    fun <I> showTaxonomyNames(view: TextView, items: LiveData<Any?>, stringRes: Int, name: (I) -> CharSequence) {
        // The starting text is captured once, so each new emission replaces the previous names
        // line instead of appending another. Needs viewLifecycleOwner, so it must run after
        // onCreateView. Example: text "Nutri-Score: A" plus names "France, Italy" gives two lines,
        // and an empty list leaves only the first.
        val text = view.text
        items.observe(viewLifecycleOwner) { list ->
            @Suppress("UNCHECKED_CAST")
            val names = (list as List<I>).joinToString(transform = name)
            view.text = listOf(text, if (names.isEmpty()) "" else getString(stringRes, names)).filter { it.isNotEmpty() }.joinToString("\n")
        }
    }

    /** These views one under the other, scrolling. */
    fun column(vararg views: View): View = ScrollView(requireContext()).apply {
        addView(LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            views.forEach { addView(it) }
        })
    }
}
