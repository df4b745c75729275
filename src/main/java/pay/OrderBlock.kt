/*
 * A flow body that emits exactly one value: what FlowBuilders.attempt returns for checking or
 * restoring one order.
 */
package pay

import common.FlowBuilders
import kotlinx.coroutines.flow.FlowCollector

/** Kind 0 emits whether the order is paid, kind 1 the purchase restored by the order number. */
class OrderBlock(
    private val dataSource: PayDataSource,
    private val orderSn: String,
    private val kind: Int,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(
            FlowBuilders.attempt {
                // Only kind 0 checks the order; every other kind restores it.
                if (kind == 0) dataSource.checkOrder(orderSn) else dataSource.restore(orderSn)
            }
        )
    }
}
