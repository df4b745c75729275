/*
 * Adapts a Kotlin function to a lifecycle Observer that passes each changed value to that
 * function. Equality and hash code come from the wrapped function, so two adapters around the same
 * function count as the same observer.
 */
package app.launcher.ads

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ChangeObserverAdapter(
    private val function: (Any?) -> Any?
) : Observer<Any?>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            // Any other Observer that is also a FunctionAdapter matches when it exposes the same
            // function.
            function == other.functionDelegate
        } else {
            false
        }
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(value: Any?) {
        function(value)
    }
}
