/*
 * Each event is tagged with BAIDU, the holder's current slot id and the request id, and goes to
 * the launcher's SplashAdListener. A successful load is reported before the held splash is shown
 * in container, and dismissal reports the close and then clears the holder's ad.
 */
package app.ads.splash

import android.util.Log
import android.widget.FrameLayout
import app.ads.platform.AdSlotHolder
import app.launcher.ads.SplashAdListener
import app.model.AdProvider
import com.baidu.mobads.sdk.api.SplashAd
import com.baidu.mobads.sdk.api.SplashInteractionListener

/**
 * The Baidu splash's listener: shows the ad in the launcher's container once loaded and reports
 * its events; a failure goes to the holder, which moves on to the next platform.
 */
class BaiduSplashListener(
    val slotHolder: AdSlotHolder,
    val container: FrameLayout,
    val listener: SplashAdListener,
    val requestId: String,
) : SplashInteractionListener {
    private val slotId get() = slotHolder.adSlotId as String?

    override fun onADLoaded() {
        Log.d("TAds", "baidu splash onADLoaded")
        // Success is reported before showing, so it is reported even when the holder has no ad and
        // nothing is shown.
        listener.onSplashSuccess(AdProvider.BAIDU, slotId, requestId)
        (slotHolder.ad as SplashAd?)?.show(container)
    }

    override fun onAdFailed(message: String?) {
        Log.d("TAds", "baidu splash onAdFailed: $message")
        // This callback carries only a message, so the holder is given 0 as the code.
        slotHolder.onAdFailed(0, message)
    }

    override fun onAdPresent() {
        Log.d("TAds", "baidu splash onAdPresent")
        listener.onSplashShow(AdProvider.BAIDU, slotId, requestId)
    }

    override fun onAdClick() {
        Log.d("TAds", "baidu splash onAdClick")
        listener.onSplashClick(AdProvider.BAIDU, slotId, requestId)
    }

    override fun onAdDismissed() {
        Log.d("TAds", "baidu splash onAdDismissed")
        listener.onSplashClose(AdProvider.BAIDU, slotId, requestId)
        slotHolder.ad = null
    }
}
