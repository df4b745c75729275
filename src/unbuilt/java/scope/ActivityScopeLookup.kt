/*
 * A zero-argument function whose result depends on kind. Kind 1 returns the activity's
 * ViewModelStore, and any kind other than 0 or 1 returns its default creation extras. Kind 0
 * returns the Koin scope kept in a ScopeHandlerViewModel, built lazily from kinds 1 and 2 of this
 * class plus ActivityFactoryProvider, so the ViewModel lives in the activity's own store.
 */
package scope

import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.util.common.ImageMetadata
import kotlin.jvm.internal.Lambda
import org.koin.androidx.scope.RetainedScopeActivity
import org.koin.androidx.scope.ScopeHandlerViewModel
import support.ScopeKeys

@Suppress("UNCHECKED_CAST")
class ActivityScopeLookup(
    private val activity: RetainedScopeActivity,
    private val kind: Int,
) : Lambda<Any>(0), () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> {
            val owner = ViewModelLazy(
                ScopeHandlerViewModel::class,
                ActivityScopeLookup(activity, 1) as () -> ViewModelStore,
                ActivityFactoryProvider(activity) as () -> ViewModelProvider.Factory,
                ActivityScopeLookup(activity, 2) as () -> CreationExtras,
            ).value
            owner.apply {
                // A scope is created only while the ViewModel has none, so a ViewModel retained
                // across configuration changes hands back the same scope.
                if (scope == null) {
                    scope = ImageMetadata.scopeContainerOf(activity)
                        .createScope(
                            ScopeKeys.idOf(activity),
                            ScopeKeys.qualifierOf(activity),
                            null,
                        )
                }
            }.scope!!
        }
        1 -> activity.viewModelStore

        else -> activity.defaultViewModelCreationExtras
    }
}
