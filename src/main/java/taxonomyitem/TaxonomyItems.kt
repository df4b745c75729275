/*
 * Three data classes whose equality covers every field, so two items with the same key but
 * different names or class names are not equal.
 */
package taxonomyitem

/** A food taxonomy entry of a product, by its key ("en:milk"), named in the device's language. */
data class AllergenItem(val key: String, val name: String)

data class CountryItem(val key: String, val name: String)

/** An additive with the name of its first class, when the classes file knows it. */
data class AdditiveItem(val key: String, val name: String, val className: String?)
