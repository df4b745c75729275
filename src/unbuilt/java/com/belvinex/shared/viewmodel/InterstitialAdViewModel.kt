/*
 * Drives interstitial ads through an ordered platform list, falling through to the next platform
 * when an id is missing, as the banner and splash models do. The loading, handled and retryPending
 * flags control when a chain may start. showIfReady reads the config from configState, onAutoShow
 * schedules a delayed load through InterstitialScheduleTask, and onManualShow starts a load at
 * once. platforms is lateinit, so it must be assigned before loadPlatform runs, or reading it
 * throws UninitializedPropertyAccessException.
 */
package com.belvinex.shared.viewmodel

import E0.GdtInterstitialListener
import K1.AdConfigResponse
import K1.InterstitialAdConfig
import N1.PreferenceStorage
import T1.AdDataSource
import a2.CsjInterstitialListener
import a2.InterstitialScheduleTask
import android.app.Activity
import android.app.Application
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import java.util.UUID
import kotlinx.coroutines.launch

@Suppress("SameParameterValue")
class InterstitialAdViewModel(
    application: Application,
    fastDataSource: AdDataSource,
    cacheDataSource: AdDataSource,
    networkDataSource: AdDataSource,
    preferenceStorage: PreferenceStorage
) : AdViewModel(application, fastDataSource, cacheDataSource, networkDataSource, preferenceStorage) {
    /**
     * Set by the first successful onAutoShow or onManualShow; nothing in this class resets it, so
     * each of those runs at most once per view model.
     */
    var handled: Boolean = false
    /**
     * True from the start of a chain until loadPlatform runs past the last platform.
     */
    var loading: Boolean = false
    /**
     * When true at the end of a chain, a delayed reload is scheduled; this class itself only ever
     * sets it to false.
     */
    var retryPending: Boolean = false
    var csjFullScreenAd: TTFullScreenVideoAd? = null
    var csjAdId: String? = null
    var requestId: String? = null
    lateinit var platforms: ArrayList<String>
    var platformIndex: Int = 0
    var gdtInterstitialAd: UnifiedInterstitialAD? = null
    var gdtAdPending: Boolean = false

    fun scheduleLoad(
        activity: Activity,
        requestParams: InterstitialAdConfig,
        delay: Long
    ) {
        // Runs in viewModelScope, so the delayed task is cancelled when the view model is cleared.
        viewModelScope.launch(
            block = InterstitialScheduleTask(
                delay,
                this@InterstitialAdViewModel,
                activity,
                requestParams,
                null
            )
        )
    }

    fun loadPlatform(
        activity: Activity,
        requestParams: InterstitialAdConfig,
        showOnLoad: Boolean
    ) {
        // End of the chain: loading is cleared, and a show-on-load request or a pending retry
        // schedules a fresh attempt after loadDelay, so all platforms can be retried.
        if (platformIndex >= platforms.size) {
            loading = false
            if (showOnLoad || retryPending) {
                scheduleLoad(activity, requestParams, requestParams.loadDelay)
            }
            Log.d("TAds", "interstitial all load finish")
            return
        }

        when (platforms[platformIndex]) {
            "csj" -> {
                if (TextUtils.isEmpty(requestParams.csjAdId)) {
                    Log.d("TAds", "interstitial csj not adId")
                    loadNext(activity, requestParams, showOnLoad)
                } else {
                    csjAdId = requestParams.csjAdId
                    val adSlot = AdSlot.Builder()
                        .setCodeId(csjAdId)
                        .setOrientation(1)
                        .setSupportDeepLink(true)
                        .setAdLoadType(TTAdLoadType.LOAD)
                        .setMediationAdSlot(
                            MediationAdSlot.Builder().setMuted(false).setVolume(0.7f)
                                .setBidNotify(true).build()
                        )
                        .build()
                    // Loads asynchronously; CsjInterstitialListener receives showOnLoad and this
                    // view model so it can continue the chain.
                    TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(
                        adSlot, CsjInterstitialListener(requestParams, activity, this, showOnLoad)
                    )
                }
            }

            "gdt" -> {
                val adId = requestParams.gdtAdId
                if (adId.isNullOrEmpty() || TextUtils.isEmpty(adId)) {
                    Log.d("TAds", "interstitial gdt not adId")
                    loadNext(activity, requestParams, showOnLoad)
                    return
                }
                // The previous gdt ad is destroyed before a new one is created, so only one is
                // held at a time.
                gdtInterstitialAd?.destroy()
                gdtAdPending = false
                val gi = UnifiedInterstitialAD(
                    activity, adId,
                    GdtInterstitialListener(requestParams, activity, this, showOnLoad)
                )
                gdtInterstitialAd = gi
                // gdtLoadFullScreen chooses between loading a full-screen ad and a regular one.
                if (requestParams.gdtLoadFullScreen) gi.loadFullScreenAD() else gi.loadAD()
            }
        }
    }

    fun loadNext(
        activity: Activity,
        requestParams: InterstitialAdConfig,
        showOnLoad: Boolean
    ) {
        platformIndex++
        loadPlatform(activity, requestParams, showOnLoad)
    }

    /**
     * Requires a successful config with an interstitial that is enabled and autoShowable. A call
     * made while loading only clears retryPending; otherwise it starts a new chain with showOnLoad
     * false.
     */
    fun showIfReady(activity: FragmentActivity) {
        val response = configState.value
        if (response == null || !response.success) return
        val requestParams = response.interstitial
        if (requestParams == null || !requestParams.enabled || !requestParams.autoShowable) return

        if (loading) {
            retryPending = false
            return
        }
        loading = true
        retryPending = false
        requestId = UUID.randomUUID().toString()
        platformIndex = 0
        loadPlatform(activity, requestParams, false)
    }

    /**
     * Checks autoShow rather than autoShowable, and shares the handled guard with onManualShow.
     */
    fun onAutoShow(activity: Activity, response: AdConfigResponse?) {
        if (response == null || !response.success) return
        val requestParams = response.interstitial
        if (requestParams != null && requestParams.enabled && requestParams.autoShow) {
            if (handled) return
            handled = true
            scheduleLoad(activity, requestParams, requestParams.autoShowDelay)
        }
    }

    fun onManualShow(activity: Activity, response: AdConfigResponse?) {
        if (response == null || !response.success) return
        val requestParams = response.interstitial
        if (requestParams != null && requestParams.enabled && requestParams.manualShow) {
            if (handled) return
            handled = true
            // handled is already set here, so a manual request that arrives during a load is
            // dropped for good.
            if (loading) {
                retryPending = false
                return
            }
            loading = true
            retryPending = false
            requestId = UUID.randomUUID().toString()
            platformIndex = 0
            loadPlatform(activity, requestParams, false)
        }
    }

    companion object {
        @JvmStatic
        fun isAutoShowable(response: AdConfigResponse?): Boolean {
            if (response == null || !response.success) return false
            val requestParams = response.interstitial
            return requestParams != null && requestParams.enabled && requestParams.autoShowable
        }

        @JvmStatic
        fun autoShowAdId(response: AdConfigResponse?): String? {
            if (response == null || !isAutoShowable(response)) return null
            val adId = response.interstitial?.adId
            // An empty id is returned as null, so callers see a single "no id" value.
            return if (adId.isNullOrEmpty()) null else adId
        }
    }
}
