/*
 * Shows one padded text saying the product look-up failed, with the error text from the arguments
 * filled into the analysis_error_api string.
 */
package com.bradelin.scanner.presentation.views.fragments.barcodeAnalysis.defaultBarcode.part

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bradelin.scanner.R
import com.bradelin.scanner.presentation.views.fragments.BaseFragment

/** The note that the product look-up failed, with the error's text (argument "errorKey"). */
class BarcodeAnalysisErrorApiFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            // requireArguments throws if the fragment was created without arguments, so whoever
            // adds this fragment must pass a Bundle.
            text = getString(R.string.analysis_error_api, requireArguments().getString("errorKey"))
            setPadding(32, 16, 32, 16)
        }
}
