package app.ads

import com.belvinex.shared.viewmodel.PayViewModel
import common.FlowBuilders
import pay.OrderBlock
import pay.PayDataSource

class PayOrderSnTask(private val viewModel: PayViewModel, private val orderSn: String, private val kind: Int) {

    suspend fun run() {
        val viewModel = viewModel
        val repository = viewModel.repository
        when (kind) {
            0 -> {
                val service = repository.dataSource as PayDataSource
                val flow = FlowBuilders.build(OrderBlock(service, orderSn, null, 1))
                flow.collect(PayResultCollector(viewModel, 2))
            }
            else -> {
                val service = repository.dataSource as PayDataSource
                val key = orderSn
                val flow = FlowBuilders.build(OrderBlock(service, key, null, 0))
                flow.collect(PayResultCollector(viewModel, 3))
            }
        }
    }
}
