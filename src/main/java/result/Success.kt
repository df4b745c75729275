/*
 * The success case; data can be null only when T allows it.
 */
package result

class Success<out T>(@JvmField val data: T) : ResultState<T>()
