/*
 * Holds the fields of one ad report and gives them value semantics: two instances are equal when
 * all seven properties match, the hash code mixes the same seven properties, and toString lists
 * them in declaration order.
 */
package app.ads

class AdReportParams(
    val adType: String,
    val adStatus: Int,
    val adErrorCode: Int,
    val adErrorMsg: String?,
    val adId: String?,
    val requestId: String?,
    val adn: String,
) {
    override fun equals(other: Any?): Boolean =
        if (this === other) true
        else (other is AdReportParams) &&
            adType == other.adType &&
            adStatus == other.adStatus &&
            adErrorCode == other.adErrorCode &&
            adErrorMsg == other.adErrorMsg &&
            adId == other.adId &&
            requestId == other.requestId &&
            adn == other.adn

    /**
     * Folds the properties in declaration order with multiplier 31; a null optional field
     * contributes 0, which keeps the hash consistent with equals.
     */
    override fun hashCode(): Int =
        (((((adType.hashCode() * 31 +
            adStatus) * 31 +
            adErrorCode) * 31 +
            (adErrorMsg?.hashCode() ?: 0)) * 31 +
            (adId?.hashCode() ?: 0)) * 31 +
            (requestId?.hashCode() ?: 0)) * 31 +
            adn.hashCode()

    override fun toString(): String = "AdReportParams(" +
        "adType=$adType, " +
        "adStatus=$adStatus, " +
        "adErrorCode=$adErrorCode, " +
        "adErrorMsg=$adErrorMsg, " +
        "adId=$adId, " +
        "requestId=$requestId, " +
        "adn=$adn" +
        ")"
}
