/*
 * Logs a failed Lottie load as a warning under the LottieAnimationView tag, together with the
 * throwable, which may be null.
 */
package app.ui

import android.util.Log
import com.airbnb.lottie.LottieListener

/**
 * A Lottie animation that cannot be loaded from its URL keeps the view's placeholder image; the
 * failure is only logged.
 */
class LottieFailureListener : LottieListener<Throwable> {

    override fun onResult(result: Throwable?) {
        Log.w("LottieAnimationView", "cannot load the animation", result)
    }
}
