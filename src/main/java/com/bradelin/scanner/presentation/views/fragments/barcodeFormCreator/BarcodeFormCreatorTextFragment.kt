/*
 * A single text field whose raw contents, untrimmed, become the barcode text.
 */
package com.bradelin.scanner.presentation.views.fragments.barcodeFormCreator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.bradelin.scanner.R

/** The form of the barcodes that hold plain text (text, link and the 1-D and 2-D formats). */
class BarcodeFormCreatorTextFragment : AbstractBarcodeFormCreatorFragment() {
    /**
     * Held only while the view exists.
     */
    private var textView: EditText? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_barcode_form_creator_text, container, false) as EditText
        textView = view
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        textView = null
    }

    /**
     * An empty field gives an empty string. Without a view it returns null.
     */
    override fun getBarcodeTextFromForm(): String? = textView?.text?.toString()
}
