/*
 * Holds one app-wide reference; being weak, it lets the stored container still be garbage
 * collected.
 */
package ad

import android.view.ViewGroup
import java.lang.ref.WeakReference

/** Keeps the container an ad is shown in (AdViewModelTask kind 4). */
class AdContainerHelper {
    companion object {
        @JvmField
        var containerRef: WeakReference<ViewGroup>? = null
    }
}
