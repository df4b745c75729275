/*
 * Runs an order operation for orderSn and sends every emission to PayResultCollector. Kind 0
 * builds OrderBlock with flag 1 and uses collector kind 2, the restore handling; any other kind
 * uses flag 0 and collector kind 3, the payment-result handling.
 */
package app.ads

import com.belvinex.shared.viewmodel.PayViewModel
import common.FlowBuilders
import pay.OrderBlock

class PayOrderSnTask(private val viewModel: PayViewModel, private val orderSn: String, private val kind: Int) {

    suspend fun run() {
        val repository = viewModel.repository
        when (kind) {
            0 -> {
                val service = repository.dataSource
                val flow = FlowBuilders.build(OrderBlock(service, orderSn, 1))
                // collect suspends until the flow completes, and each emission, loading states
                // included, reaches the collector.
                flow.collect(PayResultCollector(viewModel, 2))
            }
            else -> {
                val service = repository.dataSource
                val key = orderSn
                val flow = FlowBuilders.build(OrderBlock(service, key, 0))
                flow.collect(PayResultCollector(viewModel, 3))
            }
        }
    }
}
