/*
 * Builds the barcode picture as SVG markup text and returns it as a String. It writes an svg root
 * and a full-size background rect, one rounded rect per set module, an optional centred text
 * element holding the escaped contents, and the closing tag, all into one StringBuilder. The
 * opening tags start from SvgTemplates.format output given size, height and tag fragments, and
 * further appends extend them. Colours are written as hex through SvgColors, with the alpha
 * channel written separately as fill-opacity.
 */
package render

import android.graphics.Color
import app.headers.PropertyEncoder
import app.scanner.BarcodeImageProperties
import com.google.zxing.common.BitMatrix
import templates.SvgTemplates
import ui.SvgColors

class SvgGridRenderer(
    source: Any?,
    kind: Int,
) : PropertyEncoder(source, kind) {
    override fun encodeWith(
        properties: BarcodeImageProperties,
        matrix: BitMatrix,
    ): Any {
        val builder = StringBuilder()
        val size = properties.size
        val height = properties.height
        builder.append(
            SvgTemplates.format(
                size,
                height,
                "<svg width=\"",
                "\" height=\"",
                "\" viewBox=\"0 0 ",
            ).append(size)
                .append(" ")
                .append(height)
                .append("\" xmlns=\"http://www.w3.org/2000/svg\">\n")
                .toString(),
        )
        val background = SvgColors.toHex(properties.backgroundColor)
        // Alpha is scaled from the 0 to 255 range to 0 to 1 for fill-opacity, so alpha 128 becomes
        // about 0.502.
        val alpha = Color.alpha(properties.backgroundColor) / 255.0f
        builder.append(
            SvgTemplates.format(
                properties.size,
                properties.height,
                "<rect x=\"0\" y=\"0\" width=\"",
                "\" height=\"",
                "\" style=\"fill:",
            ).append(background)
                .append(";fill-opacity:")
                .append(alpha)
                .append("\"/>\n")
                .toString(),
        )
        // The cell width splits the full size. The cell height splits the height left after
        // subtracting getCharacterWidth(), even when no text is drawn.
        val cellWidth = properties.size.toFloat() / matrix.width
        val cellHeight = (properties.height.toFloat() - properties.getCharacterWidth()) / matrix.height
        // Scale 0 gives square corners. Scale 1 gives rx and ry equal to half a cell width.
        val cornerRadius = cellWidth / 2.0f * properties.scale
        val foreground = SvgColors.toHex(properties.frontColor)
        val foregroundAlpha = Color.alpha(properties.frontColor) / 255.0f
        val rows = matrix.height
        // Rows form the outer loop, so the rects are written row by row, while matrix.get still
        // takes the column first.
        for (row in 0 until rows) {
            val width = matrix.width
            for (col in 0 until width) {
                if (matrix.get(col, row)) {
                    builder.append(
                        "<rect x=\"" +
                            col * cellWidth +
                            "\" y=\"" +
                            row * cellHeight +
                            "\" width=\"" +
                            cellWidth +
                            "\" height=\"" +
                            cellHeight +
                            "\" rx=\"" +
                            cornerRadius +
                            "\" ry=\"" +
                            cornerRadius +
                            "\" style=\"fill:" +
                            foreground +
                            ";fill-opacity:" +
                            foregroundAlpha +
                            "\"/>\n",
                    )
                }
            }
        }
        if (!properties.withoutText) {
            // The contents are escaped so that they stay text inside the SVG markup.
            val text = properties.contents
                .replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
            val fontSize = properties.getCharacterWidth()
            // The baseline sits a tenth of the font size above the bottom edge, and text-anchor
            // middle centres the text on x = size / 2.
            builder.append(
                "<text x=\"" +
                    properties.size / 2.0f +
                    "\" y=\"" +
                    (properties.height.toFloat() - properties.getCharacterWidth() / 10.0f) +
                    "\" text-anchor=\"middle\" font-size=\"" +
                    fontSize +
                    "\" style=\"fill:" +
                    SvgColors.toHex(properties.frontColor) +
                    ";fill-opacity:" +
                    Color.alpha(properties.frontColor) / 255.0f +
                    "\">" +
                    text +
                    "</text>\n",
            )
        }
        // The closing tag must come last, after every rect and the optional text element.
        builder.append("</svg>\n")
        val result = builder.toString()
        return result
    }
}
