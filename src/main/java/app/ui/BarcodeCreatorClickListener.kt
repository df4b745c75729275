/*
 * Opens the barcode form creator for one barcode type when a creator list item is clicked. The
 * item's root view is animated into the new activity as a shared element.
 */
package app.ui

import android.app.ActivityOptions
import android.content.Intent
import android.view.View

import app.barcode.BarcodeType

import com.bradelin.scanner.R
import com.bradelin.scanner.databinding.TemplateItemBarcodeCreatorBinding
import com.bradelin.scanner.presentation.views.activities.BarcodeFormCreatorActivity
import com.bradelin.scanner.presentation.views.fragments.main.MainBarcodeCreatorListFragment

class BarcodeCreatorClickListener(
    val fragment : MainBarcodeCreatorListFragment,
    val binding: TemplateItemBarcodeCreatorBinding,
    val barcodeType: BarcodeType
) : View.OnClickListener {
    override fun onClick(v: View?) {
        binding.root.let {
            Intent(
                fragment.requireContext(),
                BarcodeFormCreatorActivity::class.java
            ).also { intent ->
                intent.putExtra("barcodeTypeEnumKey", barcodeType)
                // The transition name pairs the clicked root view with a view of the same name in
                // the new activity, and the animation needs that match on both sides.
                fragment.startActivity(
                    intent,
                    ActivityOptions.makeSceneTransitionAnimation(
                        fragment.requireActivity(),
                        it, fragment.getString(R.string.transition_barcode_data)
                    ).toBundle()
                )
            }
        }
    }
}
