package prefs

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

@Suppress("UNCHECKED_CAST")
class PreferenceFlow private constructor(
    private val feature: Any,
    private val initialValue: Int,
) : Flow<Any?> {
    constructor(upstream: Flow<*>, initialValue: Int) : this(upstream as Any, initialValue)

    /**
     * Block-based flows use 3, which is outside the 0 to 2 range that selects key mapping.
     */
    constructor(search: suspend FlowCollector<Any?>.() -> Unit) : this(search as Any, 3)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (initialValue) {
            // Modes 0 to 2 map each Preferences snapshot through PreferenceMapCollector. Any other
            // value runs the stored block.
            0, 1, 2 -> {
                val upstream = feature as Flow<Any?>
                val mapper = PreferenceMapCollector(
                    collector,
                    initialValue,
                )
                upstream.collect(mapper)
            }

            else -> {
                // The block emits through the flow {} builder, bound to the caller's context.
                flow(feature as suspend FlowCollector<Any?>.() -> Unit).collect(collector)
            }
        }
    }
}
