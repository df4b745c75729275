package app.ads

import androidx.room.util.DBUtil
import app.data.BarcodeDaoImpl
import app.data.DeleteBarcodeEntryBlock
import com.bradelin.scanner.presentation.viewmodel.DatabaseBarcodeViewModel

class BarcodeEntryDeleteJob(
    val viewModel: DatabaseBarcodeViewModel,
    private val id: Long,
    private val barcodeType: BarcodeType
) {
    suspend fun run() {
        // The cast is needed to reach the dao's database for the suspending transaction; another
        // dao type fails with ClassCastException.
        val dao = viewModel.barcodeUseCase.repository.barcodeDao
        val typeName = barcodeType.name
        // Runs the delete as a write inside a transaction.
        DBUtil.performSuspending((dao as BarcodeDaoImpl).db, false, true, DeleteBarcodeEntryBlock(typeName, id))
    }
}
