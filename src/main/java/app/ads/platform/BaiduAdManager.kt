/*
 * Starts the Baidu SDK from its app id and hands its ad loaders to the waterfall. initialize calls
 * addToTotal on each path: at once when the app id is null or empty, otherwise from the SDK's
 * success or fail callback, and only those callbacks pass a result on to resultListener, always
 * with code 0. isEnabled mirrors initialized, so the platform stays off until the success callback
 * has run. The presenter and splash loader are new AdSlotHolder objects built from the matching id
 * on every call.
 */
package app.ads.platform

import android.util.Log
import app.ads.loader.AdLoader
import app.ads.loader.AdPresenter
import app.ads.loader.BannerAdLoader
import app.ads.loader.InitResultListener
import app.ads.loader.AdPlatform
import app.ads.loader.SwitchSupplier
import app.model.AdProvider
import app.model.InitStatus
import com.baidu.mobads.sdk.api.BDAdConfig
import com.bradelin.scanner.BarcodeScannerApplication

/**
 * The Baidu ad platform: starts its SDK and hands out its splash and interstitial. It has no
 * reward video, so its turn in that waterfall goes straight on to the next platform.
 */
class BaiduAdManager(
    val appId: String?,
    val splashId: String?,
    val interstitialId: String?,
) : AdPlatform {
    var initialized = false

    override fun isEnabled(): Boolean = initialized

    override fun getProvider(): AdProvider = AdProvider.BAIDU

    override fun getAdPresenter(): AdPresenter = AdSlotHolder(interstitialId, 3)

    override fun getAdLoader(): AdLoader = AdLoader { _, _, _, next -> next.invoke() }

    override fun getBannerLoader(): BannerAdLoader = AdSlotHolder(splashId, 0)

    override fun initialize(app: BarcodeScannerApplication, addToTotal: SwitchSupplier, resultListener: InitResultListener) {
        val id = appId
        if (id.isNullOrEmpty()) {
            Log.d("TAds", "baidu appId null")
            addToTotal.invoke()
            return
        }
        BDAdConfig.Builder().setAppsid(id).setBDAdInitListener(object : BDAdConfig.BDAdInitListener {
            override fun success() {
                Log.d("TAds", "baidu sdk init success")
                initialized = true
                // addToTotal runs before resultListener, so this start is counted before
                // InitResultListener adds BAIDU to AdWaterfall.readyPlatforms.
                addToTotal.invoke()
                resultListener.invoke(AdProvider.BAIDU, InitStatus.SUCCESS, 0, null)
            }

            override fun fail() {
                Log.d("TAds", "baidu sdk init failed")
                initialized = false
                addToTotal.invoke()
                resultListener.invoke(AdProvider.BAIDU, InitStatus.FAILURE, 0, null)
            }
        }).build(app).init()
    }
}
