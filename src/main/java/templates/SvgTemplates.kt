/*
 * Every call returns a new StringBuilder.
 */
package templates

/**
 * Joins prefix + first + middle + second + suffix, the pattern the SVG renderer builds its tags
 * with.
 */
object SvgTemplates {
    /**
     * For example, format(3, 4, "(", ",", ")") gives a builder holding (3,4).
     */
    fun format(first: Int, second: Int, prefix: String, middle: String, suffix: String): StringBuilder =
        StringBuilder(prefix).append(first).append(middle).append(second).append(suffix)
}
