/*
 * Turns splash ad callbacks from any provider into reports on the launcher activity's adViewModel,
 * tagged with the splash placement, slot id, request id and provider id. onSplashShow also records
 * the shown provider on the activity. onSplashClose decides when the activity moves on through
 * navigateNext.
 */
package app.launcher.ads

import app.ads.AdAction
import app.model.AdPlacement
import app.model.AdProvider
import com.bradelin.scanner.presentation.views.activities.LauncherActivity

class SplashAdListener(val activity: LauncherActivity) {
    fun onSplashShow(platform: AdProvider, slotId: String?, requestId: String?) {
        activity.shownPlatform = platform
        activity.adViewModel.reportEvent(AdPlacement.SPLASH, AdAction.SHOW, slotId, requestId, platform.id)
    }

    fun onSplashClose(platform: AdProvider, slotId: String?, requestId: String?) {
        with(activity) {
            adViewModel.reportEvent(AdPlacement.SPLASH, AdAction.CLOSE, slotId, requestId, platform.id)
            // For GDT and Baidu the first close is only recorded; the next one moves on.
            if (platform === AdProvider.GDT || platform === AdProvider.BAIDU) {
                // splashClosed is held by the activity, not by this listener, so two GDT or Baidu
                // closes reported through any listeners of the same activity lead to navigateNext:
                // the first sets the flag and the second navigates.
                if (!splashClosed) splashClosed = true else navigateNext()
            } else {
                navigateNext()
            }
        }
    }

    fun reportSplashEvent(platform: AdProvider, slotId: String?, requestId: String?, reason: String?, message: String?) {
        activity.adViewModel.reportAdEvent(platform.id, slotId, reason, message, "splash", requestId)
    }

    fun onSplashClick(platform: AdProvider, slotId: String?, requestId: String?) {
        activity.adViewModel.reportEvent(AdPlacement.SPLASH, AdAction.CLICK, slotId, requestId, platform.id)
    }

    fun onSplashFail(platform: AdProvider, slotId: String?, requestId: String, code: Int?, message: String?) {
        // code is passed on as given and may be null.
        activity.adViewModel.reportFailure(AdPlacement.SPLASH, AdAction.FAIL, code, message, slotId, requestId, platform.id)
    }

    fun onSplashSuccess(platform: AdProvider, slotId: String?, requestId: String?) {
        activity.adViewModel.reportEvent(AdPlacement.SPLASH, AdAction.SUCCESS, slotId, requestId, platform.id)
    }
}
