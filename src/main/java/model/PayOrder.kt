package model

/** An order made in the store; orderSn identifies it when checking or restoring. */
class PayOrder(val orderSn: String, val type: Int, val price: String)
