/*
 * Rasterises a barcode BitMatrix into an ARGB_8888 bitmap sized by the image properties. It fills
 * the background, optionally draws the contents as text, then paints one rounded rectangle per set
 * module. Module rows share the height minus getCharacterWidth(), and that amount is subtracted
 * whether or not text is drawn.
 */
package render

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import app.headers.PropertyEncoder
import app.scanner.BarcodeImageProperties
import com.google.zxing.common.BitMatrix

class BitmapGridRenderer(
    source: Any?,
    kind: Int,
) : PropertyEncoder(source, kind) {
    override fun encodeWith(
        properties: BarcodeImageProperties,
        matrix: BitMatrix,
    ): Any {
        val bitmap = Bitmap.createBitmap(properties.size, properties.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.color = properties.backgroundColor
        paint.isAntiAlias = true
        canvas.drawRect(0.0f, properties.height.toFloat(), properties.size.toFloat(), 0.0f, paint)
        // For codes drawn with text, the contents are drawn as centred text along the bottom.
        // The baseline sits a tenth of the character width above the bottom edge.
        if (!properties.withoutText) {
            paint.color = properties.frontColor
            paint.isAntiAlias = true
            paint.textSize = properties.getCharacterWidth()
            paint.textAlign = Paint.Align.CENTER

            val text = properties.contents
            canvas.drawText(
                text,
                properties.size / 2.0f,
                properties.height.toFloat() - properties.getCharacterWidth() / 10.0f,
                paint.also { it.color = properties.frontColor },
            )
            // Clears the text size and alignment so they don't carry over. Colour and
            // anti-aliasing are set again just below.
            paint.reset()
        }
        // The radius is half a cell width times scale. For example, size 200 over a 25-wide matrix
        // gives 8-pixel cells, so scale 1 gives a 4-pixel radius. Scale 0 gives square cells and
        // turns anti-aliasing off.
        val cornerRadius = (properties.size.toFloat() / matrix.width) / 2.0f * properties.scale
        paint.color = properties.frontColor
        paint.isAntiAlias = cornerRadius != 0.0f
        val width = matrix.width
        for (col in 0 until width) {
            val height = matrix.height
            for (row in 0 until height) {
                if (matrix.get(col, row)) {
                    // The column offset is size / matrix.width times col. The row offset divides
                    // the height left after the text strip by matrix.height: height 120, character
                    // width 20 and 25 rows give 4-pixel rows.
                    val start = (properties.size.toFloat() / matrix.width) * col
                    val top = (properties.height.toFloat() - properties.getCharacterWidth()) / matrix.height * row
                    val end = start + (properties.size.toFloat() / matrix.width)
                    val bottom = top + (properties.height.toFloat() - properties.getCharacterWidth()) / matrix.height
                    canvas.drawRoundRect(start, top, end, bottom, cornerRadius, cornerRadius, paint)
                }
            }
        }
        return bitmap
    }
}
