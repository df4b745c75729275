/*
 * Models of a release search. They are Serializable, so a release can be put in a Bundle or
 * Intent.
 */
package com.bradelin.scanner.data.model.musicBrainzResponse.musicAlbumInfo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/** The releases found for a search (e.g. by barcode). */
class MusicAlbumInfoResponse(val releases: List<MusicReleaseResponse>?)

/**
 * SerializedName maps the hyphenated JSON key, which cannot be a Kotlin name.
 */
class MusicReleaseResponse(
    val id: String?,
    val title: String?,
    val date: String?,
    @SerializedName("artist-credit") val artistCredit: List<ArtistCreditResponse>?
) : Serializable

class ArtistCreditResponse(val name: String?) : Serializable
