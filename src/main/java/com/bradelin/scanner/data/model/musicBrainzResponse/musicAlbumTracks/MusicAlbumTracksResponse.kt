/*
 * Nested models: media holds discs and each disc holds its tracks. Every level is nullable.
 */
package com.bradelin.scanner.data.model.musicBrainzResponse.musicAlbumTracks

import java.io.Serializable

/** A release's media (discs) with their tracks; length is in milliseconds. */
class MusicAlbumTracksResponse(val media: List<MediaResponse>?) : Serializable

class MediaResponse(val tracks: List<TrackResponse>?) : Serializable

/**
 * A track without a length keeps null, not 0.
 */
class TrackResponse(val title: String?, val length: Long?) : Serializable
