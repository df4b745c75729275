/*
 * The failing case of ResultState: it carries an ErrorInfo and no data.
 */
package result

class Failure<out T>(@JvmField val error: ErrorInfo) : ResultState<T>()
