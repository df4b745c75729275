package ui

/** Colour helpers for the SVG renderer. */
object SvgColors {
    /** An ARGB colour as "#RRGGBB" (the alpha goes to a separate opacity). */
    fun toHex(color: Int): String = String.format("#%06X", 0xFFFFFF and color)
}
