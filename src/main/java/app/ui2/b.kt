package app.ui2

import android.util.Log
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieListener

/**
 * Kind 2 (the only one used): a Lottie animation that cannot be loaded from its URL keeps the
 * view's placeholder image; the failure is only logged.
 */
class b(private val view: LottieAnimationView, private val kind: Int) : LottieListener<Throwable> {

    override fun onResult(result: Throwable?) {
        Log.w("LottieAnimationView", "cannot load the animation", result)
    }
}
