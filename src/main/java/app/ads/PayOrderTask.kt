package app.ads

import com.belvinex.shared.viewmodel.PayViewModel
import common.FlowBuilders
import pay.CreateOrderBlock
import pay.PayDataSource

class PayOrderTask(private val viewModel: PayViewModel, private val type: Int) {

    suspend fun run() {
        val viewModel = viewModel
        val repository = viewModel.repository
        val service = repository.dataSource as PayDataSource
        val flow = FlowBuilders.build(CreateOrderBlock(service, type, null))
        flow.collect(PayResultCollector(viewModel, 1))
    }
}
