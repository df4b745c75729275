/*
 * Each instance is one write block whose table is fixed by kind at construction. The DAOs pass it
 * to performSuspending.
 */
package com.bradelin.scanner.data.database

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * Write blocks that the DAOs run in a transaction, chosen by kind: 11 empties the Bank table,
 * 13 the Barcode table.
 */
class ClearTableBlock(private val kind: Int) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        when (kind) {
            // Any kind other than 11 takes the Barcode branch, so 13 and 12 both empty Barcode.
            11 -> connection.execSQL("DELETE FROM Bank")
            else -> connection.execSQL("DELETE FROM Barcode")
        }
    }
}
