/*
 * Acts on an alert according to type. Type 0 detaches it from its parent and logs failures instead
 * of throwing, type 1 calls hide, and other types remove it.
 */
package app.alerter

import android.util.Log
import android.view.ViewGroup

class ViewRemover(
	private val view: AlertLayout,
	private val type: Int
) : Runnable {
	
	override fun run() {
		
		when (type) {
			0 -> {
				
				try {
					
					if (view.parent != null) {
						
						try {
							
							val parent =
								view.parent as ViewGroup
							
							parent.removeView(view)
							
							// the listener is read here but not invoked
							view.onHideListener
						} catch (e: Exception) {
							
							Log.e(
								ViewRemover::class.java.simpleName,
								"Cannot remove from parent layout"
							)
						}
					}
				} catch (e: Exception) {
					
					Log.e(
						ViewRemover::class.java.simpleName,
						Log.getStackTraceString(e)
					)
				}
			}
			
			1 -> {
				
				view.hide()
			}
			
			else -> {
				
				// The as? cast makes a missing or non-ViewGroup parent a no-op.
				val parent = view.parent as? ViewGroup
				
				parent?.removeView(view)
			}
		}
	}
}
