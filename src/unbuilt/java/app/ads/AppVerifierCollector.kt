// Lines moved out of src/main/java/app/ads/AppVerifierCollector.kt: the else branch of emit() is
// kotlinx.coroutines' own takeWhile() collector (it throws the library's internal
// AbortFlowException); no caller of the app uses that kind.

            else -> {
                // Passes values on while the predicate holds, then stops the upstream flow
                val predicate = viewModel as suspend (Any?) -> Boolean
                // In this kind the activity field holds the downstream collector that receives
                // each value passing the predicate.
                val collector = activity as FlowCollector<Any?>
                if (predicate(value)) {
                    collector.emit(value)
                } else {
                    // The first value that fails the predicate is not passed on; the abort then
                    // ends upstream collection.
                    throw AbortFlowException(this)
                }
            }
