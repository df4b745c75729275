/*
 * Runs a fetch while holding the shared mutex, so fetches that share that mutex run one at a time.
 * The work is a BitmapBarcodeAnalyzer run as a coroutine block through withContext with an empty
 * context, and its result is cast to HeaderSource.
 */
package fetch

import app.launcher.ads.BitmapBarcodeAnalyzer
import config.Options
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlin.coroutines.EmptyCoroutineContext

class SourceFetcher(
    private val source: ImageSource,
    private val options: Options,
    private val mutex: Mutex,
    private val dir: FetchConfig,
) : Fetcher {
    @Suppress("UNCHECKED_CAST")
    override suspend fun fetch(): HeaderSource {
        mutex.lock()
        try {
            val task = BitmapBarcodeAnalyzer(androidx.room.f(this, 22), null) as suspend CoroutineScope.() -> Any?
            return withContext(EmptyCoroutineContext, task) as HeaderSource
        } finally {
            // Unlocking in finally releases the mutex even when the task throws or is cancelled.
            mutex.unlock()
        }
    }
}
