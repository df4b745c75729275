/*
 * Holds one vendor ad request at a time for a slot id: load starts a GDT reward video, loadBanner
 * starts a GDT or Baidu splash chosen by kind, and present starts a Baidu interstitial. Each
 * request first rejects a null or empty slot by running its failure task. Otherwise it stores
 * requestId, listener, callback and ad in shared fields and resets finished. Vendor listeners are
 * handed this holder, and onAdFailed reads those shared fields, so it must follow a request that
 * has started.
 */
package app.ads.platform

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import app.ads.loader.AdLoader
import app.ads.loader.AdPresenter
import app.ads.loader.AdRetryTask
import app.ads.loader.BannerAdLoader
import app.ads.loader.SplashAdRetryTask
import app.ads.reward.GdtRewardListener
import app.ads.splash.BaiduSplashListener
import app.launcher.ads.AdEventReporter
import app.launcher.ads.SplashAdListener
import app.model.AdProvider
import app.ui.ConstantProvider
import ads.adapter.GdtAdListener
import com.baidu.mobads.sdk.api.ExpressInterstitialAd
import com.baidu.mobads.sdk.api.SplashAd
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.splash.SplashAD

// Each kind holds a vendor ad slot.
class AdSlotHolder : AdLoader, BannerAdLoader, AdPresenter {
    /**
     * Set to false when each request starts and to true by the first onAdFailed for it, so later
     * failures of the same request report nothing and call nothing back.
     */
    var finished = false
    /**
     * Kind 1 is a GDT splash and kind 3 a Baidu interstitial. Other slot kinds load a Baidu splash
     * in loadBanner.
     */
    val kind: Int
    /**
     * Cast to String? wherever it is used; if it is null or empty, every request method runs its
     * failure task and returns without touching the other fields.
     */
    val adSlotId: Any?
    var callback: Any
    /**
     * Set only after the slot check passes, so calling onAdFailed before any request has started
     * throws UninitializedPropertyAccessException when requestId is read.
     */
    lateinit var requestId: Any
    var ad: Any? = null
    /**
     * Holds an AdEventReporter after load or present and a SplashAdListener after loadBanner;
     * onAdFailed picks which cast to use by kind.
     */
    var listener: Any? = null

    constructor(adSlotId: String?, kind: Int) {
        this.kind = kind
        this.adSlotId = adSlotId
        callback = ConstantProvider(4)
    }

    override fun load(activity: Activity, requestId: String, reporter: AdEventReporter, onFailure: AdRetryTask) {
        val slot = adSlotId as String?
        if (slot.isNullOrEmpty()) {
            Log.d("TAds", "gdt reward not adId")
            onFailure.invoke()
            return
        }
        this.requestId = requestId
        listener = reporter
        callback = onFailure
        // Cleared here so that onAdFailed can act once for this new request, even if an earlier
        // request already finished.
        finished = false
        ad = null
        val rewardAd = RewardVideoAD(
            activity,
            slot,
            GdtRewardListener(
                this,
                activity,
                onFailure,
                reporter,
                requestId,
            ),
            true,
        )
        // Stored before loadAD() starts the request, so the field already holds this ad whenever
        // the listener reaches the holder.
        ad = rewardAd
        rewardAd.loadAD()
    }

    override fun loadBanner(context: Context, container: FrameLayout, requestId: String, reporter: SplashAdListener, callback: SplashAdRetryTask) {
        when (kind) {
            1 -> {
                val slot = adSlotId as String?
                if (slot.isNullOrEmpty()) {
                    Log.d("TAds", "gdt splash not adId")
                    callback.invoke()
                    return
                }
                this.requestId = requestId
                listener = reporter
                this.callback = callback
                finished = false
                val splash = SplashAD(
                    context,
                    slot,
                    GdtAdListener(
                        reporter,
                        this,
                        requestId,
                        container,
                        2,
                    ),
                    3000,
                )
                ad = splash
                splash.fetchFullScreenAdOnly()
            }

            else -> {
                val slot = adSlotId as String?
                if (slot.isNullOrEmpty()) {
                    Log.d("TAds", "baidu splash not adId")
                    callback.invoke()
                    return
                }
                this.requestId = requestId
                listener = reporter
                this.callback = callback
                finished = false
                val splash = SplashAd(context, slot, BaiduSplashListener(this, container, reporter, requestId))
                ad = splash
                splash.load()
            }
        }
    }

    override fun present(activity: Activity, requestId: String, reporter: AdEventReporter, onFailure: AdRetryTask) {
        val slot = adSlotId as String?
        if (slot.isNullOrEmpty()) {
            Log.d("TAds", "baidu interstitial not adSlotId")
            onFailure.invoke()
            return
        }
        this.requestId = requestId
        listener = reporter
        this.callback = onFailure
        finished = false
        val interstitial = ExpressInterstitialAd(activity, slot)
        ad = interstitial
        // The load listener is attached before load() is called, so no load result can arrive
        // without a listener.
        interstitial.setLoadListener(BaiduInterstitialListener(this, reporter, requestId))
        (ad as ExpressInterstitialAd?)?.load()
    }

    fun onAdFailed(code: Int?, message: String?) {
        when (kind) {
            3 -> {
                if (!finished) {
                    // Set before the callback runs, so a failure raised again from inside the
                    // callback is ignored.
                    finished = true
                    (listener as AdEventReporter?)?.reportFail(AdProvider.BAIDU, adSlotId as String?, requestId as String, code, message)
                    (callback as Function0<*>).invoke()
                    (ad as ExpressInterstitialAd?)?.destroy()
                    // Cleared so the field no longer refers to the destroyed interstitial.
                    ad = null
                }
            }

            else -> {
                val reportedCode = 0
                if (!finished) {
                    finished = true
                    (listener as SplashAdListener?)?.onSplashFail(AdProvider.BAIDU, adSlotId as String?, requestId as String, reportedCode, message)
                    (callback as Function0<*>).invoke()
                    (ad as SplashAd?)?.destroy()
                    ad = null
                }
            }
        }
    }
}
