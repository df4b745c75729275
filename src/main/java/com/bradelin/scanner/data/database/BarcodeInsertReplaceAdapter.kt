/*
 * Inserts or overwrites a Barcode row. Under OR REPLACE, an existing row with the same scan_date
 * is deleted and replaced by all six new values.
 */
package com.bradelin.scanner.data.database

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.bradelin.scanner.domain.entity.barcode.Barcode

public class BarcodeInsertReplaceAdapter : EntityInsertAdapter<Barcode>() {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `Barcode` (`contents`,`format_name`,`scan_date`,`type`,`error_correction_level`,`name`) VALUES (?,?,?,?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: Barcode) {
    // Indexes 1 to 6 must stay aligned with the column order in createQuery, the same order used
    // by BarcodeInsertAbortAdapter.
    statement.bindText(1, entity.contents)
    statement.bindText(2, entity.formatName)
    statement.bindLong(3, entity.scanDate)
    statement.bindText(4, entity.type)
    statement.bindText(5, entity.errorCorrectionLevel)
    statement.bindText(6, entity.name)
  }
}
