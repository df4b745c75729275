/*
 * Exposes source as a HeaderSource value list and judges emptiness from that list.
 */
package app.headers

import frame.Frame

// Moved out of src/main/java/app/headers/PropertyEncoder.kt unchanged: the value-list
// (HeaderSource) role of a library class that the optimiser merged into the app's encoder base.
// Nothing in the app calls it.
abstract class PropertyEncoder(
    val source: Any?,
    val kind: Int
) : HeaderSource {

    override val values: List<*>?
        get() = source as List<*>?

    override fun isEmpty(): Boolean {
        // A null source fails this cast, even though the values getter returns null for it.
        val values = source as List<*>
        // Both an empty list and a single constant frame count as empty.
        return values.isEmpty() || values.size == 1 && (values[0] as Frame).isConstant()
    }
}
