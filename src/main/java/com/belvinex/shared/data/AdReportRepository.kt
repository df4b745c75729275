/*
 * Each method wraps one backend call as a Flow of ResultState<Unit> through FlowBuilders.call.
 * Callers collect it, as AdViewModel does with the eCPM report.
 */
package com.belvinex.shared.data

import app.ads.AdReportParams
import backend.Backend
import common.FlowBuilders
import kotlinx.coroutines.flow.Flow
import model.EcpmReportParams
import result.ResultState

/** Sends ad events and eCPM reports to the backend. */
class AdReportRepository {
    fun report(params: AdReportParams): Flow<ResultState<Unit>> = FlowBuilders.call { Backend.report(params) }

    fun reportEcpm(params: EcpmReportParams): Flow<ResultState<Unit>> = FlowBuilders.call { Backend.reportEcpm(params) }
}
