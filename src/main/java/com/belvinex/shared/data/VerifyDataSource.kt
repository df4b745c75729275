/*
 * Wraps the backend verify call as a Flow of ResultState built by FlowBuilders.call; the Unit
 * parameter carries nothing.
 */
package com.belvinex.shared.data

import backend.Backend
import common.FlowBuilders
import kotlinx.coroutines.flow.Flow
import model.VerifyInfo
import result.ResultState

/** The backend's verification of this app. */
class VerifyDataSource {
    fun load(params: Unit): Flow<ResultState<VerifyInfo>> = FlowBuilders.call { Backend.verify() }
}
