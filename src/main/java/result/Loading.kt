/*
 * The loading case; data defaults to null when nothing is passed.
 */
package result

class Loading<out T>(@JvmField val data: T? = null) : ResultState<T>()
