/*
 * Waits for an optional delay, then asks the view model's ad source to load this placement using
 * AdWaterfall's ready platform names, and feeds the resulting events to an AdEventCollector.
 */
package app.ads

import android.util.Log
import app.ads.loader.AdWaterfall
import app.model.AdPlacement
import com.belvinex.shared.viewmodel.AdViewModel

class AdAutoLoadJob(
    private val delay: Long,
    val viewModel: AdViewModel,
    val placement: AdPlacement
) {
    suspend fun run() {
        if (delay > 0) {
            // Only one delayed run waits at a time; a second delayed run returns at once while the
            // flag is set, and any run returns while a load is in progress.
            if (viewModel.waiting) {
                Log.d("TAds", "auto ad waiting return")
                return
            }
            viewModel.waiting = true
            kotlinx.coroutines.delay(delay)
            viewModel.waiting = false
        }
        if (viewModel.loading) {
            Log.d("TAds", "auto ad loading return")
            return
        }
        val autoLoadFlow = viewModel.adSource.load(
            AdRequest(
                AdWaterfall.readyPlatforms,
                placement.id
            )
        )
        autoLoadFlow.collect(AdEventCollector(viewModel, 0))
    }
}
