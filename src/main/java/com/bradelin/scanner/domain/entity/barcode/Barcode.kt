/*
 * A saved scan. barcodeFormat turns formatName into zxing's enum on each read, so a name unknown
 * to BarcodeFormat throws IllegalArgumentException there.
 */
package com.bradelin.scanner.domain.entity.barcode

import com.google.zxing.BarcodeFormat
import java.io.Serializable

/**
 * One saved scan, a row of the Barcode table; scanDate is its primary key.
 */
data class Barcode(
    val contents: String,
    val formatName: String,
    val scanDate: Long,
    val type: String,
    val errorCorrectionLevel: String,
    val name: String
) : Serializable {
    val barcodeFormat: BarcodeFormat
        get() = BarcodeFormat.valueOf(formatName)
}
