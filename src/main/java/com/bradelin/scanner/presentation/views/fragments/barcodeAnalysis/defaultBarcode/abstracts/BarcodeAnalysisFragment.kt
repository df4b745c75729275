package com.bradelin.scanner.presentation.views.fragments.barcodeAnalysis.defaultBarcode.abstracts

import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.bradelin.scanner.domain.entity.product.BarcodeAnalysis
import com.bradelin.scanner.presentation.views.fragments.BaseFragment

/** Base of the analysis parts: the analysis they show comes under "productKey". */
abstract class BarcodeAnalysisFragment<T : BarcodeAnalysis> : BaseFragment() {
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    val analysis: T
        get() = requireArguments().getSerializable("productKey") as T

    /** A text of these lines; null lines are left out. */
    fun textView(vararg lines: String?): TextView = TextView(requireContext()).apply {
        text = lines.filterNotNull().joinToString("\n")
        setPadding(32, 16, 32, 16)
        setTextIsSelectable(true)
    }

    /** These views one under the other, scrolling. */
    fun column(vararg views: View): View = ScrollView(requireContext()).apply {
        addView(LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            views.forEach { addView(it) }
        })
    }
}
