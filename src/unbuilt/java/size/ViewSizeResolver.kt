/*
 * Derives a target Size from a View's layout params, falling back to its laid-out size minus
 * padding. size returns at once when both sides resolve, otherwise it suspends until a
 * PreDrawSizeListener on the view's tree observer resumes it.
 */
package size

import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import common.Dimension
import kotlinx.coroutines.suspendCancellableCoroutine

class ViewSizeResolver(private val view: View) : SizeResolver {

    override suspend fun size(): Size {
        measureViewSize()?.let { return it }

        return suspendCancellableCoroutine { cont ->
            val viewTreeObserver = view.viewTreeObserver
            val preDrawListener = PreDrawSizeListener(this, viewTreeObserver, cont)

            viewTreeObserver.addOnPreDrawListener(preDrawListener)
            // Cancelling the coroutine removes the listener so it does not stay attached to the
            // view.
            cont.invokeOnCancellation { viewTreeObserver.removeOnPreDrawListener(preDrawListener) }
        }
    }

    fun measureViewSize(): Size? {
        val width = resolveDimension(
            paramSize = if (view.layoutParams != null) view.layoutParams.width else MATCH_PARENT,
            viewSize = view.width,
            paddingSize = view.paddingLeft + view.paddingRight
        ) ?: return null

        val height = resolveDimension(
            paramSize = if (view.layoutParams != null) view.layoutParams.height else MATCH_PARENT,
            viewSize = view.height,
            paddingSize = view.paddingTop + view.paddingBottom
        ) ?: return null

        return Size(width, height)
    }

    override fun equals(other: Any?): Boolean {
        return this === other || (other is ViewSizeResolver && view == other.view)
    }

    override fun hashCode(): Int {
        var result = view.hashCode()
        // Adds a fixed value, so equal views still give equal hashes, which keeps hashCode
        // consistent with equals.
        result = 31 * result + true.hashCode()
        return result
    }

    companion object {
        private fun resolveDimension(paramSize: Int, viewSize: Int, paddingSize: Int): Dimension? {
            // Example: a params width of 200 with padding 20 gives Pixels(180); MATCH_PARENT with
            // a laid-out width of 300 and padding 16 gives Pixels(284); an unmeasured view of
            // width 0 gives null, which makes size wait.
            return if (paramSize == WRAP_CONTENT) {
                Dimension.Original
            } else if (paramSize - paddingSize > 0) {
                Dimension.Pixels(paramSize - paddingSize)
            } else if (viewSize - paddingSize > 0) {
                Dimension.Pixels(viewSize - paddingSize)
            } else {
                null
            }
        }
    }
}
