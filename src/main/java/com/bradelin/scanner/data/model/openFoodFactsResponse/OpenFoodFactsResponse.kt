/*
 * Model of a food look-up. SerializedName maps the snake_case JSON keys to camelCase fields.
 */
package com.bradelin.scanner.data.model.openFoodFactsResponse

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** A food look-up answer; product is null when the code is unknown. */
class OpenFoodFactsResponse(val product: FoodProductResponse?)

/**
 * Every field is nullable, so a product with no name or no tags still parses. The tag lists are
 * plain strings as sent.
 */
class FoodProductResponse(
    @SerializedName("product_name") val productName: String?,
    val brands: String?,
    val quantity: String?,
    @SerializedName("ingredients_text") val ingredientsText: String?,
    @SerializedName("nutriscore_grade") val nutriScoreGrade: String?,
    @SerializedName("allergens_tags") val allergensTags: List<String>?,
    @SerializedName("countries_tags") val countriesTags: List<String>?,
    @SerializedName("labels_tags") val labelsTags: List<String>?,
    @SerializedName("additives_tags") val additivesTags: List<String>?
) : Serializable
