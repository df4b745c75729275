/*
 * Builds cache keys for Uri data. Resource URIs get the current night-mode bits appended, so light
 * and dark variants are cached separately; any other Uri is keyed by its string alone.
 */
package app.image

import android.content.res.Configuration
import android.net.Uri

import app.image.b

import r.j_2

internal class UriKeyer : b<Uri> {
    override fun a(data: Uri, options: j_2): String {
        // Resource URIs are keyed per night mode
        if (data.scheme == "android.resource") {
            return data.toString() + '-' + (options.context.resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK)
        }

        return data.toString()
    }
}
