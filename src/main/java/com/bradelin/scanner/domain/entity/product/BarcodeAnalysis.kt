package com.bradelin.scanner.domain.entity.product

import analysis.ScanSource
import com.bradelin.scanner.domain.entity.barcode.Barcode
import java.io.Serializable

/** What the analysis screen shows for a scanned barcode; source is the database searched for it. */
abstract class BarcodeAnalysis(val barcode: Barcode, val source: ScanSource) : Serializable
