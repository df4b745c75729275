/*
 * A zero-argument function that returns the given activity's default ViewModelProvider factory
 * each time it is called.
 */
package scope

import kotlin.jvm.internal.Lambda
import org.koin.androidx.scope.RetainedScopeActivity

class ActivityFactoryProvider(
    private val activity: RetainedScopeActivity,
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = activity.defaultViewModelProviderFactory
}
