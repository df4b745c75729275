/*
 * Carries a scanned barcode and its source, together with the OpenLibraryBookResponse the look-up
 * found, as one BarcodeAnalysis value.
 */
package com.bradelin.scanner.domain.entity.product.bookProduct

import analysis.ScanSource
import com.bradelin.scanner.data.model.openLibraryResponse.OpenLibraryBookResponse
import com.bradelin.scanner.domain.entity.barcode.Barcode
import com.bradelin.scanner.domain.entity.product.BarcodeAnalysis

class BookBarcodeAnalysis(barcode: Barcode, source: ScanSource, val book: OpenLibraryBookResponse) :
    BarcodeAnalysis(barcode, source)
