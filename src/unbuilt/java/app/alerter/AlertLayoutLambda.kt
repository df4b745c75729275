/*
 * Type 0 returns the alert space view, and any other type returns full height minus the top and
 * bottom insets.
 */
package app.alerter

import android.view.View

class AlertLayoutLambda(
	private val view: AlertLayout,
	private val type: Int
) : () -> Any? {
	
	override fun invoke(): Any? =
		when (type) {
			0 ->
				view.findViewById<View>(R.id.tvAlertSpace)
			
			else ->
				view.fullHeight() - view.topInset() - view.bottomInset()
		}
}
