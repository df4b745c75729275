/*
 * Listens to one GDT reward video request held by an AdSlotHolder: the held ad is shown on the
 * activity as soon as it loads, and events are reported as they arrive. The holder's ad and
 * finished fields are the state shared with the rest of the waterfall: close and a handled error
 * both clear ad, and finished makes the first error the only one reported and the only one that
 * runs onFailure. The cache, show, reward and completion callbacks only log.
 */
package app.ads.reward

import android.app.Activity
import android.util.Log
import app.ads.loader.AdRetryTask
import app.ads.platform.AdSlotHolder
import app.launcher.ads.AdEventReporter
import app.model.AdProvider
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError

/**
 * The GDT reward video's listener: shows the ad once loaded and reports its events, tagged with
 * the GDT provider, the holder's slot id and the request id.
 */
class GdtRewardListener(
    val slotHolder: AdSlotHolder,
    val activity: Activity,
    val onFailure: AdRetryTask,
    val reporter: AdEventReporter,
    val requestId: String,
) : RewardVideoADListener {
    private val slotId get() = slotHolder.adSlotId as String?

    override fun onADLoad() {
        Log.d("TAds", "gdt reward onADLoad")
        reporter.reportSuccess(AdProvider.GDT, slotId, requestId)
        (slotHolder.ad as RewardVideoAD?)?.showAD(activity)
    }

    override fun onVideoCached() {
        Log.d("TAds", "gdt reward onVideoCached")
    }

    override fun onADShow() {
        Log.d("TAds", "gdt reward onADShow")
    }

    override fun onADExpose() {
        Log.d("TAds", "gdt reward onADExpose")
        reporter.reportShow(AdProvider.GDT, slotId, requestId)
        val ad = slotHolder.ad as RewardVideoAD?
        // As for the interstitial, ECPM is reported only while the ad is still held.
        if (ad != null) {
            // ECPM is sent as text; when extraInfo is null or has no request_id key, toString on
            // the null gives the text null.
            reporter.reportLoad(AdProvider.GDT, slotId, requestId, ad.getECPM().toString(), ad.extraInfo?.get("request_id").toString())
        }
    }

    override fun onReward(extra: Map<String, Any>?) {
        Log.d("TAds", "gdt reward onReward")
    }

    override fun onADClick() {
        Log.d("TAds", "gdt reward onADClick")
        reporter.reportClick(AdProvider.GDT, slotId, requestId)
    }

    override fun onVideoComplete() {
        Log.d("TAds", "gdt reward onVideoComplete")
    }

    override fun onADClose() {
        Log.d("TAds", "gdt reward onADClose")
        reporter.reportClose(AdProvider.GDT, slotId, requestId)
        // With ad cleared, a later onADExpose finds no ad and sends no ECPM report.
        slotHolder.ad = null
    }

    override fun onError(error: AdError?) {
        Log.d("TAds", "gdt reward onError: ${error?.errorCode} ${error?.errorMsg}")
        // Reported once per load; then the next platform is tried.
        if (!slotHolder.finished) {
            slotHolder.finished = true
            reporter.reportFail(AdProvider.GDT, slotId, requestId, error?.errorCode, error?.errorMsg)
            onFailure.invoke()
            slotHolder.ad = null
        }
    }
}
