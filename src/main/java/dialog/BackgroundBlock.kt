package dialog

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The background step before a progress dialog is hidden; it has nothing left to do. */
class BackgroundBlock(kind: Int, cont: Continuation<*>?) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = Unit
}
