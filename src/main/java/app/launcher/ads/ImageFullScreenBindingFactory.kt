/*
 * Each invoke inflates a new binding from the activity's layout inflater with no parent; it does
 * not cache the result itself.
 */
package app.launcher.ads

import android.app.Activity
import com.bradelin.scanner.databinding.ActivityImageFullScreenBinding

/** Builds ImageFullScreenActivity's view binding on first use. */
class ImageFullScreenBindingFactory(private val activity: Activity) :
    () -> ActivityImageFullScreenBinding {
    override fun invoke(): ActivityImageFullScreenBinding =
        ActivityImageFullScreenBinding.inflate(activity.layoutInflater)
}
