/*
 * Logs under the TAds tag, then reports the ad as finished without success to the activity's ad
 * view model. Any kind other than 1 logs the reward-video text.
 */
package app.launcher.ads

import android.util.Log
import com.bradelin.scanner.presentation.views.activities.MainActivity

/**
 * Runs when no platform could show the main screen's ad (kind 1 the interstitial, 2 the reward
 * video): the flow goes on without an ad.
 */
class MainAdFallback(private val activity: MainActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        Log.d("TAds", if (kind == 1) "interstitial: no platform showed an ad" else "reward video: no platform showed an ad")
        activity.adViewModel().onAdFinished(false)
    }
}
