/*
 * Shows the food product's ingredients text. Once ProductViewModel.taxonomy answers for the
 * allergen tags (second argument 1), it adds a line of allergen names under it.
 */
package com.bradelin.scanner.presentation.views.fragments.barcodeAnalysis.product.foodProduct.ingredients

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
import taxonomyitem.AllergenItem

/** The food product's ingredients and allergens. */
class FoodAnalysisIngredientsFragment : BarcodeAnalysisFragment<FoodBarcodeAnalysis>() {
    /**
     * The view model comes from the store owner that SwitchLambda(this, 12) returns, cast to a
     * producer, and is created on first use.
     */
    @Suppress("UNCHECKED_CAST")
    private val productViewModel: ProductViewModel by activityViewModel(ownerProducer = SwitchLambda(this, 12) as () -> ViewModelStoreOwner)

    /**
     * With no ingredients text the view starts empty, so only the allergens line appears. When
     * both are present, the ingredients come first.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        textView(analysis.product.ingredientsText?.let { getString(R.string.analysis_food_ingredients, it) })

    /**
     * Null allergen tags are sent as an empty list. An empty answer leaves the ingredients text
     * alone.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showTaxonomyNames(
            view as TextView,
            productViewModel.taxonomy(analysis.product.allergensTags.orEmpty(), 1),
            R.string.analysis_food_allergens
        ) { allergen: AllergenItem -> allergen.name }
    }
}
