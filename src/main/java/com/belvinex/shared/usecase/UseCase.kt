/*
 * execute runs the block with the given params, and FlowBuilders.attempt wraps the outcome as a
 * ResultState.
 */
package com.belvinex.shared.usecase

import common.FlowBuilders
import result.ResultState

/** One suspend call with its result as a ResultState. */
class UseCase<P, R>(private val block: suspend (P) -> R) {
    suspend fun execute(params: P): ResultState<R> = FlowBuilders.attempt { block(params) }
}
