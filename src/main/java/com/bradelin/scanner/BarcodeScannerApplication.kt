/*
 * Prepares the process once at startup. Koin starts first, then the ad platforms are built from
 * string resources. They are registered in the shared AdWaterfall and counted before any of them
 * is initialized. The singleton component is created on the first generatedComponent call, not in
 * onCreate.
 */
package com.bradelin.scanner

import android.app.Application
import app.ads.loader.AdWaterfall
import app.ads.loader.InitResultListener
import app.ads.loader.SwitchSupplier
import app.ads.platform.BaiduAdManager
import app.ads.platform.GdtAdManager
import ads.csj.CsjAdProvider
import app.launcher.ads.SwitchCallback
import components.GeneratedComponentManager
import di.SingletonComponentImpl
import org.koin.core.context.startKoin
import org.koin.dsl.KoinAppDeclaration

/**
 * Starts Koin with the app modules (SwitchCallback kind 6) and the three ad SDKs; each SDK that
 * has reported in counts once (SwitchSupplier 0), and the last one lets the launcher's splash run.
 * It also holds the singleton component of the Hilt-style screens.
 */
class BarcodeScannerApplication : Application(), GeneratedComponentManager {
    /**
     * lazy creates it once, on first access, and later calls return the same instance.
     */
    private val singletonComponent by lazy { SingletonComponentImpl(this) }

    override fun generatedComponent(): Any = singletonComponent

    override fun onCreate() {
        super.onCreate()
        // Koin starts before anything below, so KoinComponent classes that call get() find their
        // definitions instead of failing because no Koin context has been started.
        @Suppress("UNCHECKED_CAST")
        startKoin(SwitchCallback(this, 6) as KoinAppDeclaration)
        val platforms = listOf(
            CsjAdProvider(
                getString(R.string.ads_csj_app_id), getString(R.string.ads_csj_splash_id),
                getString(R.string.ads_csj_interstitial_id), getString(R.string.ads_csj_reward_id)
            ),
            GdtAdManager(
                getString(R.string.ads_gdt_app_id), getString(R.string.ads_gdt_splash_id),
                getString(R.string.ads_gdt_interstitial_id), getString(R.string.ads_gdt_reward_id)
            ),
            BaiduAdManager(
                getString(R.string.ads_baidu_app_id), getString(R.string.ads_baidu_splash_id),
                getString(R.string.ads_baidu_interstitial_id)
            ),
        )
        // addAll appends to the shared list, so the three platforms keep this order.
        AdWaterfall.platforms.addAll(platforms)
        // The count is taken from the list, three here. It is set before any initialize call, so a
        // platform that reports back at once is counted against the full total.
        AdWaterfall.platformCount = platforms.size
        // Each platform gets its own new SwitchSupplier and InitResultListener.
        platforms.forEach { it.initialize(this, SwitchSupplier(0), InitResultListener()) }
    }
}
