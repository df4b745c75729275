/*
 * Wraps the backend platform order call for one AdRequest as a Flow of ResultState built by
 * FlowBuilders.call.
 */
package com.belvinex.shared.data

import app.ads.AdRequest
import app.model.ItemList
import backend.Backend
import common.FlowBuilders
import kotlinx.coroutines.flow.Flow
import result.ResultState

/** The backend's order of the ad platforms for one placement. */
class AdDataSource {
    fun load(request: AdRequest): Flow<ResultState<ItemList>> = FlowBuilders.call { Backend.platformOrder(request) }
}
