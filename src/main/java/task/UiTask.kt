/*
 * A Runnable that sets the container to GONE or VISIBLE and never to INVISIBLE, so a hidden
 * container takes no layout space.
 */
package task

import android.view.View
import android.view.ViewGroup

/** Runs on the main thread with the ad container: shows it unless hide is set. */
class UiTask(
    private val container: ViewGroup,
    private val hide: Boolean,
) : Runnable {
    override fun run() {
        container.visibility = if (hide) View.GONE else View.VISIBLE
    }
}
