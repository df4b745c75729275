/*
 * Wraps suspend calls as cold flows that emit one ResultState, so Java callers can get a Flow
 * without using Kotlin flow builders.
 */
package common

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import result.ErrorInfo
import result.Failure
import result.ResultState
import result.Success

object FlowBuilders {
    @JvmStatic
    fun build(block: suspend FlowCollector<Any?>.() -> Unit): Flow<Any?> = flow(block)

    /** One backend call as a flow of its one result. */
    @JvmStatic
    fun <T> call(request: suspend () -> T): Flow<ResultState<T>> = flow { emit(attempt(request)) }

    /** Success with the answer of the call, or Failure with the message of its error. */
    suspend fun <T> attempt(request: suspend () -> T): ResultState<T> =
        try {
            Success(request())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Failure(ErrorInfo(e.message))
        }
}
