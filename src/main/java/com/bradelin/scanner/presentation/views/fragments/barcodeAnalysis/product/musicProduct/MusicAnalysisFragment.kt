/*
 * Shows a music release as a scrolling column: a cover loaded from coverUrl, a text with title,
 * artists and date, the product-page button, and a numbered track list.
 */
package com.bradelin.scanner.presentation.views.fragments.barcodeAnalysis.product.musicProduct

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.bradelin.scanner.R
import com.bradelin.scanner.domain.entity.product.musicProduct.MusicBarcodeAnalysis
import com.bradelin.scanner.presentation.views.fragments.barcodeAnalysis.product.ApiAnalysisFragment
import util.Utils

/** A music release: cover, title, artists, date and tracks. */
class MusicAnalysisFragment : ApiAnalysisFragment<MusicBarcodeAnalysis>() {
    override val productUrlRes get() = R.string.analysis_music_product_url
    /**
     * The release id, not the barcode contents, fills the page address.
     */
    override val productUrlArgument get() = analysis.release.id

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val release = analysis.release
        // maxHeight caps the cover at 600 pixels, and adjustViewBounds keeps its aspect ratio
        // within that cap.
        val cover = ImageView(requireContext()).apply { adjustViewBounds = true; maxHeight = 600 }
        Utils.loadImage(cover, analysis.coverUrl, null)
        // Tracks of all media are numbered in one run across media. Length is in milliseconds.
        // Example: 215000 gives 215000/60000 = 3 minutes and 215000/1000 % 60 = 35 seconds, so "
        // (3:35)". A track with no length has no suffix.
        val tracks = analysis.tracks.media.orEmpty().flatMap { it.tracks.orEmpty() }.mapIndexed { index, track ->
            "${index + 1}. ${track.title}" + (track.length?.let { " (%d:%02d)".format(it / 60000, it / 1000 % 60) } ?: "")
        }
        return column(
            cover,
            textView(release.title, release.artistCredit?.mapNotNull { it.name }?.joinToString(), release.date),
            productPageButton(),
            textView(*tracks.toTypedArray())
        )
    }
}
