package app.launcher.ads

import app.ads.loader.AdWaterfall
import config.ConfigHolder
import member.MemberManager
import model.AdConfig
import com.bradelin.scanner.databinding.ActivityLauncherBinding
import com.bradelin.scanner.presentation.views.activities.LauncherActivity
import java.util.UUID

/**
 * Dispatches on kind. 0 runs the splash-ad flow; the other kinds were library internals and give
 * null here. target and arg are cast for that kind, so a mismatched pair throws
 * ClassCastException.
 */
class LauncherAction(val kind: Int, val target: Any?, val arg: Any?) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val activity = target as LauncherActivity
                val config = arg as AdConfig
                // The splash ad runs only when ads are on, the user is not ad-free and splash is enabled.
                val shouldShow = ConfigHolder.adConfig?.enabled == true && !MemberManager.isAdFree() &&
                    ConfigHolder.adConfig?.splash?.enabled == true
                if (!shouldShow) {
                    activity.navigateNext()
                } else {
                    val container = (activity.binding.value as ActivityLauncherBinding).adContainer
                    val platforms = config.splashPlatforms
                    val listener = SplashAdListener(activity)
                    val onFailure = LauncherBindingFactory(activity, 1)
                    val ordered = AdWaterfall.orderPlatforms(platforms)
                    // With no platforms left after ordering, the failure callback runs at once and
                    // nothing is loaded.
                    if (ordered.isEmpty()) {
                        onFailure.invoke()
                    } else {
                        val index = kotlin.jvm.internal.Ref.IntRef()
                        // A fresh random id for each attempt is passed down with the listener, so
                        // every report from this attempt carries the same id.
                        val requestId = UUID.randomUUID().toString()
                        AdWaterfall.loadSplashAd(index, ordered, activity, container, requestId, listener, onFailure)
                    }
                }
                Unit
            }
            // Kinds 1 to 3 were library internals; they are kept in src/unbuilt.
            else -> null
        }
    }
}
