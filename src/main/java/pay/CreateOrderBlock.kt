/*
 * A flow body that emits exactly one value: what FlowBuilders.attempt returns for creating an
 * order of the given type.
 */
package pay

import common.FlowBuilders
import kotlinx.coroutines.flow.FlowCollector

/** Emits the new order for a product type as one result. */
class CreateOrderBlock(private val dataSource: PayDataSource, private val type: Int) :
    suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(FlowBuilders.attempt { dataSource.createOrder(type) })
    }
}
