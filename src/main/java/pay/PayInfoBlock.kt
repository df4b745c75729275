/*
 * A flow body that emits one value: what FlowBuilders.attempt returns for loading the product
 * list.
 */
package pay

import common.FlowBuilders
import kotlinx.coroutines.flow.FlowCollector

/** Emits the store's products as one result. */
class PayInfoBlock(private val dataSource: PayDataSource) :
    suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(FlowBuilders.attempt { dataSource.payInfo() })
    }
}
