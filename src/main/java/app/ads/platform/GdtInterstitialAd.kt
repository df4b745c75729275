/*
 * Loads a GDT unified interstitial for one slot id, either windowed or full screen as fullScreen
 * decides. present rejects a null or empty slot through its failure task. Otherwise it stores
 * requestId, the reporter and the failure task, resets finished and replaces any previous ad.
 * finish later uses those fields to report the failure once.
 */
package app.ads.platform

import android.app.Activity
import android.util.Log
import app.ads.loader.AdPresenter
import app.ads.loader.AdRetryTask
import app.launcher.ads.AdEventReporter
import app.model.AdProvider
import app.ui.ConstantProvider
import ads.adapter.GdtAdListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD

class GdtInterstitialAd(
    val adSlotId: String?,
    val fullScreen: Boolean,
) : AdPresenter {
    var ad: UnifiedInterstitialAD? = null
    var finished = false
    lateinit var requestId: String
    var listener: AdEventReporter? = null
    /**
     * Replaced by the failure task of each present call; finish invokes whichever one is current.
     */
    var callback: Function0<*> = ConstantProvider(4)

    /**
     * Runs at most once per request because finished guards it. It reports the failure, runs the
     * callback, then destroys the ad.
     */
    fun finish(code: Int?, message: String?) {
        if (!finished) {
            finished = true
            listener?.reportFail(AdProvider.GDT, adSlotId, requestId, code, message)
            callback.invoke()
            ad?.destroy()
            ad = null
        }
    }

    override fun present(activity: Activity, requestId: String, reporter: AdEventReporter, onFailure: AdRetryTask) {
        val slot = adSlotId
        if (slot.isNullOrEmpty()) {
            Log.d("TAds", "gdt interstitial not adSlotId")
            onFailure.invoke()
            return
        }
        this.requestId = requestId
        listener = reporter
        callback = onFailure
        finished = false

        // The previous request's ad is destroyed before the field is overwritten.
        ad?.destroy()
        val newAd = UnifiedInterstitialAD(activity, slot, GdtAdListener(this, activity, reporter, requestId, 1))
        ad = newAd
        if (fullScreen) newAd.loadFullScreenAD() else newAd.loadAD()
    }
}
