package a7

import app.ads.AdAutoLoadJob
import app.model.AdPlacement
import com.belvinex.shared.viewmodel.AdViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The launch block of an ad load after [delay] ms (AdAutoLoadJob): the camera tab's icon ad asks
 * for the order of its own placement (CLICK) this way when clicked. The last argument is the
 * caller's completion slot and is not used.
 */
class f(
    private val delay: Long,
    private val viewModel: AdViewModel,
    private val placement: AdPlacement,
    completion: Any?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        AdAutoLoadJob(delay, viewModel, placement).run()
    }
}
