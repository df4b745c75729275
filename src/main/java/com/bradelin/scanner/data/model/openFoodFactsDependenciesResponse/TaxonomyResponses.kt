/*
 * Models of the food taxonomy entries, whose names map language codes to text. On a device set to
 * German, toLocaleLanguage tries "de" first, then "en", and returns null if neither is present.
 */
package com.bradelin.scanner.data.model.openFoodFactsDependenciesResponse

import com.google.gson.annotations.SerializedName
import java.util.Locale

/** Names of a taxonomy entry by language code ("en", "fr", …). */
class LocalizedName : HashMap<String, String>() {
    /** The name in the device's language, else the English one. */
    fun toLocaleLanguage(): String? = get(Locale.getDefault().language) ?: get("en")
}

/**
 * name may be null when the entry has no name map.
 */
class AllergenResponse(val name: LocalizedName?)

/**
 * Country names resolve the same way as allergen names.
 */
class CountryResponse(val name: LocalizedName?)

/** An entry of the labels list; image is the label's picture address. */
class LabelResponse(val id: String?, val image: String?)

/** An additive (or an additive class) with the keys of its classes ("en:a, en:b"). */
class AdditiveResponse(val name: LocalizedName?, @SerializedName("additives_classes") val additivesClasses: LocalizedName?)
