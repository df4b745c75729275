package model

/** An eCPM report of one shown ad. */
class EcpmReportParams(
    val adn: String,
    val adId: String?,
    val ecpm: String?,
    val sdkRequestId: String?,
    val adType: String,
    val requestId: String?,
)
