package templates

/** Joins s1 + a + s2 + b + s3, the pattern the SVG renderer builds its tags with. */
object SvgTemplates {
    fun format(a: Int, b: Int, s1: String, s2: String, s3: String): StringBuilder =
        StringBuilder(s1).append(a).append(s2).append(b).append(s3)
}
