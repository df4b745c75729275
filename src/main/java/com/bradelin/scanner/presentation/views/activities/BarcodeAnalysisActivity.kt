/*
 * Reads the Barcode from the intent, titles the toolbar with its contents, and starts the product
 * look-up through ProductViewModel for that barcode's ScanSource. Every state the look-up's
 * LiveData emits goes to BarcodeAnalysisHandler, which is given this activity and this as the
 * ResultCallback. showDefaultAnalysis and showProductAnalysis place the chosen fragments in the
 * one frame layout.
 */
package com.bradelin.scanner.presentation.views.activities

import analysis.AnalysisStatus
import analysis.ScanSource
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.launcher.ads.ActivityViewModelProvider
import app.launcher.ads.BarcodeAnalysisHandler
import callback.ResultCallback
import com.bradelin.scanner.R
import com.bradelin.scanner.domain.entity.barcode.Barcode
import com.bradelin.scanner.domain.entity.product.BarcodeAnalysis
import com.bradelin.scanner.domain.entity.product.DefaultBarcodeAnalysis
import com.bradelin.scanner.presentation.viewmodel.ProductViewModel
import com.bradelin.scanner.presentation.views.fragments.barcodeAnalysis.defaultBarcode.part.BarcodeAnalysisErrorApiFragment
import com.bradelin.scanner.presentation.views.fragments.barcodeAnalysis.defaultBarcode.root.BarcodeAnalysisInformationFragment
import result.ResultState

/**
 * The analysis of a scanned barcode (extra "barcodeKey"): the product found by the look-up, or the
 * barcode's own information when there is none.
 */
class BarcodeAnalysisActivity : Hilt_BarcodeAnalysisActivity(), ResultCallback {
    private val productViewModel = lazy(ActivityViewModelProvider(this, 1))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_barcode_analysis)
        setSupportActionBar(findViewById(R.id.activity_barcode_analysis_toolbar))
        @Suppress("DEPRECATION")
        val barcode = intent.getSerializableExtra("barcodeKey") as Barcode
        supportActionBar?.title = barcode.contents
        val scanSource = ScanSource.of(barcode)
        val handler = BarcodeAnalysisHandler(this, barcode, scanSource, this)
        (productViewModel.value as ProductViewModel).getProduct(barcode, scanSource).observe(this) {
            handler(it as ResultState<*>)
        }
    }

    /** The barcode's information; after a failed look-up, the error under it. */
    fun showDefaultAnalysis(
        analysis: DefaultBarcodeAnalysis,
        resultCallback: ResultCallback,
        status: AnalysisStatus,
        message: String?
    ) {
        val transaction = supportFragmentManager.beginTransaction().replace(
            R.id.activity_barcode_analysis_frame_layout,
            BarcodeAnalysisInformationFragment().apply { arguments = bundleOf("productKey" to analysis) }
        )
        // On ERROR the error fragment is added over the information fragment, in the same
        // container and the same transaction, so both appear together.
        if (status == AnalysisStatus.ERROR) {
            transaction.add(
                R.id.activity_barcode_analysis_frame_layout,
                BarcodeAnalysisErrorApiFragment().apply { arguments = bundleOf("errorKey" to message) }
            )
        }
        transaction.commit()
    }

    /** The product's analysis, with the database it comes from as the subtitle. */
    fun showProductAnalysis(fragment: Fragment, analysis: BarcodeAnalysis, label: String) {
        // label becomes the subtitle, then the product's fragment replaces whatever the frame
        // held.
        supportActionBar?.subtitle = label
        supportFragmentManager.beginTransaction().replace(R.id.activity_barcode_analysis_frame_layout, fragment).commit()
    }
}
