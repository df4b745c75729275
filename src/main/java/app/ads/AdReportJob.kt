package app.ads

import app.model.AdPlacement
import com.belvinex.shared.viewmodel.AdViewModel

class AdReportJob(
    val viewModel: AdViewModel,
    private val placement: AdPlacement,
    private val action: AdAction,
    private val errorCode: Int?,
    private val errorMessage: String?,
    private val adId: String?,
    private val requestId: String?,
    private val providerId: String
) {
    suspend fun run() {
        // A null errorCode is reported as 0. The collected result is only logged, and a failed report
        // is not retried.
        viewModel.reportRepository.report(
            AdReportParams(
                adType = placement.id,
                adStatus = action.code,
                adErrorCode = errorCode ?: 0,
                adErrorMsg = errorMessage,
                adId = adId,
                requestId = requestId,
                adn = providerId
            )
        ).collect(AdReportCollector(action, 0))
    }
}
