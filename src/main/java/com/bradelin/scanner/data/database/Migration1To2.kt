/*
 * Creates the Bank table when upgrading from version 1. Its columns and iban primary key must
 * match the Bank layout checked in onValidateSchema, or opening fails.
 */
package com.bradelin.scanner.data.database

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

public class Migration1To2 : Migration(1, 2) {
  public override fun migrate(db: SupportSQLiteDatabase) {
    db.execSQL("CREATE TABLE IF NOT EXISTS Bank (name TEXT NOT NULL, bic TEXT NOT NULL, iban TEXT NOT NULL PRIMARY KEY)")
  }
}
