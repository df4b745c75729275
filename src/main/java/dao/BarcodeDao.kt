/*
 * Storage contract for scans: one observable LiveData list, suspend calls to insert one or many,
 * and suspend calls to delete one, many or all; a single insert returns a Long.
 */
package dao

import androidx.lifecycle.LiveData
import com.bradelin.scanner.domain.entity.barcode.Barcode

interface BarcodeDao {
    /** The saved scans, newest first. */
    fun getBarcodeList(): LiveData<List<Barcode>>

    /** Saves a scan; one already saved with the same scan date is replaced. */
    suspend fun insert(barcode: Barcode): Long

    /** Saves imported scans; fails on a scan date that is already saved. */
    suspend fun insertBarcodes(barcodes: List<Barcode>)

    suspend fun delete(barcode: Barcode)

    suspend fun deleteBarcodes(barcodes: List<Barcode>)

    suspend fun deleteAll()
}
