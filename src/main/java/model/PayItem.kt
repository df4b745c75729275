package model

/** One product of the store: its type (sent when ordering), name and price. */
class PayItem(val type: Int, val title: String, val price: String)
