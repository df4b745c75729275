package app.launcher.ads

import app.ads.loader.AdWaterfall
import app.cache.ConfigCache
import app.account.AdFreeStatus
import app.config.AdConfig
import app.factory.ValueFactory
import app.specs.ValueSpec
import com.bradelin.scanner.databinding.ActivityLauncherBinding
import com.bradelin.scanner.presentation.views.activities.LauncherActivity
import java.util.LinkedHashMap
import java.util.UUID

/**
 * Dispatches on kind. 0 runs the splash-ad flow, 1 builds a value, 2 builds a descriptor, and any
 * other kind builds a map of alternative names. target and arg are cast for that kind, so a
 * mismatched pair throws ClassCastException.
 */
class LauncherAction(val kind: Int, val target: Any?, val arg: Any?) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val activity = target as LauncherActivity
                val item = arg as AdConfig
                // The splash ad runs only when ads are on, the user is not ad-free and splash is enabled.
                val shouldShow = ConfigCache.current?.enabled == true && !AdFreeStatus.isAdFree() &&
                    ConfigCache.current?.splash?.enabled == true
                if (!shouldShow) {
                    activity.navigateNext()
                } else {
                    val container = (activity.binding.value as ActivityLauncherBinding).adContainer
                    val logicalItem = item.splashPlatforms
                    val listener = SplashAdListener(activity)
                    val onFailure = LauncherBindingFactory(activity, 1)
                    val ordered = AdWaterfall.orderPlatforms(logicalItem)
                    // With no platforms left after ordering, the failure callback runs at once and
                    // nothing is loaded.
                    if (ordered.isEmpty()) {
                        onFailure.invoke()
                    } else {
                        val index = kotlin.jvm.internal.u_2()
                        // A fresh random id for each attempt is passed down with the listener, so
                        // every report from this attempt carries the same id.
                        val requestId = UUID.randomUUID().toString()
                        AdWaterfall.loadSplashAd(index, ordered, activity, container, requestId, listener, onFailure)
                    }
                }
                Unit
            }
            1 -> ValueFactory.create(target as String, arg as ValueSpec)
            2 -> {
                val serializer = target as j9.w_2
                val serialName = arg as String
                val values = serializer.a_6
                val descriptor: j9.x0_2 = j9.v_2(serialName, values.size)
                for (value in values) {
                    // Each value becomes one element, added in array order under its name.
                    descriptor.j(value.name, false)
                }
                descriptor
            }
            else -> {
                val descriptor = target as h9.g
                val json = arg as k9.c_2
                val map = LinkedHashMap<String, Int>()
                l9.l_2.j(descriptor, json)
                val count = descriptor.d()
                for (i in 0 until count) {
                    // An element counts only if it carries exactly one annotation of this type.
                    // singleOrNull skips elements with none or with several.
                    val annotation = descriptor.f(i).filterIsInstance<k9.s_2>().singleOrNull()
                    if (annotation != null) {
                        for (name in annotation.names) {
                            val entity = if (descriptor.kind == h9.k.k) "enum value" else "property"
                            // Each name may map to only one index. For example, two properties
                            // that both list "id" throw here. A name repeated within one element
                            // also throws.
                            if (map.containsKey(name)) {
                                val message = "The suggested name '" + name + "' for " + entity + " " + descriptor.e(i) +
                                    " is already one of the names for " + entity + " " +
                                    descriptor.e(map.getValue(name)) + " in " + descriptor
                                throw f9.g(message)
                            }
                            map[name] = i
                        }
                    }
                }
                // With no names found, the shared empty map is returned instead of the
                // LinkedHashMap.
                if (map.isEmpty()) emptyMap<String, Int>() else map
            }
        }
    }
}
