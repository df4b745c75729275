/*
 * Models of a cover image list. Every field is nullable, so missing keys parse as null.
 */
package com.bradelin.scanner.data.model.covertArtArchiveResponse

/** The cover images of a music release; front marks the front cover. */
class CoverArtArchiveResponse(val images: List<CoverArtImageResponse>?)

/**
 * front is Boolean?, so a caller that compares it with true treats null as not the front cover.
 */
class CoverArtImageResponse(val image: String?, val front: Boolean?)
