/*
 * Routes Tencent GDT SDK callbacks for interstitial and splash ads to the app's reporters, with a
 * single listener serving both kinds. When kind is 1 the four untyped slots hold the
 * GdtInterstitialAd (slotD), the Activity (slotA), the AdEventReporter (slotB) and a String passed
 * as the last report argument (slotC). For any other kind they hold the SplashAdListener (slotD),
 * the AdSlotHolder (slotA), that String (slotB) and the FrameLayout container (slotC). A load
 * callback shows the ad and reports success, exposure reports the show and then the ECPM, close or
 * dismiss reports and drops the ad, and a no-ad callback ends the request.
 */
package ads.adapter

import app.launcher.ads.AdEventReporter
import app.launcher.ads.SplashAdListener
import app.model.AdProvider
import android.app.Activity
import android.util.Log
import android.widget.FrameLayout
import com.qq.e.ads.LiteAbstractAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import app.ads.platform.AdSlotHolder
import app.ads.platform.GdtInterstitialAd

class GdtAdListener : UnifiedInterstitialADListener, SplashADListener {

    /**
     * Fixed at construction. The value 1 selects the interstitial slot layout and every other
     * value selects the splash layout.
     */
    @JvmField
    val kind: Int
    @JvmField
    var slotD: Any? = null
    @JvmField
    var slotA: Any? = null
    @JvmField
    var slotB: Any? = null
    @JvmField
    var slotC: Any? = null

    /**
     * The arguments map to the slots out of alphabetical order: first to slotD, second to slotA,
     * third to slotB, fourth to slotC. Callers must pass them in the layout that matches kind, or
     * the casts in the callbacks throw.
     */
    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) {
        this.kind = kind
        slotD = first
        slotA = second
        slotB = third
        slotC = fourth
    }

    override fun onADClicked() {
        when (kind) {
            1 -> {
                Log.d("TAds", "gdt interstitial onADClicked")
                val listener = slotB as AdEventReporter?
                val ad = slotD as GdtInterstitialAd
                // slotB must be non-null here, because the !! throws otherwise.
                listener!!.reportClick(AdProvider.GDT, ad.adSlotId, slotC as String?)
            }
            else -> {
                Log.d("TAds", "gdt splash onADClicked")
                val listener = slotD as SplashAdListener?
                val slotHolder = slotA as AdSlotHolder
                listener!!.onSplashClick(AdProvider.GDT, slotHolder.adSlotId as String?, slotB as String?)
            }
        }
    }

    /**
     * Reads the slots in the interstitial layout without checking kind, so it assumes kind is 1.
     */
    override fun onADClosed() {
        Log.d("TAds", "gdt interstitial onADClosed")
        val listener = slotB as AdEventReporter
        val gdtInterstitialAd = slotD as GdtInterstitialAd
        listener.reportClose(AdProvider.GDT, gdtInterstitialAd.adSlotId, slotC as String?)
        // Destroying and then nulling the interstitial makes a later onADExposure fail its null
        // check, so no ECPM load report is sent.
        gdtInterstitialAd.ad?.destroy()
        gdtInterstitialAd.ad = null
    }

    /**
     * Reads the slots in the splash layout without checking kind.
     */
    override fun onADDismissed() {
        Log.d("TAds", "gdt splash onADDismissed")
        val listener = slotD as SplashAdListener
        val slotHolder = slotA as AdSlotHolder
        listener.onSplashClose(AdProvider.GDT, slotHolder.adSlotId as String?, slotB as String?)
        // Clearing the holder's ad drops the SplashAD. A later exposure then skips the ECPM
        // report.
        slotHolder.ad = null
    }

    override fun onADExposure() {
        when (kind) {
            1 -> {
                Log.d("TAds", "gdt interstitial onADExposure")
                val listener = slotB as AdEventReporter
                val gdtInterstitialAd = slotD as GdtInterstitialAd
                listener.reportShow(AdProvider.GDT, gdtInterstitialAd.adSlotId, slotC as String?)
                val ad: LiteAbstractAD? = gdtInterstitialAd.ad
                if (ad != null) {
                    // The ECPM is taken at exposure and sent as a string. If extraInfo is null or
                    // lacks request_id, the nullable toString sends the literal text "null".
                    val ecpm = ad.getECPM().toString()
                    val extraInfo = ad.extraInfo
                    (slotB as AdEventReporter).reportLoad(
                        AdProvider.GDT,
                        gdtInterstitialAd.adSlotId,
                        slotC as String?,
                        ecpm,
                        extraInfo?.get("request_id").toString()
                    )
                }
            }
            else -> {
                Log.d("TAds", "gdt splash onADExposure")
                val listener = slotD as SplashAdListener
                val slotHolder = slotA as AdSlotHolder
                listener.onSplashShow(AdProvider.GDT, slotHolder.adSlotId as String?, slotB as String?)
                // This is null once onADDismissed or onNoAD has cleared the holder, and then only
                // onSplashShow is reported.
                val splashAd: LiteAbstractAD? = slotHolder.ad as SplashAD?
                if (splashAd != null) {
                    val ecpm = splashAd.getECPM().toString()
                    val extraInfo = splashAd.extraInfo
                    (slotD as SplashAdListener).reportSplashEvent(
                        AdProvider.GDT,
                        slotHolder.adSlotId,
                        slotB as String?,
                        ecpm,
                        extraInfo?.get("request_id").toString()
                    )
                }
            }
        }
    }

    override fun onADLeftApplication() {
        Log.d("TAds", "gdt interstitial onADLeftApplication")
    }

    override fun onADLoaded(time: Long) {
        Log.d("TAds", "gdt splash onADLoaded $time")
        val listener = slotD as SplashAdListener
        val slotHolder = slotA as AdSlotHolder
        // Success is reported before the show call. If the holder's ad is already null, nothing is
        // shown in the slotC container.
        listener.onSplashSuccess(AdProvider.GDT, slotHolder.adSlotId as String?, slotB as String?)
        (slotHolder.ad as SplashAD?)?.showFullScreenAd(slotC as FrameLayout?)
    }

    override fun onADOpened() {
        Log.d("TAds", "gdt interstitial onADOpened")
    }

    override fun onADPresent() {
        Log.d("TAds", "gdt splash onADPresent")
    }

    /**
     * This is the interstitial load callback. Showing happens here, and reportSuccess follows the
     * show call.
     */
    override fun onADReceive() {
        val activity = slotA as Activity?
        Log.d("TAds", "gdt interstitial onADReceive")
        val gdtInterstitialAd = slotD as GdtInterstitialAd
        // The fullScreen flag chooses between the full-screen and the regular show call. Both
        // calls are skipped when the ad is null.
        if (gdtInterstitialAd.fullScreen) {
            gdtInterstitialAd.ad?.showFullScreenAD(activity)
        } else {
            gdtInterstitialAd.ad?.show(activity)
        }
        val listener = slotB as AdEventReporter
        listener.reportSuccess(AdProvider.GDT, gdtInterstitialAd.adSlotId, slotC as String?)
    }

    /**
     * Countdown ticks are ignored.
     */
    override fun onADTick(time: Long) {}

    override fun onNoAD(error: AdError?) {
        when (kind) {
            1 -> {
                val code = error?.errorCode
                val message = error?.errorMsg
                Log.d("TAds", "gdt interstitial onNoAD error: $code $message")
                val gdtInterstitialAd = slotD as GdtInterstitialAd
                // When error is null, finish receives null for both code and message.
                gdtInterstitialAd.finish(error?.errorCode, error?.errorMsg)
            }
            else -> {
                val code = error?.errorCode
                val message = error?.errorMsg
                Log.d("TAds", "gdt splash onNoAD error: $code $message")
                val slotHolder = slotA as AdSlotHolder
                val errorCode = error?.errorCode
                val errorMsg = error?.errorMsg
                // The finished flag ensures the error callback and the finish callback run at most
                // once per holder. With a listener present, requestId must be non-null or the cast
                // throws.
                if (!slotHolder.finished) {
                    slotHolder.finished = true
                    val listener = slotHolder.listener as SplashAdListener?
                    if (listener != null) {
                        listener.onSplashFail(
                            AdProvider.GDT,
                            slotHolder.adSlotId as String?,
                            slotHolder.requestId as String,
                            errorCode, errorMsg
                        )
                    }
                    (slotHolder.callback as Function0<*>).invoke()
                    // Dropped after the callback runs, so the splash object is released only once,
                    // on the first failure.
                    slotHolder.ad = null
                }
            }
        }
    }

    /**
     * This is interstitial only. The code 0 and the fixed message stand in for the SDK error that
     * this callback lacks.
     */
    override fun onRenderFail() {
        Log.d("TAds", "gdt interstitial onRenderFail")
        // The cast allows null, but the !! on the next line still throws if slotD is null.
        val gdtInterstitialAd = slotD as GdtInterstitialAd?
        gdtInterstitialAd!!.finish(0, "onRenderFail")
    }

    override fun onRenderSuccess() {
        Log.d("TAds", "gdt interstitial onRenderSuccess")
    }

    override fun onVideoCached() {
        Log.d("TAds", "gdt interstitial onVideoCached")
    }
}
