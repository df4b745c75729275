/*
 * Static helpers for Java callers: a flag that is fixed to false, a check that throws
 * IllegalStateException, and an image loader. The loader shows the placeholder first. It fetches
 * http(s) images on a new thread and posts the bitmap back to the view, while other uris are
 * decoded on the calling thread.
 */
package util

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import java.net.URL
import kotlin.concurrent.thread

object Utils {
    /** The fragments' getContext() fix stays on: no fragment uses the legacy context. */
    @JvmStatic
    fun usesLegacyContext(context: Context?): Boolean = false

    @JvmStatic
    fun checkState(expression: Boolean, message: String) {
        check(expression) { message }
    }

    /**
     * Shows the image at uri (a content/file uri, or an http(s) address read off the main thread)
     * in view; placeholder shows until then. A null view or uri does nothing.
     */
    @JvmStatic
    fun loadImage(view: ImageView?, uri: String?, placeholder: Drawable?) {
        if (view == null || uri == null) return
        placeholder?.let { view.setImageDrawable(it) }
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            thread {
                // Network, stream and decode failures all become null, and in that case the
                // placeholder stays.
                val bitmap = runCatching { URL(uri).openStream().use { BitmapFactory.decodeStream(it) } }.getOrNull()
                if (bitmap != null) view.post { view.setImageBitmap(bitmap) }
            }
        } else {
            // Here a failure also gives null, and setImageBitmap(null) then replaces the
            // placeholder with no image.
            val bitmap = runCatching { view.context.contentResolver.openInputStream(Uri.parse(uri))?.use { BitmapFactory.decodeStream(it) } }.getOrNull()
            view.setImageBitmap(bitmap)
        }
    }
}
