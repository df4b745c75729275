package app.ads

import app.model.AdPlacement
import com.belvinex.shared.viewmodel.AdViewModel

class AdReportJob(
    val viewModel: AdViewModel,
    private val adRepository: AdPlacement,
    private val adResult: AdAction,
    private val amount: Int?,
    private val placement: String?,
    private val adFormat: String?,
    private val requestId: String?,
    private val sessionId: String
) {
    suspend fun run() {
        // A null amount is reported as 0. The collected result is only logged, and a failed report
        // is not retried.
        viewModel.reportRepository.report(
            AdReportParams(
                adType = adRepository.id,
                adStatus = adResult.code,
                adErrorCode = amount ?: 0,
                adErrorMsg = placement,
                adId = adFormat,
                requestId = requestId,
                adn = sessionId
            )
        ).collect(AdReportCollector(adResult, 0))
    }
}
