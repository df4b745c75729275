/*
 * Forwards ad lifecycle events from the waterfall loader to the main activity's ad view model.
 * Each event is tagged with a placement chosen by the constructor's type code: 0 means
 * interstitial and any other value means reward video. Each method looks up adViewModel() again on
 * every call and passes the provider's id rather than the provider itself. Only reportClose
 * changes view model state, ending the showing-ad flag that MainAdCheckCallback sets before
 * loading.
 */
package app.launcher.ads

import app.ads.AdAction
import app.model.AdPlacement
import app.model.AdProvider
import com.bradelin.scanner.presentation.views.activities.MainActivity

class AdEventReporter(private val activity: MainActivity, private val type: Int) {

    /**
     * Failures carry the optional error code and message, and requestId is non-null here, unlike
     * in the other methods.
     */
    fun reportFail(adProvider: AdProvider, adId: String?, requestId: String, errorCode: Int?, errorMsg: String?) {
        when (type) {
            0 -> {
                activity.adViewModel().reportError(AdPlacement.INTERSTITIAL, AdAction.FAIL, errorCode, errorMsg, adProvider.id, adId, requestId)
            }
            else -> {
                activity.adViewModel().reportError(AdPlacement.REWARD_VIDEO, AdAction.FAIL, errorCode, errorMsg, adProvider.id, adId, requestId)
            }
        }
    }

    /**
     * Load reports name the placement as a plain string, "interstitial" or "reward_video", instead
     * of an AdPlacement. They also put the ecpm and the SDK's own request id before the app's
     * request id.
     */
    fun reportLoad(adProvider: AdProvider, adId: String?, requestId: String?, ecpm: String, sdkRequestId: String) {
        when (type) {
            0 -> {
                activity.adViewModel().reportLoad(adProvider.id, adId, ecpm, sdkRequestId, "interstitial", requestId)
            }
            else -> {
                activity.adViewModel().reportLoad(adProvider.id, adId, ecpm, sdkRequestId, "reward_video", requestId)
            }
        }
    }

    fun reportSuccess(adProvider: AdProvider, adId: String?, requestId: String?) {
        when (type) {
            0 -> {
                activity.adViewModel().reportEvent(AdPlacement.INTERSTITIAL, AdAction.SUCCESS, adId, requestId, adProvider.id)
            }
            else -> {
                activity.adViewModel().reportEvent(AdPlacement.REWARD_VIDEO, AdAction.SUCCESS, adId, requestId, adProvider.id)
            }
        }
    }

    fun reportShow(adProvider: AdProvider, adId: String?, requestId: String?) {
        when (type) {
            0 -> {
                activity.adViewModel().reportEvent(AdPlacement.INTERSTITIAL, AdAction.SHOW, adId, requestId, adProvider.id)
            }
            else -> {
                activity.adViewModel().reportEvent(AdPlacement.REWARD_VIDEO, AdAction.SHOW, adId, requestId, adProvider.id)
            }
        }
    }

    fun reportClick(adProvider: AdProvider, adId: String?, requestId: String?) {
        when (type) {
            0 -> {
                activity.adViewModel().reportEvent(AdPlacement.INTERSTITIAL, AdAction.CLICK, adId, requestId, adProvider.id)
            }
            else -> {
                activity.adViewModel().reportEvent(AdPlacement.REWARD_VIDEO, AdAction.CLICK, adId, requestId, adProvider.id)
            }
        }
    }

    fun reportClose(adProvider: AdProvider, adId: String?, requestId: String?) {
        when (type) {
            0 -> {
                activity.adViewModel().reportEvent(AdPlacement.INTERSTITIAL, AdAction.CLOSE, adId, requestId, adProvider.id)
                // Clearing the flag before onAdFinished(true) means the finish call runs with
                // isShowingAd already false; both branches keep this order.
                activity.adViewModel().isShowingAd = false
                activity.adViewModel().onAdFinished(true)
            }
            else -> {
                activity.adViewModel().reportEvent(AdPlacement.REWARD_VIDEO, AdAction.CLOSE, adId, requestId, adProvider.id)
                activity.adViewModel().isShowingAd = false
                activity.adViewModel().onAdFinished(true)
            }
        }
    }
}
