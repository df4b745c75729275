/*
 * Models of a book look-up whose answer is nested maps: the request key, then the record key, then
 * the book data.
 */
package com.bradelin.scanner.data.model.openLibraryResponse

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The answer is keyed by the request ("id:information;isbn:…"); each holds the matching records. */
class OpenLibraryResponse : HashMap<String, OpenLibraryRecordsResponse>()

/**
 * Records are keyed by record id. A caller that wants one book takes the first value.
 */
class OpenLibraryRecordsResponse(val records: Map<String, OpenLibraryRecordResponse>?)

/**
 * data is null when a record carries no book details.
 */
class OpenLibraryRecordResponse(val data: OpenLibraryBookResponse?)

class OpenLibraryBookResponse(
    val title: String?,
    val authors: List<NameResponse>?,
    val publishers: List<NameResponse>?,
    @SerializedName("publish_date") val publishDate: String?,
    @SerializedName("number_of_pages") val numberOfPages: Int?
) : Serializable

/**
 * Used for both authors and publishers.
 */
class NameResponse(val name: String?) : Serializable
