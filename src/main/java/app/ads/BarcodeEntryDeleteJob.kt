/*
 * Passes the barcode type's name and the scan date to DeleteBarcodeEntryBlock, and runs that block
 * through Room's performSuspending on the database held by the view model's DAO.
 */
package app.ads

import androidx.room.util.performSuspending
import app.barcode.BarcodeType
import app.data.DeleteBarcodeEntryBlock
import com.bradelin.scanner.data.database.BarcodeDao_Impl
import com.bradelin.scanner.presentation.viewmodel.DatabaseBarcodeViewModel

class BarcodeEntryDeleteJob(
    val viewModel: DatabaseBarcodeViewModel,
    private val scanDate: Long,
    private val barcodeType: BarcodeType
) {
    suspend fun run() {
        // The DAO must be a BarcodeDao_Impl to reach its db; any other implementation throws
        // ClassCastException.
        val dao = viewModel.repository.dataSource.dao
        val typeName = barcodeType.name
        // Runs the delete as a write inside a transaction.
        performSuspending((dao as BarcodeDao_Impl).db, false, true, DeleteBarcodeEntryBlock(typeName, scanDate))
    }
}
