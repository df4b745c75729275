/*
 * Picks the look-up service for a scanned code and gives the name shown for it.
 */
package analysis

import com.bradelin.scanner.domain.entity.barcode.Barcode

/** The database a product look-up searches; label names it beside a found product. */
enum class ScanSource(val label: String) {
    FOOD("Open Food Facts"),
    MUSIC("MusicBrainz"),
    BOOK("Open Library"),
    NONE("");

    companion object {
        /** The retail formats (EAN-13, EAN-8, UPC-A, UPC-E): the codes a product look-up searches. */
        val productFormats = setOf("EAN_13", "EAN_8", "UPC_A", "UPC_E")

        /** Retail codes are looked up: ISBNs (EAN-13 from 978/979) as books, the others as food. */
        fun of(barcode: Barcode): ScanSource = when {
            // The ISBN test must come first, since EAN_13 is also in productFormats: EAN_13
            // 9781234567897 gives BOOK, EAN_13 4006381333931 gives FOOD, QR_CODE gives NONE.
            barcode.formatName == "EAN_13" &&
                (barcode.contents.startsWith("978") || barcode.contents.startsWith("979")) -> BOOK
            barcode.formatName in productFormats -> FOOD
            else -> NONE
        }
    }
}
