/*
 * Static helpers that type-check a ResultState. A null result is neither kind, so isSuccess gives
 * false and both getters give null.
 */
package common

import result.ErrorInfo
import result.Failure
import result.ResultState
import result.Success

/** Reads a ResultState from Java and Kotlin alike. */
object ResultUtils {
    @JvmStatic
    fun isSuccess(result: ResultState<*>?): Boolean = result is Success

    /** The data of a success, else null. */
    @JvmStatic
    fun dataOrNull(result: ResultState<*>?): Any? = (result as? Success<*>)?.data

    /** The error of a failure, else null. */
    @JvmStatic
    fun errorOrNull(result: ResultState<*>?): ErrorInfo? = (result as? Failure<*>)?.error
}
