/*
 * Read-only iterator whose kind selects the source: an ElementStack, an object array, byte, int,
 * long or short arrays returned as their unsigned counterparts, or an AbstractList. hasNext and
 * next branch on the same kind, and index is the shared cursor, counting down for the stack and up
 * for every other source.
 */
package app.serial

import j9.ElementStack
import java.util.NoSuchElementException

open class ArrayIterator(val source: Any, val kind: Int) : MutableIterator<Any?> {

    var index = 0

    constructor(array: Array<*>) : this(array, 1)
    constructor(stack: ElementStack) : this(stack, 0) {
        // The cursor starts at the element count and counts down, so with three elements next
        // reads elements[0], [1] and [2] in turn.
        index = stack.elementCount
    }

    override fun hasNext() = when (kind) {
        0 -> index > 0
        1 -> index < (source as Array<*>).size
        2 -> index < (source as ByteArray).size
        3 -> index < (source as IntArray).size
        4 -> index < (source as LongArray).size
        5 -> index < (source as ShortArray).size
        else -> index < (source as AbstractList<*>).size
    }

    override fun next(): Any? = when (kind) {
        0 -> {
            val stack = (source as ElementStack)
            stack.elements[stack.elementCount - index--]
        }
        1 -> {
            try {
                (source as Array<*>)[index++]
            } catch (e: ArrayIndexOutOfBoundsException) {
                // The postfix increment has already moved index when the access fails, so this
                // step puts the cursor back at the array size.
                index--
                throw NoSuchElementException(e.message)
            }
        }
        2 -> {
            // Primitive kinds return unsigned values, so a byte of -1 comes back as UByte 255.
            if (index >= (source as ByteArray).size) throw NoSuchElementException(index.toString())
            (source)[index++].toUByte()
        }
        3 -> {
            if (index >= (source as IntArray).size) throw NoSuchElementException(index.toString())
            (source)[index++].toUInt()
        }
        4 -> {
            if (index >= (source as LongArray).size) throw NoSuchElementException(index.toString())
            (source)[index++].toULong()
        }
        5 -> {
            if (index >= (source as ShortArray).size) throw NoSuchElementException(index.toString())
            (source)[index++].toUShort()
        }
        else -> {
            if (!hasNext()) throw NoSuchElementException()
            (source as AbstractList<*>)[index++]
        }
    }

    /**
     * Removal always throws, so this iterator never changes its source.
     */
    override fun remove() {
        throw UnsupportedOperationException("Operation is not supported for read-only collection")
    }
}
