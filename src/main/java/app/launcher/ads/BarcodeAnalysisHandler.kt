/*
 * Turns the result of a barcode product lookup into what the analysis activity displays. Loading
 * states are ignored. Failures and empty or unrecognised results fall back to a default analysis
 * built from the barcode and scan source captured at construction. Typed product analyses get
 * their own fragment: food, music and book results each receive the product serialized into a
 * Bundle under "productKey", and the product's source label is passed to the activity alongside
 * the fragment.
 */
package app.launcher.ads

import analysis.AnalysisStatus
import analysis.ScanSource
import android.os.Bundle
import callback.ResultCallback
import com.bradelin.scanner.domain.entity.barcode.Barcode
import com.bradelin.scanner.domain.entity.product.BarcodeAnalysis
import com.bradelin.scanner.domain.entity.product.DefaultBarcodeAnalysis
import com.bradelin.scanner.domain.entity.product.bookProduct.BookBarcodeAnalysis
import com.bradelin.scanner.domain.entity.product.foodProduct.FoodBarcodeAnalysis
import com.bradelin.scanner.domain.entity.product.musicProduct.MusicBarcodeAnalysis
import com.bradelin.scanner.presentation.views.activities.BarcodeAnalysisActivity
import com.bradelin.scanner.presentation.views.fragments.barcodeAnalysis.product.bookProduct.BookAnalysisFragment
import com.bradelin.scanner.presentation.views.fragments.barcodeAnalysis.product.foodProduct.FoodAnalysisFragment
import com.bradelin.scanner.presentation.views.fragments.barcodeAnalysis.product.musicProduct.MusicAnalysisFragment
import org.koin.android.ext.android.get
import result.Failure
import result.Loading
import result.ResultState
import result.Success

class BarcodeAnalysisHandler(
    private val activity: BarcodeAnalysisActivity,
    private val barcode: Barcode,
    private val scanSource: ScanSource,
    private val resultCallback: ResultCallback
) : (ResultState<*>) -> Unit {
    override fun invoke(result: ResultState<*>) {
        when (result) {
            is Loading -> {
                // Nothing to show until the search is finished
            }
            is Failure -> {
                // The error's toString() becomes the message shown with the ERROR status, so a
                // Failure never reaches the product fragments.
                activity.showDefaultAnalysis(
                    DefaultBarcodeAnalysis(barcode, scanSource),
                    resultCallback,
                    AnalysisStatus.ERROR,
                    result.error.toString()
                )
            }
            is Success -> {
                // The nullable cast lets a null payload through to the else branch below, while a
                // payload of any other non-BarcodeAnalysis type throws ClassCastException here.
                val product = result.data as BarcodeAnalysis?
                when (product) {
                    is FoodBarcodeAnalysis -> {
                        val fragment = FoodAnalysisFragment()
                        // The Bundle is resolved from Koin through the fragment, and the arguments
                        // are set before the fragment is handed to the activity. For example, a
                        // FoodBarcodeAnalysis ends up as a FoodAnalysisFragment holding that
                        // object under "productKey".
                        fragment.arguments = fragment.get<Bundle>().apply {
                            putSerializable("productKey", product)
                        }
                        activity.showProductAnalysis(fragment, product, product.source.label)
                    }
                    is MusicBarcodeAnalysis -> {
                        val fragment = MusicAnalysisFragment()
                        fragment.arguments = fragment.get<Bundle>().apply {
                            putSerializable("productKey", product)
                        }
                        activity.showProductAnalysis(fragment, product, product.source.label)
                    }
                    is BookBarcodeAnalysis -> {
                        val fragment = BookAnalysisFragment()
                        fragment.arguments = fragment.get<Bundle>().apply {
                            putSerializable("productKey", product)
                        }
                        activity.showProductAnalysis(fragment, product, product.source.label)
                    }
                    is DefaultBarcodeAnalysis -> {
                        // A default analysis returned by the lookup is shown as-is with NO_RESULT,
                        // keeping its own barcode data rather than rebuilding one from the
                        // handler's fields.
                        activity.showDefaultAnalysis(product, resultCallback, AnalysisStatus.NO_RESULT, null)
                    }
                    else -> {
                        activity.showDefaultAnalysis(
                            DefaultBarcodeAnalysis(barcode, scanSource),
                            resultCallback,
                            AnalysisStatus.NO_RESULT,
                            null
                        )
                    }
                }
            }
            else -> {
                // Any ResultState subtype other than Loading, Failure and Success lands here and
                // is treated like an empty result.
                activity.showDefaultAnalysis(
                    DefaultBarcodeAnalysis(barcode, scanSource),
                    resultCallback,
                    AnalysisStatus.NO_RESULT,
                    null
                )
            }
        }
    }
}
