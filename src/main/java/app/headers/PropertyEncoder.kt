package app.headers

import app.scanner.BarcodeImageProperties
import com.google.zxing.Writer
import com.google.zxing.common.BitMatrix
import java.util.Arrays

/**
 * source is read as a value list by toString kind 0 but as a zxing Writer by encodeProperties. kind
 * selects the toString form. (The value-list members of a merged library class are in
 * src/unbuilt/java/app/headers/PropertyEncoder.kt.)
 */
abstract class PropertyEncoder(
    val source: Any?,
    val kind: Int
) {

    /**
     * Any exception from encoding or from encodeWith is printed and turned into null, so null
     * means failure.
     */
    fun encodeProperties(properties: BarcodeImageProperties): Any? {
        return try {
            val text = properties.contents
            val format = properties.format
            val hints = properties.getHints()
            val bitMatrix: BitMatrix = (source as Writer).encode(text, format, 0, 0, hints)
            encodeWith(properties, bitMatrix)
        } catch (exception: Exception) {
            exception.printStackTrace()
            null
        }
    }

    abstract fun encodeWith(properties: BarcodeImageProperties, matrix: BitMatrix): Any?

    override fun toString(): String {
        return when (kind) {
            // Prints "values=[...]" only for a non-empty list; otherwise the result is "".
            0 -> {
                val builder = StringBuilder()
                val values = source as List<*>
                if (!values.isEmpty()) {
                    builder.append("values=")
                    builder.append(Arrays.toString(values.toTypedArray()))
                }
                builder.toString()
            }
            else -> {
                super.toString()
            }
        }
    }
}
