package pay

import common.FlowBuilders
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

/** Emits the store's products as one result. */
class PayInfoBlock(private val dataSource: PayDataSource, cont: Continuation<*>?, kind: Int) :
    suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(FlowBuilders.attempt { dataSource.payInfo() })
    }
}
