/*
 * Turns pinch gestures on a view into a linear zoom value. The view's touch listener feeds a
 * ScaleGestureDetector, each scale step calls animateTo, and a short ValueAnimator runs toward the
 * clamped target while ZoomAnimationListener reports the result. setZoom lets other code such as
 * the slider set the value directly and, if asked, tell the listener.
 */
package camera

import android.animation.ValueAnimator
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

/**
 * Pinch zoom on a view. The zoom is linear, 0 to 1 (as the camera's setLinearZoom and the zoom
 * slider take it); each pinch step animates from the current zoom to the new one, and the value the
 * animation stops at is handed to the listener given to [attach].
 */
class ZoomHelper(private var zoom: Float) {

    private var listener: ((Float) -> Any?)? = null
    private var animator: ValueAnimator? = null

    fun attach(view: View, listener: (Float) -> Any?) {
        this.listener = listener
        val detector = ScaleGestureDetector(
            view.context,
            object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    // Spreading the fingers by a factor of 1.5 adds 0.5 to the zoom.
                    animateTo(zoom + detector.scaleFactor - 1f)
                    return true
                }
            })
        // The listener returns the detector's result, so the view counts the events the detector
        // handled as consumed.
        view.setOnTouchListener { _: View, event: MotionEvent -> detector.onTouchEvent(event) }
    }

    fun setZoom(value: Float, notify: Boolean) {
        zoom = value.coerceIn(0f, 1f)
        if (notify) {
            listener?.invoke(zoom)
        }
    }

    private fun animateTo(target: Float) {
        // Cancelling the running animation keeps only the latest pinch step active. Each new step
        // starts from the stored zoom, and the target is clamped so a wide spread never goes past
        // 1.
        animator?.cancel()
        animator = ValueAnimator.ofFloat(zoom, target.coerceIn(0f, 1f)).apply {
            duration = 100L
            addListener(ZoomAnimationListener(this@ZoomHelper, this@ZoomHelper))
            start()
        }
    }
}
