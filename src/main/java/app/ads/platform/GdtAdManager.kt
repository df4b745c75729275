/*
 * Starts the GDT SDK from its app id and hands out GDT loaders for splash, interstitial and reward
 * video. Each getter builds a new object from the matching id on every call, so each request gets
 * its own holder, and isEnabled stays false until the SDK start has been reported.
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
import com.bradelin.scanner.BarcodeScannerApplication
import com.qq.e.comm.managers.GDTAdSdk

/**
 * The GDT ad platform: starts its SDK and hands out its splash, interstitial and reward video.
 */
class GdtAdManager(
    val appId: String?,
    val splashId: String?,
    val interstitialId: String?,
    val rewardId: String?,
) : AdPlatform {
    // Set by GdtInitListener once the SDK has started.
    var initialized = false

    override fun isEnabled(): Boolean = initialized

    override fun getProvider(): AdProvider = AdProvider.GDT

    override fun getAdPresenter(): AdPresenter = GdtInterstitialAd(interstitialId, false)

    override fun getAdLoader(): AdLoader = AdSlotHolder(rewardId, 1)

    override fun getBannerLoader(): BannerAdLoader = AdSlotHolder(splashId, 1)

    override fun initialize(app: BarcodeScannerApplication, addToTotal: SwitchSupplier, resultListener: InitResultListener) {
        val id = appId
        // Without an app id the SDK is not started; the platform still counts as done.
        if (id.isNullOrEmpty()) {
            Log.d("TAds", "gdt appId null")
            addToTotal.invoke()
            return
        }
        // The SDK is set up first and started second; the start result goes to a GdtInitListener
        // holding this manager, addToTotal and resultListener.
        GDTAdSdk.initWithoutStart(app, id)
        GDTAdSdk.start(GdtInitListener(this, addToTotal, resultListener))
    }
}
