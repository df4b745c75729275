/*
 * Deletes the Barcode row whose scan_date equals the entity's, so every other field of the passed
 * barcode is ignored.
 */
package com.bradelin.scanner.data.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.bradelin.scanner.domain.entity.barcode.Barcode

public class BarcodeDeleteAdapter : EntityDeleteOrUpdateAdapter<Barcode>() {
  protected override fun createQuery(): String = "DELETE FROM `Barcode` WHERE `scan_date` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: Barcode) {
    // scan_date is the table's only key, so at most one row matches.
    statement.bindLong(1, entity.scanDate)
  }
}
