/*
 * Suspend wrappers that forward each store call to the Backend object unchanged; the class holds
 * no state, so any instance behaves the same.
 */
package pay

import backend.Backend
import model.PayItem
import model.PayOrder
import model.PayResult

/** The backend's store: products, orders, their payment and restoring them. */
class PayDataSource {
    suspend fun payInfo(): List<PayItem> = Backend.payInfo()

    suspend fun createOrder(type: Int): PayOrder = Backend.createOrder(type)

    suspend fun checkOrder(orderSn: String): PayResult = Backend.checkOrder(orderSn)

    suspend fun restore(orderSn: String): PayResult = Backend.restore(orderSn)
}
