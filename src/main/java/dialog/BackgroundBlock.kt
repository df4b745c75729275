/*
 * A suspend function object whose invoke ignores its scope and returns Unit at once.
 */
package dialog

import kotlinx.coroutines.CoroutineScope

/** The background step before a progress dialog is hidden; it has nothing left to do. */
class BackgroundBlock : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = Unit
}
