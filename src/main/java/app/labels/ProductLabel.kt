package app.labels

/** A product label by its taxonomy tag, with the label's image address when it has one. */
data class ProductLabel(val tag: String, val imageUrl: String?)
