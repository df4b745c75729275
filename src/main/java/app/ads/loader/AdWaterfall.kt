/*
 * Holds the shared list of ad platforms and walks it as a waterfall. Each load function takes a
 * shared index and skips platforms that are not enabled. It hands the first enabled platform the
 * request, with a callback that re-enters the same function to try the next platform. When the
 * index passes the end, onAllPlatformsFailed runs. orderPlatforms ranks the platform list by a
 * list of names before a walk, and the counters and onAllInitialized are mutable fields the walk
 * functions do not read.
 */
package app.ads.loader

import android.app.Activity
import android.content.Context
import android.util.Log
import android.widget.FrameLayout
import app.model.AdProvider
import app.launcher.ads.AdEventReporter
import app.launcher.ads.LauncherAction
import app.launcher.ads.SplashAdListener
import kotlin.jvm.internal.Ref

object AdWaterfall {
    @JvmField
    var initializedCount = 0

    @JvmField
    var platformCount = 0

    var platforms = ArrayList<AdPlatform>()


    @JvmField
    var readyPlatforms = ArrayList<String>()


    // Uses the given ids as order only if one of them names a known provider, else the ready order.
    fun orderPlatforms(adPlatformIds: List<String>?): List<AdPlatform> {
        // Example: ids ["x"] with no provider named x fall back to readyPlatforms, and a null or
        // empty list does too.
        val order: List<String> =
            if (adPlatformIds != null && adPlatformIds.any { id -> AdProvider.providers.any { it.name == id } }) {
                adPlatformIds
            } else {
                readyPlatforms
            }
        // sortedWith is stable and returns a new list, so platforms stays unchanged and ties keep
        // their stored order.
        return platforms.sortedWith(ListOrderComparator(order))
    }

    fun loadRewardVideoAd(
        index: Ref.IntRef,
        platforms: List<AdPlatform>,
        activity: Activity,
        requestId: String,
        reportListener: AdEventReporter,
        onAllPlatformsFailed: () -> Unit
    ) {
        // The index object is shared with the callback, so each re-entry resumes after the
        // platform just tried. Example: with three platforms and the first disabled, the second
        // gets the request and the index is left at 2.
        while (index.element < platforms.size) {
            // The post-increment advances the index before the loader runs, so a retry never picks
            // the same platform twice.
            val current = platforms[index.element++]
            if (!current.isEnabled()) {
                Log.d("TAds", current.getProvider().name + "未初始化成功跳过")
                continue
            }
            current.getAdLoader().load(activity, requestId, reportListener) {
                loadRewardVideoAd(
                    index, platforms, activity, requestId, reportListener, onAllPlatformsFailed
                )
            }
            // Returns after the hand-off; the walk continues only if the loader invokes the
            // callback.
            return
        }
        // Reached once the list is exhausted, including at once for an empty list.
        onAllPlatformsFailed()
    }

    fun loadSplashAd(
        index: Ref.IntRef,
        platforms: List<AdPlatform>,
        context: Context,
        adContainerView: FrameLayout,
        requestId: String,
        splashAdListener: SplashAdListener,
        onAllPlatformsFailed: () -> Any?
    ) {
        // Same walk as loadRewardVideoAd, but each enabled platform's banner loader gets the
        // container view and splash listener.
        while (index.element < platforms.size) {
            val current = platforms[index.element++]
            if (!current.isEnabled()) {
                Log.d("TAds", current.getProvider().name + "未初始化成功跳过")
                continue
            }
            current.getBannerLoader()
                .loadBanner(context, adContainerView, requestId, splashAdListener) {
                    loadSplashAd(
                        index,
                        platforms,
                        context,
                        adContainerView,
                        requestId,
                        splashAdListener,
                        onAllPlatformsFailed
                    )
                }
            return
        }
        onAllPlatformsFailed()
    }

    /**
     * Nullable and left null until assigned; nothing in this object invokes it.
     */
    @JvmField
    var onAllInitialized: LauncherAction? = null

    fun loadInterstitialAd(
        index: Ref.IntRef,
        platforms: List<AdPlatform>,
        activity: Activity,
        requestId: String,
        reportListener: AdEventReporter,
        onAllPlatformsFailed: () -> Unit
    ) {
        // Same walk again; each enabled platform's ad presenter receives the request through
        // present.
        while (index.element < platforms.size) {
            val current = platforms[index.element++]
            if (!current.isEnabled()) {
                Log.d("TAds", current.getProvider().name + "未初始化成功跳过")
                continue
            }
            current.getAdPresenter()
                .present(activity, requestId, reportListener) {
                    loadInterstitialAd(
                        index, platforms, activity, requestId, reportListener, onAllPlatformsFailed
                    )
                }
            return
        }
        onAllPlatformsFailed()
    }
}
