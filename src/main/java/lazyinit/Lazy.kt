package lazyinit

/** A value made on its first getValue() (a kotlin Lazy under the name the Java screens use). */
interface Lazy<out T> : kotlin.Lazy<T>
