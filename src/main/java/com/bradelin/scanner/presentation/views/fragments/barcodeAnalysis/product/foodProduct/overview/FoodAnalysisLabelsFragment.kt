/*
 * Shows pictures of the food product's labels in the list from the TemplateLabelsProductBinding
 * layout. The list's adapter is bound to the images list, which starts empty. Each emission of
 * ProductViewModel.taxonomy for the label tags (second argument 3) is passed to a SwitchCallback
 * made for this view.
 */
package com.bradelin.scanner.presentation.views.fragments.barcodeAnalysis.product.foodProduct.overview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelStoreOwner
import app.launcher.ads.SwitchCallback
import app.labels.LabelImageAdapter
import app.launcher.ads.SwitchLambda
import com.bradelin.scanner.databinding.TemplateLabelsProductBinding
import com.bradelin.scanner.domain.entity.product.foodProduct.FoodBarcodeAnalysis
import com.bradelin.scanner.presentation.viewmodel.ProductViewModel
import com.bradelin.scanner.presentation.views.fragments.barcodeAnalysis.defaultBarcode.abstracts.BarcodeAnalysisFragment
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/** The pictures of the food product's labels (SwitchCallback 17 fills them; hidden when there is none). */
class FoodAnalysisLabelsFragment : BarcodeAnalysisFragment<FoodBarcodeAnalysis>() {
    /**
     * The view model comes from the store owner that SwitchLambda(this, 16) returns, cast to a
     * producer, and is created on first use.
     */
    @Suppress("UNCHECKED_CAST")
    private val productViewModel: ProductViewModel by activityViewModel(ownerProducer = SwitchLambda(this, 16) as () -> ViewModelStoreOwner)
    /**
     * The adapter holds this same list instance, so the list must be changed in place, not
     * replaced, for the adapter to see new items. It lives with the fragment, not the view.
     */
    val images = mutableListOf<String>()
    val imageAdapter = LabelImageAdapter(images)
    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var templateLabelsProductBinding: TemplateLabelsProductBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The adapter is attached on every view creation, so a recreated view shows the images
        // already in the list.
        templateLabelsProductBinding = TemplateLabelsProductBinding.inflate(inflater, container)
        templateLabelsProductBinding.labelsList.adapter = imageAdapter
        return templateLabelsProductBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A new callback is made per view creation. Observing with viewLifecycleOwner stops
        // delivery once the view is destroyed.
        val callback = SwitchCallback(this, 17)
        productViewModel.taxonomy(analysis.product.labelsTags.orEmpty(), 3).observe(viewLifecycleOwner) { callback.invoke(it) }
    }
}
