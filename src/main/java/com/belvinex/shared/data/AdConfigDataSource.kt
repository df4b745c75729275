/*
 * Wraps the backend ad config call as a Flow of ResultState built by FlowBuilders.call; the Unit
 * parameter carries nothing.
 */
package com.belvinex.shared.data

import backend.Backend
import common.FlowBuilders
import kotlinx.coroutines.flow.Flow
import model.AdConfigResponse
import result.ResultState

/** The backend's ad config and member info, asked for at start. */
class AdConfigDataSource {
    fun load(params: Unit): Flow<ResultState<AdConfigResponse>> = FlowBuilders.call { Backend.adConfig() }
}
