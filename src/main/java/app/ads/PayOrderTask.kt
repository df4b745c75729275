/*
 * Builds a create-order flow for type and collects it with PayResultCollector kind 1, which stores
 * the order and clears isOrdering.
 */
package app.ads

import com.belvinex.shared.viewmodel.PayViewModel
import common.FlowBuilders
import pay.CreateOrderBlock

class PayOrderTask(private val viewModel: PayViewModel, private val type: Int) {

    suspend fun run() {
        val repository = viewModel.repository
        val service = repository.dataSource
        val flow = FlowBuilders.build(CreateOrderBlock(service, type))
        flow.collect(PayResultCollector(viewModel, 1))
    }
}
