package common

import lazyinit.Lazy

object Lazies {
    /** Synchronized lazy, as kotlin's lazy(initializer). */
    @JvmStatic
    fun <T> lazy(initializer: () -> T): Lazy<T> = object : Lazy<T>, kotlin.Lazy<T> by kotlin.lazy(initializer) {}
}
