/*
 * Builds one buy button per PayItem from payInfo, and a tap starts PayOrderTask with that item's
 * type. The resulting order shows in orderText and enables the check button, which runs
 * PayOrderSnTask with the order's number. The restore button puts RestoreFragment on the back
 * stack. payInfo is loaded only when the view model holds none yet.
 */
package com.belvinex.shared.subscribe

import android.os.Bundle
import android.widget.Button
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.ads.AdViewModelTask
import app.ads.PayOrderSnTask
import app.ads.PayOrderTask
import com.belvinex.shared.databinding.ActivityStoreBinding
import com.belvinex.shared.viewmodel.PayViewModel
import com.bradelin.scanner.R
import kotlinx.coroutines.launch
import model.PayItem
import model.PayOrder

/**
 * The store: its products to buy, the order made and a check of its payment, and the way to
 * restore a purchase (RestoreFragment).
 */
class StoreActivity : Hilt_StoreActivity() {
    private val viewModel: PayViewModel by viewModels()
    lateinit var binding: ActivityStoreBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityStoreBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel.payInfo.observe(this) { items ->
            binding.products.removeAllViews()
            // A null list yields no buttons, and the column was cleared first, so repeated updates
            // do not add duplicate buttons.
            for (item in (items as List<*>?).orEmpty()) {
                item as PayItem
                val button = Button(this)
                button.text = "${item.title}  ${item.price}"
                button.setOnClickListener { buy(item.type) }
                binding.products.addView(button)
            }
        }
        viewModel.order.observe(this) { order ->
            order as PayOrder?
            binding.orderText.text = order?.let { getString(R.string.shared_store_order, it.orderSn, it.price) }
            // With no order, the text is cleared and the check button disabled, so a check always
            // has an order number.
            binding.checkButton.isEnabled = order != null
        }
        binding.checkButton.setOnClickListener {
            val order = viewModel.order.value as PayOrder? ?: return@setOnClickListener
            lifecycleScope.launch { PayOrderSnTask(viewModel, order.orderSn, 1).run() }
        }
        binding.restoreButton.setOnClickListener {
            supportFragmentManager.beginTransaction()
                .replace(R.id.shared_store_fragment, RestoreFragment())
                .addToBackStack(null)
                .commit()
        }
        // A view model kept across a configuration change already holds payInfo, so no second load
        // starts.
        if (viewModel.payInfo.value == null) {
            lifecycleScope.launch { AdViewModelTask(viewModel, 1).run() }
        }
    }

    private fun buy(type: Int) {
        // isOrdering is the only thing that stops a second order while one is in progress; nothing
        // in this class resets it.
        if (viewModel.isOrdering) return
        viewModel.isOrdering = true
        lifecycleScope.launch { PayOrderTask(viewModel, type).run() }
    }
}
