package app.headers

import app.scanner.BarcodeImageProperties
import barcode.BarcodeWriter
import frame.Frame
import matrix.BitGrid
import java.util.Arrays

/**
 * source is read as a value list by most members but as a BarcodeWriter by encodeProperties. kind
 * selects the toString form.
 */
abstract class PropertyEncoder(
    val source: Any?,
    val kind: Int
) : HeaderSource {

    override val values: List<*>?
        get() = source as List<*>?

    override fun isEmpty(): Boolean {
        val values = source as List<*>
        // Both an empty list and a single constant frame count as empty.
        return values.isEmpty() || values.size == 1 && (values[0] as Frame).isConstant()
    }

    /**
     * Any exception from encoding or from encodeWith is printed and turned into null, so null
     * means failure.
     */
    fun encodeProperties(properties: BarcodeImageProperties): Any? {
        return try {
            val text = properties.text
            val format = properties.format
            val hints = properties.hints()
            val bitMatrix: BitGrid = (source as BarcodeWriter).encode(text, format, hints)
            encodeWith(properties, bitMatrix)
        } catch (exception: Exception) {
            exception.printStackTrace()
            null
        }
    }

    abstract fun encodeWith(properties: BarcodeImageProperties, matrix: BitGrid): Any?

    override fun toString(): String {
        val arg = this.kind
        return when (arg) {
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
