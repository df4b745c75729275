/*
 * Shows a food product as a scrolling column: name, brands and quantity, the product-page button,
 * then an empty vertical container. onCreateView creates that container with a fixed id.
 * onViewCreated then fills it through childFragmentManager with four child fragments: details,
 * labels, ingredients and additives. Each child gets a copy of this fragment's arguments, so all
 * of them read the same analysis under "productKey".
 */
package com.bradelin.scanner.presentation.views.fragments.barcodeAnalysis.product.foodProduct

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bradelin.scanner.R
import com.bradelin.scanner.domain.entity.product.foodProduct.FoodBarcodeAnalysis
import com.bradelin.scanner.presentation.views.fragments.barcodeAnalysis.product.ApiAnalysisFragment
import com.bradelin.scanner.presentation.views.fragments.barcodeAnalysis.product.foodProduct.ingredients.FoodAnalysisAdditivesFragment
import com.bradelin.scanner.presentation.views.fragments.barcodeAnalysis.product.foodProduct.ingredients.FoodAnalysisIngredientsFragment
import com.bradelin.scanner.presentation.views.fragments.barcodeAnalysis.product.foodProduct.overview.FoodAnalysisDetailsFragment
import com.bradelin.scanner.presentation.views.fragments.barcodeAnalysis.product.foodProduct.overview.FoodAnalysisLabelsFragment

/** A food product: name, brand, quantity, then its details, labels, ingredients and additives. */
class FoodAnalysisFragment : ApiAnalysisFragment<FoodBarcodeAnalysis>() {
    override val productUrlRes get() = R.string.analysis_food_product_url
    override val productUrlArgument get() = analysis.barcode.contents

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val product = analysis.product
        // The child transaction finds this container by its id inside this fragment's view, so the
        // id must stay on it.
        val parts = LinearLayout(requireContext()).apply {
            id = R.id.analysis_food_parts
            orientation = LinearLayout.VERTICAL
        }
        return column(textView(product.productName, product.brands, product.quantity), productPageButton(), parts)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the fragment is recreated, the child fragment manager restores the children itself,
        // so adding them again would show every part twice.
        if (savedInstanceState == null) {
            val args = requireArguments()
            // Each child gets its own Bundle copy. All four adds commit in one transaction and
            // appear in the container in this order.
            childFragmentManager.beginTransaction()
                .add(R.id.analysis_food_parts, FoodAnalysisDetailsFragment().apply { arguments = Bundle(args) })
                .add(R.id.analysis_food_parts, FoodAnalysisLabelsFragment().apply { arguments = Bundle(args) })
                .add(R.id.analysis_food_parts, FoodAnalysisIngredientsFragment().apply { arguments = Bundle(args) })
                .add(R.id.analysis_food_parts, FoodAnalysisAdditivesFragment().apply { arguments = Bundle(args) })
                .commit()
        }
    }
}
