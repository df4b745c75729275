/*
 * Carries a scanned barcode and its source, together with the FoodProductResponse the look-up
 * found, as one BarcodeAnalysis value.
 */
package com.bradelin.scanner.domain.entity.product.foodProduct

import analysis.ScanSource
import com.bradelin.scanner.data.model.openFoodFactsResponse.FoodProductResponse
import com.bradelin.scanner.domain.entity.barcode.Barcode
import com.bradelin.scanner.domain.entity.product.BarcodeAnalysis

class FoodBarcodeAnalysis(barcode: Barcode, source: ScanSource, val product: FoodProductResponse) :
    BarcodeAnalysis(barcode, source)
