/*
 * Shows the food product's Nutri-Score grade. Once ProductViewModel.taxonomy answers for the
 * country tags (second argument 2), it adds a line with the country names under the grade.
 */
package com.bradelin.scanner.presentation.views.fragments.barcodeAnalysis.product.foodProduct.overview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelStoreOwner
import app.launcher.ads.SwitchLambda
import com.bradelin.scanner.R
import com.bradelin.scanner.domain.entity.product.foodProduct.FoodBarcodeAnalysis
import com.bradelin.scanner.presentation.viewmodel.ProductViewModel
import com.bradelin.scanner.presentation.views.fragments.barcodeAnalysis.defaultBarcode.abstracts.BarcodeAnalysisFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import taxonomyitem.CountryItem

/** The food product's Nutri-Score and the countries where it is sold. */
class FoodAnalysisDetailsFragment : BarcodeAnalysisFragment<FoodBarcodeAnalysis>() {
    /**
     * The view model comes from the store owner that SwitchLambda(this, 15) returns, cast to a
     * producer, and is created on first use.
     */
    @Suppress("UNCHECKED_CAST")
    private val productViewModel: ProductViewModel by activityViewModel(ownerProducer = SwitchLambda(this, 15) as () -> ViewModelStoreOwner)

    /**
     * The grade is upper-cased before formatting, so "a" shows as "A". With no grade, the view
     * stays empty until the countries arrive.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        textView(analysis.product.nutriScoreGrade?.let { getString(R.string.analysis_food_nutriscore, it.uppercase()) })

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null country tags are sent as an empty list. An empty answer keeps only the grade line.
        showTaxonomyNames(
            view as TextView,
            productViewModel.taxonomy(analysis.product.countriesTags.orEmpty(), 2),
            R.string.analysis_food_countries
        ) { country: CountryItem -> country.name }
    }
}
