/*
 * Adds error_correction_level to existing Barcode rows. SQLite requires a non-null default to add
 * a NOT NULL column, so existing rows receive 'NONE'.
 */
package com.bradelin.scanner.data.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

public class Migration2To3 : Migration(2, 3) {
  public override fun migrate(db: SupportSQLiteDatabase) {
    db.execSQL("ALTER TABLE Barcode ADD COLUMN error_correction_level TEXT NOT NULL DEFAULT 'NONE'")
  }
}
