/*
 * Chooses the lookups by scan source. A found analysis, or the default analysis when none is
 * found, becomes Success, and any exception that escapes becomes Failure. Service calls pass
 * through orNotFound, so a 404 means nothing was found and the next step runs, while other HTTP
 * errors propagate.
 */
package com.bradelin.scanner.data.repositories

import analysis.ScanSource
import app.network.api.CoverArtApi
import app.network.api.MusicBrainzApi
import app.network.api.OpenFoodFactsApi
import app.network.api.OpenFoodFactsBackupApi
import app.network.api.OpenFoodFactsMirrorApi
import app.network.api.OpenLibraryApi
import com.bradelin.scanner.domain.entity.barcode.Barcode
import com.bradelin.scanner.domain.entity.product.BarcodeAnalysis
import com.bradelin.scanner.domain.entity.product.DefaultBarcodeAnalysis
import com.bradelin.scanner.domain.entity.product.bookProduct.BookBarcodeAnalysis
import com.bradelin.scanner.domain.entity.product.foodProduct.FoodBarcodeAnalysis
import com.bradelin.scanner.domain.entity.product.musicProduct.MusicBarcodeAnalysis
import java.io.IOException
import result.ErrorInfo
import result.Failure
import result.ResultState
import result.Success
import retrofit2.HttpException

/**
 * Looks a barcode up in the product databases: food (the mirror, then the backup when a server
 * cannot be reached), then music, or books for ISBNs. Nothing found gives the default analysis.
 */
class ProductRepository(
    private val foodApi: OpenFoodFactsApi,
    private val foodMirrorApi: OpenFoodFactsMirrorApi,
    private val foodBackupApi: OpenFoodFactsBackupApi,
    private val musicApi: MusicBrainzApi,
    private val coverArtApi: CoverArtApi,
    private val bookApi: OpenLibraryApi
) {
    suspend fun getProduct(barcode: Barcode, source: ScanSource): ResultState<BarcodeAnalysis> = try {
        Success(
            when (source) {
                // Music is tried only when food gives null, either from a 404 or from an answer
                // without a product.
                ScanSource.FOOD -> food(barcode) ?: music(barcode)
                ScanSource.MUSIC -> music(barcode)
                ScanSource.BOOK -> book(barcode)
                // NONE makes no network call and goes straight to the default analysis.
                ScanSource.NONE -> null
            } ?: DefaultBarcodeAnalysis(barcode, source)
        )
    } catch (e: Exception) {
        Failure(ErrorInfo(e.toString()))
    }

    private suspend fun food(barcode: Barcode): FoodBarcodeAnalysis? {
        val code = barcode.contents
        // Only an IOException, such as no connection or a timeout, moves on to the next server. An
        // HTTP error other than 404 from the first server goes straight up to getProduct.
        val response = try {
            orNotFound { foodApi.getProduct(code) }
        } catch (e: IOException) {
            try {
                orNotFound { foodMirrorApi.getProduct(code) }
            } catch (e: IOException) {
                // If the last server also throws IOException, the error reaches getProduct as
                // Failure and the music fallback is not tried.
                orNotFound { foodBackupApi.getProduct(code) }
            }
        }
        // An answer whose product is null also gives null.
        return response?.product?.let { FoodBarcodeAnalysis(barcode, ScanSource.FOOD, it) }
    }

    private suspend fun music(barcode: Barcode): MusicBarcodeAnalysis? {
        // Searches by barcode and keeps only the first release. No releases, or a release without
        // an id, gives null.
        val release = orNotFound {
            musicApi.searchRelease("barcode:" + barcode.contents, "json")
        }?.releases?.firstOrNull() ?: return null
        val id = release.id ?: return null
        // This call is not wrapped in orNotFound, so a 404 here turns the whole lookup into
        // Failure instead of null.
        val tracks = musicApi.getReleaseTracks(id, "recordings", "json")
        // The cover is optional: a 404 or no image marked front leaves it null.
        val cover = orNotFound { coverArtApi.getRelease(id) }
            ?.images?.firstOrNull { it.front == true }?.image
        return MusicBarcodeAnalysis(barcode, ScanSource.MUSIC, release, tracks, cover)
    }

    private suspend fun book(barcode: Barcode): BookBarcodeAnalysis? {
        val response = orNotFound { bookApi.getBookByIsbn(barcode.contents) }
        // Takes the first record under the first request key. An empty map at either level gives
        // null.
        val book = response?.values?.firstOrNull()?.records?.values?.firstOrNull()?.data ?: return null
        return BookBarcodeAnalysis(barcode, ScanSource.BOOK, book)
    }

    /**
     * Being inline lets block call suspend functions, because the lambda is inlined into the
     * suspending caller.
     */
    private inline fun <T> orNotFound(block: () -> T): T? = try {
        block()
    } catch (e: HttpException) {
        // Any other status code, such as 500, is thrown again.
        if (e.code() == 404) null else throw e
    }
}
