/*
 * Turns either an upstream flow or a suspending emit block into one Flow, choosing the path by an
 * integer mode fixed at construction.
 */
package prefs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

@Suppress("UNCHECKED_CAST")
class PreferenceFlow private constructor(
    private val source: Any,
    private val mode: Int,
) : Flow<Any?> {
    /**
     * Callers of this constructor pass mode 0, 1 or 2, which the collect branch relies on to treat
     * the source as a flow.
     */
    constructor(upstream: Flow<*>, mode: Int) : this(upstream as Any, mode)

    constructor(block: suspend FlowCollector<Any?>.() -> Unit) : this(block as Any, 3)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode) {
            // Each upstream item is handed to a PreferenceMapCollector with the same mode, which
            // maps it before it reaches the collector.
            0, 1, 2 -> {
                val upstream = source as Flow<Any?>
                val mapper = PreferenceMapCollector(
                    collector,
                    mode,
                )
                upstream.collect(mapper)
            }

            else -> {
                // The block emits through the flow {} builder, bound to the caller's context.
                flow(source as suspend FlowCollector<Any?>.() -> Unit).collect(collector)
            }
        }
    }
}
