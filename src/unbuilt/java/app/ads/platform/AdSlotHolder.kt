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
import app.converter.InterstitialLoadListener
import app.launcher.ads.AdEventReporter
import app.launcher.ads.SplashAdListener
import app.model.AdProvider
import app.ui2.ConstantProvider
import ads.adapter.GdtAdListener
import com.baidu.mobads.sdk.api.ExpressInterstitialAd
import com.baidu.mobads.sdk.api.SplashAd
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.splash.SplashAD
import java.io.IOException
import n9.r0_2
import n9.s0_2
import n9.u0
import u9.b0_2

// Kind 2 wraps an HTTP exchange; the other kinds hold a vendor ad slot.
class AdSlotHolder : AdLoader, BannerAdLoader, AdPresenter {
    var finished = false
    /**
     * Kind 1 is a GDT splash and kind 3 a Baidu interstitial. Other slot kinds load a Baidu splash
     * in loadBanner. Only the exchange constructor sets kind 2.
     */
    val kind: Int
    val adSlotId: Any?
    var callback: Any
    lateinit var requestId: Any
    var ad: Any? = null
    var listener: Any? = null

    constructor(adSlotId: String?, kind: Int) {
        this.kind = kind
        this.adSlotId = adSlotId
        callback = ConstantProvider(4)
    }

    /**
     * In this form the fields take other roles: adSlotId holds the call, requestId the event
     * listener, ad the finder, listener the codec, and callback the codec's connection.
     */
    constructor(call: r9.g?, eventListener: n9.x, finder: e3.e, codec: s9.c_2) {
        kind = 2
        adSlotId = call
        requestId = eventListener
        ad = finder
        listener = codec
        callback = codec.c()
    }

    override fun load(activity: Activity, requestId: String, reporter: AdEventReporter, container: AdRetryTask) {
        val slot = adSlotId as String?
        if (slot.isNullOrEmpty()) {
            Log.d("TAds", "gdt reward not adId")
            container.invoke()
            return
        }
        this.requestId = requestId
        listener = reporter
        callback = container
        // Cleared so that onAdFailed can report for this new request.
        finished = false
        ad = null
        val rewardAd = RewardVideoAD(
            activity,
            slot,
            GdtRewardListener(
                this,
                activity,
                container,
                reporter,
                requestId,
            ),
            true,
        )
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
                // Only fetches the ad. The listener was given the container it is shown in.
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

    override fun present(activity: Activity, requestId: String, reporter: AdEventReporter, container: AdRetryTask) {
        val slot = adSlotId as String?
        if (slot.isNullOrEmpty()) {
            Log.d("TAds", "baidu interstitial not adSlotId")
            container.invoke()
            return
        }
        this.requestId = requestId
        listener = reporter
        this.callback = container
        finished = false
        val interstitial = ExpressInterstitialAd(activity, slot)
        ad = interstitial
        // The listener is attached before load so that no load callback is missed.
        interstitial.setLoadListener(InterstitialLoadListener(this, reporter, requestId, 16))
        (ad as ExpressInterstitialAd?)?.load()
    }

    /**
     * The error is tracked first, so connection state is updated before any listener call. Each
     * finished side then gets either its end or its failure event. With both sides done and an
     * error, both requestFailed and responseFailed fire.
     */
    fun onExchangeEnd(bytesRead: Long, responseDone: Boolean, requestDone: Boolean, error: IOException?): IOException? {
        val eventListener = requestId as n9.x
        val call = adSlotId as r9.g
        if (error != null) {
            trackFailure(error)
        }
        if (requestDone) {
            if (error != null) {
                eventListener.requestFailed(call, error)
            } else {
                eventListener.requestBodyEnd(call, bytesRead)
            }
        }
        if (responseDone) {
            if (error != null) {
                eventListener.responseFailed(call, error)
            } else {
                eventListener.responseBodyEnd(call, bytesRead)
            }
        }
        return call.g(this, requestDone, responseDone, error)
    }

    /**
     * Reports at most once per load because finished guards it. The callback runs before the ad is
     * destroyed.
     */
    fun onAdFailed(code: Int?, message: String?) {
        when (kind) {
            3 -> {
                if (!finished) {
                    finished = true
                    (listener as AdEventReporter?)?.onAdFail(AdProvider.BAIDU, adSlotId as String?, requestId as String, code, message)
                    (callback as Function0<*>).invoke()
                    (ad as ExpressInterstitialAd?)?.destroy()
                    ad = null
                }
            }

            else -> {
                // Baidu splash failures always report code 0, whatever code is passed in.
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

    @Throws(IOException::class)
    fun openResponseBody(response: s0_2): u0 {
        val codec = listener as s9.c_2
        // On IOException, responseFailed is reported and the failure tracked before the exception
        // is rethrown.
        try {
            val contentType = s0_2.b("Content-Type", response)
            val contentLength = codec.f(response)
            val rawSource = codec.d(response)
            val source = r9.c_2(this, rawSource, contentLength)
            return u0(contentType, contentLength, a.a_2.g(source), 1)
        } catch (e: IOException) {
            (requestId as n9.x).responseFailed(adSlotId as r9.g, e)
            trackFailure(e)
            throw e
        }
    }

    @Throws(IOException::class)
    fun readResponseHeaders(expectContinue: Boolean): r0_2? {
        try {
            val headers = (listener as s9.c_2).e(expectContinue)
            // A null result is returned as is, with nothing attached.
            headers?.m = this
            return headers
        } catch (e: IOException) {
            (requestId as n9.x).responseFailed(adSlotId as r9.g, e)
            trackFailure(e)
            throw e
        }
    }

    /**
     * Marks this exchange finished and updates the connection's counters. For a b0_2 error with
     * code 8, only the second and later occurrences mark the connection. Any other code marks it,
     * unless the code is 9 and call.n is set. Other errors mark it when g is null or the error is
     * u9.a_2, and l grows only while m is 0.
     */
    fun trackFailure(error: IOException) {
        finished = true
        (ad as e3.e).c(error)
        val connection = (listener as s9.c_2).c()
        val call = adSlotId as r9.g
        // The connection's counters are changed only while holding its lock.
        synchronized(connection) {
            if (error is b0_2) {
                if (error.a == 8) {
                    connection.n++
                    if (connection.n > 1) {
                        connection.j = true
                        connection.l++
                    }
                } else if (error.a != 9 || !call.n) {
                    connection.j = true
                    connection.l++
                }
            } else if (connection.g == null || error is u9.a_2) {
                connection.j = true
                if (connection.m == 0) {
                    r9.i_2.d(call.a, connection.b_3, error)
                    connection.l++
                }
            }
        }
    }
}
