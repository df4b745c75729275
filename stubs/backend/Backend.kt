// Stand-in for the app's backend (ad config and platform order, ad and eCPM reports, member info,
// app verification, store): answers in-process from backend.properties beside this file; no
// network. The store answers unpaid; only a test's own call (markPaid) makes an order paid. The
// verification service is absent (its calls fail) unless a test sets verifyAnswer.
package backend

import app.ads.AdRequest
import app.ads.AdReportParams
import app.model.ItemList
import app.model.MemberInfoModel
import java.io.IOException
import java.util.Properties
import java.util.UUID
import model.AdConfig
import model.AdConfigResponse
import model.AdItemConfig
import model.EcpmReportParams
import model.PayItem
import model.PayOrder
import model.PayResult
import model.VerifyInfo

object Backend {
    /** backend.properties; a test may change a setting (ads.enabled …) through its own call. */
    @JvmStatic
    val settings = Properties().apply {
        Backend::class.java.getResourceAsStream("backend.properties")!!.use { load(it) }
    }
    private val paidOrders = HashSet<String>()

    /** What verify() answers; while null the call fails as if the service were not there. */
    @JvmStatic
    var verifyAnswer: VerifyInfo? = null

    private fun flag(key: String) = settings.getProperty(key).toBoolean()

    private fun platforms() = settings.getProperty("ads.platforms").split(",").map { it.trim() }

    private fun member() =
        MemberInfoModel(31, synchronized(paidOrders) { paidOrders.isNotEmpty() }, 0L, false, 0L, flag("member.enablePay"))

    fun adConfig() = AdConfigResponse(
        member(),
        AdConfig(
            flag("ads.enabled"),
            AdItemConfig(flag("ads.splash")),
            AdItemConfig(flag("ads.interstitial")),
            AdItemConfig(flag("ads.rewardVideo")),
            AdItemConfig(flag("ads.iconAd")),
            platforms(),
        ),
    )

    fun platformOrder(request: AdRequest) =
        ItemList(3, settings.getProperty("order.${request.placement}", request.placement), platforms())

    /** The ad events reported, oldest first. */
    @JvmStatic
    val reports: MutableList<AdReportParams> = java.util.Collections.synchronizedList(ArrayList())

    fun report(params: AdReportParams) {
        reports.add(params)
    }

    /** The eCPM reports, oldest first. */
    @JvmStatic
    val ecpmReports: MutableList<EcpmReportParams> = java.util.Collections.synchronizedList(ArrayList())

    fun reportEcpm(params: EcpmReportParams) {
        ecpmReports.add(params)
    }

    fun verify(): VerifyInfo = verifyAnswer ?: throw IOException("Verification service not available")

    /** Products from pay.items: "type|title|price" separated by commas. */
    fun payInfo() = settings.getProperty("pay.items").split(",").map {
        val (type, title, price) = it.split("|")
        PayItem(type.trim().toInt(), title, price)
    }

    fun createOrder(type: Int): PayOrder {
        val item = payInfo().firstOrNull { it.type == type } ?: throw IOException("No product of type $type")
        return PayOrder(UUID.randomUUID().toString().replace("-", ""), type, item.price)
    }

    fun checkOrder(orderSn: String) = PayResult(synchronized(paidOrders) { orderSn in paidOrders }, member())

    fun restore(orderSn: String): PayResult {
        val result = checkOrder(orderSn)
        if (!result.paid) throw IOException("Order $orderSn is not paid")
        return result
    }

    /** For tests only: the order counts as paid from now on, and the user as a member. */
    @JvmStatic
    fun markPaid(orderSn: String) {
        synchronized(paidOrders) { paidOrders.add(orderSn) }
    }
}
