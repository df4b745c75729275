/*
 * Checks the database built by AppDatabase.build through its barcode and bank DAOs, and checks
 * that files written with older schemas open with their data intact. open records each database it
 * builds so close can shut it after the test, and AppTestSupport.reset then clears shared state.
 * Reads go through await on the list each DAO returns. The upgrade test writes a raw SQLite file
 * under the app's database name before opening it, so the upgrade path, not a fresh create,
 * handles the data.
 */
package com.bradelin.scanner.data.database

import android.database.sqlite.SQLiteDatabase
import com.bradelin.scanner.AppTestSupport
import com.bradelin.scanner.AppTestSupport.await
import org.robolectric.RuntimeEnvironment
import com.bradelin.scanner.domain.entity.bank.Bank
import com.bradelin.scanner.domain.entity.barcode.Barcode
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Kept so close can shut the last database opened; null when a test opened none.
     */
    private var db: AppDatabase? = null

    @After
    fun close() {
        db?.close()
        AppTestSupport.reset()
    }

    /**
     * Each call builds a new instance and replaces db, so only the last one is closed after the
     * test; the upgrade test closes its own.
     */
    private fun open(): AppDatabase = AppDatabase.build(context).also { db = it }

    /**
     * The date doubles as default contents, so scan(3) has contents code3; the date is what makes
     * two scans differ here.
     */
    private fun scan(date: Long, contents: String = "code$date") = Barcode(contents, "QR_CODE", date, "TEXT", "L", "")

    @Test
    fun savesReadsAndDeletesScans() = runBlocking {
        val dao = open().barcodeDao()
        dao.insert(scan(1))
        dao.insert(scan(3))
        dao.insert(scan(2))
        // A second single insert with date 3 replaces the row instead of failing, as the later
        // contents check shows.
        dao.insert(scan(3, "replaced"))
        try {
            // Unlike a single insert, the batch insert must throw when a date is already saved;
            // scan(1) is the clash.
            dao.insertBarcodes(listOf(scan(4), scan(1)))
            fail("a scan date that is saved already must abort the import")
        } catch (expected: Exception) {
        }
        val all = dao.getBarcodeList()
        // Newest date first, 3, 2, 1, and no 4, so the failed batch saved nothing, not even its
        // new scan.
        assertEquals(listOf(3L, 2L, 1L), all.await().map { it.scanDate })
        // value is read after await has filled it, and index 0 is the row with date 3.
        assertEquals("replaced", all.value!![0].contents)

        dao.delete(scan(2))
        dao.insertBarcodes(listOf(scan(5), scan(6)))
        // Deleting 5 and 1 leaves 6 and 3, since 2 was removed earlier.
        dao.deleteBarcodes(listOf(scan(5), scan(1)))
        assertEquals(listOf(6L, 3L), dao.getBarcodeList().await().map { it.scanDate })
        dao.deleteAll()
        assertEquals(emptyList<Barcode>(), dao.getBarcodeList().await())
    }

    @Test
    fun savesReadsAndDeletesBanks() = runBlocking {
        val dao = open().bankDao()
        dao.insert(Bank("First", "BIC1", "DE1"))
        dao.insert(Bank("Second", "BIC2", "DE2"))
        dao.insert(Bank("Third", "BIC3", "DE3"))
        // Same IBAN as First; the sorted list keeps First and has no Other, so this insert is
        // ignored rather than replacing the row.
        dao.insert(Bank("Other", "BIC9", "DE1"))
        // Sorted because the bank order is not checked here.
        assertEquals(listOf("First", "Second", "Third"), dao.getBankList().await().map { it.name }.sorted())
        dao.deleteBanks(listOf(Bank("First", "BIC1", "DE1"), Bank("Third", "BIC3", "DE3")))
        // Deletion matches rows by key, leaving only DE2.
        assertEquals(listOf("DE2"), dao.getBankList().await().map { it.iban })
        dao.deleteAll()
        assertEquals(emptyList<Bank>(), dao.getBankList().await())
    }

    /**
     * Version 1 has only a Barcode table with five columns; version 2 adds a Bank table with one
     * row.
     */
    private fun writeOldFile(version: Int) {
        val file = context.getDatabasePath("barcode_database")
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { old ->
            old.execSQL("CREATE TABLE Barcode (contents TEXT NOT NULL, format_name TEXT NOT NULL, scan_date INTEGER NOT NULL, type TEXT NOT NULL, name TEXT NOT NULL, PRIMARY KEY(scan_date))")
            old.execSQL("INSERT INTO Barcode VALUES ('old', 'EAN_13', 7, 'PRODUCT', 'kept')")
            if (version == 2) {
                old.execSQL("CREATE TABLE Bank (name TEXT NOT NULL, bic TEXT NOT NULL, iban TEXT NOT NULL PRIMARY KEY)")
                old.execSQL("INSERT INTO Bank VALUES ('Old bank', 'BIC', 'FR1')")
            }
            // Stored as the file's user_version last, which is the number the opening code
            // compares to pick upgrade steps.
            old.version = version
        }
    }

    @Test
    fun upgradesVersionOneAndTwoFiles() = runBlocking {
        // Both old layouts run in one test, deleting the file between rounds so each starts from
        // its own schema.
        for (version in 1..2) {
            writeOldFile(version)
            val database = open()
            // The expected Barcode has NONE in a column the old table lacked, so the upgrade must
            // fill it while keeping the name kept.
            assertEquals(listOf(Barcode("old", "EAN_13", 7, "PRODUCT", "NONE", "kept")), database.barcodeDao().getBarcodeList().await())
            assertEquals(if (version == 2) listOf("FR1") else emptyList(), database.bankDao().getBankList().await().map { it.iban })
            // A write after the upgrade shows the Bank table works even when version 1 had none.
            database.bankDao().insert(Bank("New", "BIC", "IT1"))
            // Both rounds must end at version 3.
            assertEquals(3, database.openHelper.readableDatabase.version)
            database.close()
            // Deletes the file so the next round writes its old schema into a new file rather than
            // the upgraded one.
            context.deleteDatabase("barcode_database")
        }
    }
}
