/*
 * Builds a new SimpleDateFormat on each call, for the pattern in the default locale.
 */
package app.time

import java.text.SimpleDateFormat
import java.util.Locale

/** The app's date formatter: the given pattern in the device's locale. */
object DateFormats {
    @JvmStatic
    fun createFormatter(pattern: String): SimpleDateFormat = SimpleDateFormat(pattern, Locale.getDefault())
}
