/*
 * Runs one bound DELETE on the given connection; when no row matches, nothing is removed and no
 * error is raised, and the statement is closed even when binding or step throws.
 */
package app.data

import androidx.sqlite.SQLiteConnection

/** Write block that deletes the saved scan of this type name and scan date (its row id). */
class DeleteBarcodeEntryBlock(private val typeName: String, private val scanDate: Long) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        val statement = connection.prepare("DELETE FROM Barcode WHERE type = ? AND scan_date = ?")
        try {
            statement.bindText(1, typeName)
            statement.bindLong(2, scanDate)
            statement.step()
        } finally {
            statement.close()
        }
    }
}
