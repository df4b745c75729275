/*
 * Passes the last animated zoom value of a ValueAnimator with Float values on to a helper: to
 * secondary when the animation is cancelled, to primary when it ends.
 */
package camera

import android.animation.Animator
import android.animation.ValueAnimator

class ZoomAnimationListener(
    private val primary: ZoomHelper,
    private val secondary: ZoomHelper
) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {
        // No-op.
    }

    override fun onAnimationStart(animation: Animator) {
        // No-op.
    }

    override fun onAnimationCancel(animation: Animator) {
        // Android also calls onAnimationEnd after a cancel, so a cancelled animation reaches both
        // helpers.
        secondary.setZoom((animation as ValueAnimator).animatedValue as Float, true)
    }

    override fun onAnimationEnd(animation: Animator) {
        primary.setZoom((animation as ValueAnimator).animatedValue as Float, true)
    }

}
