/*
 * Gives the product analyses a button that opens the product's web page. The address comes from a
 * string resource and one argument that the subclass supplies. It is shown in a confirmation
 * dialog and, on OK, handed to DialogClickListener together with this fragment.
 */
package com.bradelin.scanner.presentation.views.fragments.barcodeAnalysis.product

import android.app.AlertDialog
import android.widget.Button
import app.ui.DialogClickListener
import com.bradelin.scanner.R
import com.bradelin.scanner.domain.entity.product.BarcodeAnalysis
import com.bradelin.scanner.presentation.views.fragments.barcodeAnalysis.defaultBarcode.abstracts.BarcodeAnalysisFragment

/** Base of the product analyses: opens the product's page on the web, after asking. */
abstract class ApiAnalysisFragment<T : BarcodeAnalysis> : BarcodeAnalysisFragment<T>() {
    /** The page's address: a string resource with one %s, and the value put there. */
    abstract val productUrlRes: Int
    /**
     * May be null. It goes unchanged into both the dialog message and the listener.
     */
    abstract val productUrlArgument: String?

    fun productPageButton(): Button = Button(requireContext()).apply {
        setText(R.string.analysis_open_product_page)
        // A new dialog is built on every tap. Cancel has a null listener, so it only dismisses.
        setOnClickListener {
            AlertDialog.Builder(requireContext())
                .setMessage(getString(productUrlRes, productUrlArgument))
                .setPositiveButton(
                    android.R.string.ok,
                    DialogClickListener(this@ApiAnalysisFragment, productUrlRes, productUrlArgument, 0)
                )
                .setNegativeButton(android.R.string.cancel, null)
                .show()
        }
    }
}
