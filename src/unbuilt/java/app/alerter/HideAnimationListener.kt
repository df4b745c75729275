/*
 * Disables background clicks when the hide animation starts. When it ends, it clears the
 * animation, sets the view to GONE and schedules removal 100 ms later.
 */
package app.alerter

import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout

class HideAnimationListener(
	private val view: AlertLayout
) : Animation.AnimationListener {
	
	override fun onAnimationStart(animation: Animation) {
		
		val layout =
			view.findViewById<LinearLayout>(R.id.llAlertBackground)
		
		layout?.setOnClickListener(null)
		
		layout?.isClickable = false
	}
	
	override fun onAnimationEnd(animation: Animation) {
		
		view.clearAnimation()
		
		view.visibility = View.GONE
		
		view.postDelayed(
			ViewRemover(view, 0),
			100
		)
	}
	
	override fun onAnimationRepeat(animation: Animation) {
	}
}
