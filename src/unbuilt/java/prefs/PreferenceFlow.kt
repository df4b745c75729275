// Lines moved out of src/main/java/prefs/PreferenceFlow.kt: the else branch of collect() ran the
// block through kotlinx.coroutines' internal SafeCollector (the body of the library's flow {}
// builder). The built file now hands the block to the public flow {} builder.

            else -> {
                // The block emits through a SafeFlowCollector bound to the caller's context.
                // releaseIntercepted runs in finally even if the block throws.
                val obj = SafeFlowCollector(collector, currentCoroutineContext())
                // Calling the block with obj as its receiver sends every emit in its body through
                // obj rather than straight to collector.
                try {
                    (feature as suspend FlowCollector<Any?>.() -> Unit)(obj)
                } finally {
                    obj.releaseIntercepted()
                }
            }
