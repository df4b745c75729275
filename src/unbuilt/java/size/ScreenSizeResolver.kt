package size

import android.content.Context
import common.Dimension

/**
 * Resolves a square size whose sides equal the larger dimension of the display.
 *
 * @param context The context
 */
class ScreenSizeResolver(private val context: Context) : SizeResolver {

    override suspend fun size(): Size {
        return context.resources.displayMetrics.let {
            // The larger side fits either orientation; a 1080x1920 display gives a 1920x1920 size.
            val size = Dimension.Pixels(Math.max(it.widthPixels, it.heightPixels))
            return@let Size(size, size)
        }
    }

    /**
     * Resolvers built on the same context are equal.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || (other is ScreenSizeResolver && context == other.context)
    }

    override fun hashCode(): Int {
        return context.hashCode()
    }

}
