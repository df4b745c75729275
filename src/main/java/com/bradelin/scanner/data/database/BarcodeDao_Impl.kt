/*
 * Implements the barcode DAO in the same pattern as the bank DAO: an observable history list plus
 * writes in transactions. A single insert goes through the replace adapter and returns the row id,
 * while a bulk insert goes through the abort adapter.
 */
package com.bradelin.scanner.data.database

import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import com.bradelin.scanner.domain.entity.barcode.Barcode
import dao.BarcodeDao

public class BarcodeDao_Impl(public val db: RoomDatabase) : BarcodeDao {
  private val insertReplaceAdapter: BarcodeInsertReplaceAdapter = BarcodeInsertReplaceAdapter()

  private val insertAbortAdapter: BarcodeInsertAbortAdapter = BarcodeInsertAbortAdapter()

  private val deleteAdapter: BarcodeDeleteAdapter = BarcodeDeleteAdapter()

  /**
   * Any write to Barcode, including deleteAll, makes the LiveData query again.
   */
  public override fun getBarcodeList(): LiveData<List<Barcode>> =
      db.invalidationTracker.createLiveData(arrayOf("Barcode"), false) { connection ->
        readBarcodes(connection)
      }

  /**
   * Returns the row id that the adapter produces for the saved scan.
   */
  public override suspend fun insert(barcode: Barcode): Long = performSuspending(db, false, true) { connection ->
    insertReplaceAdapter.insertAndReturnId(connection, barcode)
  }

  /**
   * The whole list is inserted in one transaction, so if the adapter throws on one scan, none of
   * the batch is saved. The import path relies on this.
   */
  public override suspend fun insertBarcodes(barcodes: List<Barcode>): Unit = performSuspending(db, false, true) { connection ->
    insertAbortAdapter.insert(connection, barcodes)
  }

  public override suspend fun delete(barcode: Barcode): Unit = performSuspending(db, false, true) { connection ->
    deleteAdapter.handle(connection, barcode)
  }

  /**
   * Removes all the given scans in one transaction.
   */
  public override suspend fun deleteBarcodes(barcodes: List<Barcode>): Unit = performSuspending(db, false, true) { connection ->
    deleteAdapter.handleMultiple(connection, barcodes)
  }

  /**
   * 13 is not 11, so ClearTableBlock empties the Barcode table.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(db, false, true, ClearTableBlock(13))

  private fun readBarcodes(connection: SQLiteConnection): List<Barcode> {
    // Newest first: a scan with scan_date 2000 is listed before one with 1000.
    val statement = connection.prepare("SELECT * FROM Barcode ORDER BY scan_date DESC")
    try {
      val contents = getColumnIndexOrThrow(statement, "contents")
      val formatName = getColumnIndexOrThrow(statement, "format_name")
      val scanDate = getColumnIndexOrThrow(statement, "scan_date")
      val type = getColumnIndexOrThrow(statement, "type")
      val errorCorrectionLevel = getColumnIndexOrThrow(statement, "error_correction_level")
      val name = getColumnIndexOrThrow(statement, "name")
      val result = mutableListOf<Barcode>()
      while (statement.step()) {
        // scan_date is read as a long and the other five columns as text, in the order the Barcode
        // constructor takes them.
        result.add(Barcode(statement.getText(contents), statement.getText(formatName), statement.getLong(scanDate),
            statement.getText(type), statement.getText(errorCorrectionLevel), statement.getText(name)))
      }
      return result
    } finally {
      // The statement is closed even when a row fails to read.
      statement.close()
    }
  }
}
