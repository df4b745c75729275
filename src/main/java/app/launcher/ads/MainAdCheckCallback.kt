/*
 * Receives the list of ad platforms available to the main activity and, when ads are allowed,
 * starts a waterfall load of an interstitial (type 0) or a reward video (any other type). Both
 * branches first check that ads are enabled globally, that the member is not ad-free and that the
 * chosen format is enabled. If all checks pass, they mark the view model as showing an ad and wire
 * an AdEventReporter and a MainAdFallback into the loader. When any check fails,
 * onAdFinished(false) is called at once instead.
 */
package app.launcher.ads

import app.ads.loader.AdWaterfall
import com.bradelin.scanner.presentation.views.activities.MainActivity
import config.ConfigHolder
import member.MemberManager
import java.util.UUID
import kotlin.jvm.internal.Ref

class MainAdCheckCallback(private val activity: MainActivity, private val type: Int) : (List<String>?) -> Unit {
    override fun invoke(platforms: List<String>?) {
        when (type) {
            0 -> {
                // A null list returns before any check, so neither isShowingAd nor onAdFinished is
                // touched.
                if (platforms == null) return
                if (ConfigHolder.adConfig?.enabled == true &&
                    !MemberManager.isAdFree() &&
                    ConfigHolder.adConfig?.interstitial?.enabled == true
                ) {
                    activity.adViewModel().isShowingAd = true
                    val reporter = AdEventReporter(activity, 0)
                    val fallback = MainAdFallback(activity, 1)
                    // If ordering leaves no platform ids, the fallback runs at once with
                    // isShowingAd already set to true.
                    val platformIds = AdWaterfall.orderPlatforms(platforms)
                    if (platformIds.isEmpty()) {
                        fallback.invoke()
                        return
                    }
                    // Each load starts at the first platform with a new random ad unit id.
                    AdWaterfall.loadInterstitialAd(
                        index = Ref.IntRef(),
                        platforms = platformIds,
                        activity = activity,
                        requestId = UUID.randomUUID().toString(),
                        reportListener = reporter,
                        onAllPlatformsFailed = fallback
                    )
                } else {
                    activity.adViewModel().onAdFinished(false)
                }
            }
            else -> {
                if (platforms == null) return
                if (ConfigHolder.adConfig?.enabled == true &&
                    !MemberManager.isAdFree() &&
                    ConfigHolder.adConfig?.rewardVideo?.enabled == true
                ) {
                    activity.adViewModel().isShowingAd = true
                    val reporter = AdEventReporter(activity, 1)
                    val fallback = MainAdFallback(activity, 2)
                    val platformIds = AdWaterfall.orderPlatforms(platforms)
                    if (platformIds.isEmpty()) {
                        fallback.invoke()
                        return
                    }
                    // A fresh IntRef starts the index at 0, and a new UUID serves as the request
                    // id shared by every platform tried in this load.
                    AdWaterfall.loadRewardVideoAd(
                        index = Ref.IntRef(),
                        platforms = platformIds,
                        activity = activity,
                        requestId = UUID.randomUUID().toString(),
                        reportListener = reporter,
                        onAllPlatformsFailed = fallback
                    )
                } else {
                    activity.adViewModel().onAdFinished(false)
                }
            }
        }
    }
}
