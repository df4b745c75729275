package com.bradelin.scanner.domain.entity.product.musicProduct

import analysis.ScanSource
import com.bradelin.scanner.data.model.musicBrainzResponse.musicAlbumInfo.MusicReleaseResponse
import com.bradelin.scanner.data.model.musicBrainzResponse.musicAlbumTracks.MusicAlbumTracksResponse
import com.bradelin.scanner.domain.entity.barcode.Barcode
import com.bradelin.scanner.domain.entity.product.BarcodeAnalysis

/** A music release with its tracks and, when there is one, its front cover's address. */
class MusicBarcodeAnalysis(
    barcode: Barcode,
    source: ScanSource,
    val release: MusicReleaseResponse,
    val tracks: MusicAlbumTracksResponse,
    val coverUrl: String?
) : BarcodeAnalysis(barcode, source)
