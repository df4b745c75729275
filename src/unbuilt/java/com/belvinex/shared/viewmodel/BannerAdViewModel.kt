/*
 * Loads one banner ad by trying each entry of platforms in order, "csj" and then "gdt", and moving
 * on when the unit has no id for that platform or a load fails. loadBanner picks the unit, makes a
 * new requestId and sets platformIndex to 0 before calling loadPlatform. retryNext and
 * loadPlatform call each other until a load starts or the index runs past the list. Each listener
 * receives this view model together with the size and unit, so it can continue the chain. release
 * clears the observable state and destroys whichever ad objects are still held.
 */
package com.belvinex.shared.viewmodel

import K1.AdConfigResponse
import K1.AdUnitConfig
import N1.PreferenceStorage
import T1.AdDataSource
import V1.AdLoadResult
import V1.AdPlatform
import V1.AdPosition
import a2.CsjBannerListener
import a2.GdtBannerListener
import android.app.Application
import android.content.res.Resources
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.qq.e.ads.banner2.UnifiedBannerView
import java.lang.ref.WeakReference
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow

class BannerAdViewModel(
    application: Application,
    fastDataSource: AdDataSource,
    cacheDataSource: AdDataSource,
    networkDataSource: AdDataSource,
    preferenceStorage: PreferenceStorage
) : AdViewModel(application, fastDataSource, cacheDataSource, networkDataSource, preferenceStorage) {
    var bannerAd: TTNativeExpressAd? = null
    /**
     * Set to false when each csj load starts and to true by reportFailure, so only the first
     * failure of a csj attempt is reported and moves the chain forward.
     */
    var failureReported: Boolean = false
    /**
     * Id of the current csj attempt; reportFailure sends it in the failure report.
     */
    var csjAdId: String? = null
    var requestId: String? = null
    /**
     * Position in platforms: loadBanner sets it to 0 and only retryNext increments it.
     */
    var platformIndex: Int = 0
    /**
     * The view is held only weakly, so get() may return null; every use goes through safe calls.
     */
    var bannerViewRef: WeakReference<UnifiedBannerView?>? = null

    val adState = MutableStateFlow<Any?>(null)
    val bannerLiveData = MutableLiveData<Any?>(null)
    val banner = bannerLiveData
    val _loadingState = MutableStateFlow(false)
    val _loadingLiveData = MutableLiveData(false)
    val loadingLiveData = _loadingLiveData
    /**
     * List order decides priority, so csj is always tried before gdt.
     */
    val platforms: ArrayList<String> = arrayListOf("csj", "gdt")

    /**
     * The StateFlow values change at once, but postValue delivers the LiveData values later on the
     * main thread, so observers of the two may briefly disagree.
     */
    fun release() {
        adState.value = null
        bannerLiveData.postValue(null)
        _loadingState.value = false
        _loadingLiveData.postValue(false)
        bannerAd?.destroy()
        bannerViewRef?.get()?.destroy()
    }

    fun loadBanner(
        activity: FragmentActivity,
        response: AdConfigResponse?,
        widthPx: Int,
        heightPx: Int
    ) {
        // Returns without a request id or any load for a null or failed response, a null or empty
        // unit list, or no enabled unit of size "300*130".
        if (response == null || !response.success) return
        val units = response.units ?: return
        if (units.isEmpty()) return
        val unit =
            units.firstOrNull { it.enabled && it.size == "300*130" }
        if (unit == null) return
        // Every report from this chain shares this id until the next loadBanner call.
        requestId = UUID.randomUUID().toString()
        platformIndex = 0
        loadPlatform(activity, unit, widthPx, heightPx)
    }

    fun loadPlatform(
        activity: FragmentActivity,
        requestParams: AdUnitConfig,
        widthPx: Int,
        heightPx: Int
    ) {
        // With two platforms, index 2 ends the chain here; nothing is reported at this point.
        if (platformIndex >= platforms.size) {
            Log.d("TAds", "banner all load finish")
            return
        }

        // Banner currently only supports csj, gdt
        when (platforms[platformIndex]) {
            "csj" -> {
                val adId = requestParams.csjAdId
                // A missing csj id skips straight to gdt without a failure report.
                if (TextUtils.isEmpty(adId)) {
                    Log.d("TAds", "banner csj not adId")
                    retryNext(activity, requestParams, widthPx, heightPx)
                } else {
                    csjAdId = adId
                    failureReported = false

                    // The express size is in dp, rounded to nearest: 900 px at density 3.0 gives
                    // 900 / 3 + 0.5 = 300.5, which becomes 300. It uses the system density, not
                    // the activity's resources.
                    val adSlot = AdSlot.Builder()
                        .setCodeId(csjAdId)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setAdLoadType(TTAdLoadType.LOAD)
                        .setExpressViewAcceptedSize(
                            (widthPx / Resources.getSystem().displayMetrics.density + 0.5f).toInt().toFloat(),
                            (heightPx / Resources.getSystem().displayMetrics.density + 0.5f).toInt().toFloat()
                        )
                        .setImageAcceptedSize(widthPx, heightPx)
                        .setMediationAdSlot(
                            MediationAdSlot.Builder()
                                .setMuted(false)
                                .setVolume(0.7f)
                                .build()
                        )
                        .build()

                    // The result arrives asynchronously in CsjBannerListener, which can call
                    // reportFailure to fall through to gdt.
                    TTAdSdk.getAdManager().createAdNative(activity).loadBannerExpressAd(
                        adSlot,
                        CsjBannerListener(widthPx, heightPx, requestParams, activity, this)
                    )
                }
            }

            "gdt" -> {
                loadGdtBanner(activity, requestParams, widthPx, heightPx)
            }
        }
    }

    fun loadGdtBanner(
        activity: FragmentActivity,
        requestParams: AdUnitConfig,
        widthPx: Int,
        heightPx: Int
    ) {
        val adId = requestParams.gdtAdId
        // Both checks test for null or empty; either one skips gdt, which is the last platform, so
        // the chain ends.
        if (adId.isNullOrEmpty() || TextUtils.isEmpty(adId)) {
            Log.d("TAds", "banner gdt not adId")
            retryNext(activity, requestParams, widthPx, heightPx)
            return
        }

        // clear only drops the old reference; it does not destroy the earlier view.
        bannerViewRef?.clear()
        bannerViewRef = WeakReference(
            UnifiedBannerView(
                activity, adId,
                GdtBannerListener(widthPx, heightPx, requestParams, activity, this)
            )
        )
        // If the view has already been collected, get() returns null and no load starts.
        bannerViewRef?.get()?.loadAD()
    }

    fun retryNext(
        activity: FragmentActivity,
        requestParams: AdUnitConfig,
        widthPx: Int,
        heightPx: Int
    ) {
        // The skip and the retry recurse, but the depth is bounded by platforms.size.
        platformIndex++
        loadPlatform(activity, requestParams, widthPx, heightPx)
    }

    companion object {
        @JvmStatic
        fun reportFailure(
            viewModel: BannerAdViewModel, activity: FragmentActivity, requestParams: AdUnitConfig,
            widthPx: Int, heightPx: Int, code: Int, message: String
        ) {
            // Later failures for the same csj attempt are ignored, so the chain cannot advance
            // twice; the report always names CSJ and the current csjAdId.
            if (!viewModel.failureReported) {
                viewModel.failureReported = true
                viewModel.reportAd(
                    AdPosition.BANNER,
                    AdLoadResult.FAIL, code, message,
                    viewModel.csjAdId, viewModel.requestId, AdPlatform.CSJ
                )
                viewModel.retryNext(activity, requestParams, widthPx, heightPx)
            }
        }
    }
}
