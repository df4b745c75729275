/*
 * Every event is tagged with BAIDU, the holder's adSlotId read afresh through slotId each time,
 * and the request id given at construction. Loading shows the ad the holder holds; closing
 * reports, destroys and then clears it, so the holder keeps no closed ad. onAdFailed and onNoAd
 * both go to the same holder method, so an empty fill and an error take the same path onward.
 */
package app.ads.platform

import android.util.Log
import app.launcher.ads.AdEventReporter
import app.model.AdProvider
import com.baidu.mobads.sdk.api.ExpressInterstitialAd
import com.baidu.mobads.sdk.api.ExpressInterstitialListener

/**
 * The Baidu interstitial's listener: shows the ad once loaded and reports its events; a
 * failure goes to the holder, which moves on to the next platform.
 */
class BaiduInterstitialListener(
    val slotHolder: AdSlotHolder,
    val reporter: AdEventReporter,
    val requestId: String,
) : ExpressInterstitialListener {
    private val slotId get() = slotHolder.adSlotId as String?

    override fun onADLoaded() {
        Log.d("TAds", "baidu interstitial onADLoaded")
        reporter.reportSuccess(AdProvider.BAIDU, slotId, requestId)
        (slotHolder.ad as ExpressInterstitialAd?)?.show()
    }

    override fun onADExposed() {
        Log.d("TAds", "baidu interstitial onADExposed")
        reporter.reportShow(AdProvider.BAIDU, slotId, requestId)
    }

    override fun onAdClick() {
        Log.d("TAds", "baidu interstitial onAdClick")
        reporter.reportClick(AdProvider.BAIDU, slotId, requestId)
    }

    override fun onAdClose() {
        Log.d("TAds", "baidu interstitial onAdClose")
        reporter.reportClose(AdProvider.BAIDU, slotId, requestId)
        (slotHolder.ad as ExpressInterstitialAd?)?.destroy()
        // Cleared only after destroy, which is called through this same reference.
        slotHolder.ad = null
    }

    override fun onAdFailed(code: Int, message: String?) {
        Log.d("TAds", "baidu interstitial onAdFailed: $code $message")
        slotHolder.onAdFailed(code, message)
    }

    override fun onNoAd(code: Int, message: String?) {
        Log.d("TAds", "baidu interstitial onNoAd: $code $message")
        slotHolder.onAdFailed(code, message)
    }
}
