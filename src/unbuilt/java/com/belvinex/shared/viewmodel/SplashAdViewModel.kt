/*
 * Loads a splash ad by trying "csj" and then "gdt", with loadPlatform and retryNext advancing
 * platformIndex on a missing id or a reported failure. The csj path asks for an ad sized to the
 * full real display, and the gdt path only fetches a full-screen ad. When every platform has been
 * tried, markLoadingDone sets the loading state to true through both a StateFlow and LiveData. The
 * csj listener calls reportFailure, which reports the first failure of an attempt and then moves
 * on.
 */
package com.belvinex.shared.viewmodel

import K1.SplashAdConfig
import N1.PreferenceStorage
import Q.GdtSplashListener
import T1.AdDataSource
import V1.AdLoadResult
import V1.AdPlatform
import V1.AdPosition
import a2.CsjSplashListener
import a2.CsjSplashRequestInfo
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import android.view.WindowManager
import androidx.lifecycle.MutableLiveData
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.qq.e.ads.splash.SplashAD
import kotlinx.coroutines.flow.MutableStateFlow

class SplashAdViewModel(
    application: Application,
    fastDataSource: AdDataSource,
    cacheDataSource: AdDataSource,
    networkDataSource: AdDataSource,
    preferenceStorage: PreferenceStorage
) : AdViewModel(application, fastDataSource, cacheDataSource, networkDataSource, preferenceStorage) {
    /**
     * Replaced on each gdt attempt; the previous instance is not destroyed here.
     */
    var gdtSplashAd: SplashAD? = null
    var gdtAdReady: Boolean = false
    var csjSplashAd: CSJSplashAd? = null
    /**
     * Cleared when each csj load starts, so reportFailure acts only once per csj attempt.
     */
    var failureReported: Boolean = false
    /**
     * Set to the csj id when a csj load starts, and sent in failure reports.
     */
    var adId: String? = null
    var backupAdId: String? = null
    /**
     * Starts at 0 and is incremented only by retryNext.
     */
    var platformIndex: Int = 0

    val adState = MutableStateFlow<Any?>(null)
    val liveData = MutableLiveData<Any?>(null)
    val splashLiveData = liveData
    /**
     * Goes to true only in markLoadingDone, which runs when the platform list is exhausted.
     */
    val _loadingState = MutableStateFlow(false)
    val _loadingLiveData = MutableLiveData(false)
    val loadingLiveData = _loadingLiveData

    val _successState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    val _successLiveData: MutableLiveData<Boolean> = MutableLiveData(false)
    val successLive = _successLiveData

    val platforms: ArrayList<String> = arrayListOf("csj", "gdt")

    fun loadPlatform(activity: Context, requestParams: SplashAdConfig, container: ViewGroup) {
        // After both platforms, index 2 ends the chain and publishes the finished state.
        if (platformIndex >= platforms.size) {
            Log.d("TAds", "splash all load finish")
            markLoadingDone()
            return
        }

        when (platforms[platformIndex]) {
            "csj" -> {
                if (TextUtils.isEmpty(requestParams.csjAdId)) {
                    Log.d("TAds", "splash csj not adId")
                    retryNext(activity, requestParams, container)
                } else {
                    failureReported = false
                    adId = requestParams.csjAdId
                    // Splash preload is always enabled; the request info is attached only when
                    // appId, mediaId and extra are all non-null.
                    val splashPreloadMediationAdSlot = MediationAdSlot.Builder().apply {
                        setMuted(false)
                        setSplashPreLoad(true)
                        val appId = requestParams.appId
                        val mediaId = requestParams.mediaId
                        val extra = requestParams.extra
                        if (appId != null && mediaId != null && extra != null) {
                            setMediationSplashRequestInfo(CsjSplashRequestInfo(appId, mediaId, extra, null))
                        }
                    }

                    // getRealSize gives the full display size, including the areas under system
                    // bars.
                    val wm = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val realScreenSize = Point()
                    wm.defaultDisplay.getRealSize(realScreenSize)
                    val realWidth: Int = realScreenSize.x
                    val wm2 = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val realScreenSize2 = Point()
                    wm2.defaultDisplay.getRealSize(realScreenSize2)
                    val realHeight: Int = realScreenSize2.y

                    // The express size is rounded to dp: a real width of 1080 px at density 2.75
                    // gives 392.7 + 0.5 = 393.2, which becomes 393.
                    val adSlot = AdSlot.Builder()
                        .setCodeId(adId)
                        .setExpressViewAcceptedSize(
                            (realWidth / Resources.getSystem().displayMetrics.density + 0.5f).toInt().toFloat(),
                            (realHeight / Resources.getSystem().displayMetrics.density + 0.5f).toInt().toFloat()
                        )
                        .setImageAcceptedSize(realWidth, realHeight)
                        .setAdLoadType(TTAdLoadType.LOAD)
                        .setMediationAdSlot(
                            splashPreloadMediationAdSlot.build()
                        )
                        .build()

                    // The result comes back through CsjSplashListener, which receives the
                    // container and this view model.
                    TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(
                        adSlot,
                        CsjSplashListener(requestParams, activity, container, this), 4000
                    )
                }
            }

            "gdt" -> {
                // A missing gdt id moves the index past the end, which ends the chain through
                // markLoadingDone.
                if (TextUtils.isEmpty(requestParams.gdtAdId)) {
                    Log.d("TAds", "splash gdt not adId")
                    retryNext(activity, requestParams, container)
                } else {
                    gdtSplashAd = SplashAD(
                        activity,
                        requestParams.gdtAdId,
                        GdtSplashListener(requestParams, activity, container, this),
                        3000
                    )
                    // The fetch does not show the ad; GdtSplashListener receives the outcome.
                    gdtSplashAd!!.fetchFullScreenAdOnly()
                }
            }
        }
    }

    fun retryNext(activity: Context, requestParams: SplashAdConfig, container: ViewGroup) {
        platformIndex++
        loadPlatform(activity, requestParams, container)
    }

    /**
     * The StateFlow updates at once, while the LiveData value is posted to the main thread.
     */
    fun markLoadingDone() {
        _loadingState.value = true
        _loadingLiveData.postValue(true)
    }

    companion object {
        @JvmStatic
        fun reportFailure(
            viewModel: SplashAdViewModel, activity: Context, requestParams: SplashAdConfig, container: ViewGroup,
            adError: CSJAdError?
        ) {
            // A null error is reported as code 0 with an empty message, and the next platform is
            // tried only once per attempt.
            if (!viewModel.failureReported) {
                viewModel.failureReported = true
                viewModel.reportAd(
                    AdPosition.SPLASH,
                    AdLoadResult.FAIL,
                    adError?.code ?: 0, adError?.msg ?: "",
                    viewModel.adId, viewModel.backupAdId, AdPlatform.CSJ
                )
                viewModel.retryNext(activity, requestParams, container)
            }
        }
    }
}
