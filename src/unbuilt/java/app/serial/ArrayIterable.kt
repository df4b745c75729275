/*
 * Wraps one source object as an Iterable and chooses the iterator from kind: 0 walks an
 * ElementStack through ArrayIterator, 2 walks a plain array, and other values use other iterator
 * types.
 */
package app.serial

import j9.ElementStack

class ArrayIterable(val source: Any, val kind: Int) : Iterable<Any?> {
    override fun iterator(): Iterator<Any?> = when (kind) {
        0 -> ArrayIterator((source as ElementStack))
        1 -> s8.ElementSequenceIterator((source as r8.ElementSequence)) as Iterator<Any?>
        2 -> (source as Array<*>).iterator()
        else -> r8.IndexedValueIterator(((source as androidx.room.f).b_3 as Array<*>).iterator()) as Iterator<Any?>
    }
}
