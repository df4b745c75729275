package com.bradelin.scanner.domain.entity.product

import analysis.ScanSource
import com.bradelin.scanner.domain.entity.barcode.Barcode

/** The barcode alone, when no product is known for it. */
class DefaultBarcodeAnalysis(barcode: Barcode, source: ScanSource) : BarcodeAnalysis(barcode, source)
