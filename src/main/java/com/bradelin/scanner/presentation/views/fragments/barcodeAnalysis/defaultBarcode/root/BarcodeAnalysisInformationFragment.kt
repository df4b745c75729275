/*
 * Builds one selectable text of three lines for the scanned barcode: its raw contents, its format
 * name inside the analysis_format string, and its scan date.
 */
package com.bradelin.scanner.presentation.views.fragments.barcodeAnalysis.defaultBarcode.root

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ads.loader.SwitchSupplier
import com.bradelin.scanner.R
import com.bradelin.scanner.domain.entity.product.BarcodeAnalysis
import java.text.DateFormat
import java.util.Date

/** The barcode's own information: contents, format and scan date. */
class BarcodeAnalysisInformationFragment : Hilt_BarcodeAnalysisInformationFragment<BarcodeAnalysis>() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val barcode = analysis.barcode
        // Date takes scanDate as epoch milliseconds. The formatter is what SwitchSupplier(11)
        // returns, cast to DateFormat, so any other return type throws ClassCastException here.
        return textView(
            barcode.contents,
            getString(R.string.analysis_format, barcode.formatName),
            (SwitchSupplier(11).invoke() as DateFormat).format(Date(barcode.scanDate))
        )
    }
}
