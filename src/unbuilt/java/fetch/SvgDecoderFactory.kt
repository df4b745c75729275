/*
 * Decides whether a fetch request holds SVG, returning an SvgDecoder over its source if so and
 * null otherwise. A request counts as SVG when its MIME type is image/svg+xml, or when its bytes
 * start with SVG_PREFIX and SVG_MARKER appears within the first 1024 bytes.
 */
package fetch

import config.Options
import load.FetchRequest

class SvgDecoderFactory : SourceFactory {
    override fun create(
        request: FetchRequest,
        options: Options,
    ): Fetcher? {
        var markerFound: Long = -1L
        val isSvg = if (request.mimeType == "image/svg+xml") true else {
            val src = request.source.getBufferedSource()
            if (src.rangeEquals(0L, SvgSignatures.SVG_PREFIX)) {
                val marker = SvgSignatures.SVG_MARKER
                val bytes = marker.data
                require(bytes.size > 0) { "bytes is empty" }
                val first = bytes[0]
                // Subtracting the marker length keeps a whole match inside the first 1024 bytes,
                // so with a 4-byte marker the candidate starts are searched below 1020.
                val limit = 1024L - bytes.size
                var from = 0L
                // Looks for the marker within the first 1024 bytes.
                while (true) {
                    if (from >= limit) {
                        markerFound = -1L
                        break
                    }
                    markerFound = src.indexOf(first, from, limit)
                    if (markerFound == -1L || src.rangeEquals(markerFound, marker)) {
                        break
                    }
                    // A first-byte hit that is not the full marker restarts the search one byte
                    // later.
                    from = markerFound + 1L
                }
                markerFound != -1L
            } else {
                false
            }
        }
        return if (isSvg) {
            SvgDecoder(request.source, options)
        } else {
            null
        }
    }

    /**
     * Every instance compares equal and shares one hash code, since the factory holds no state.
     */
    override fun equals(other: Any?): Boolean = other is SvgDecoderFactory

    override fun hashCode(): Int = true.hashCode()
}
