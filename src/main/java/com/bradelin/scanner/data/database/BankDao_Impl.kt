/*
 * Implements the bank DAO with raw statements. Reads go through the invalidation tracker, so the
 * LiveData runs readBanks again whenever the Bank table changes. Writes run in performSuspending
 * with the adapters or ClearTableBlock.
 */
package com.bradelin.scanner.data.database

import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import com.bradelin.scanner.domain.entity.bank.Bank
import dao.BankDao

public class BankDao_Impl(public val db: RoomDatabase) : BankDao {
  private val insertAdapter: BankInsertAdapter = BankInsertAdapter()

  private val deleteAdapter: BankDeleteAdapter = BankDeleteAdapter()

  /**
   * Watches only the Bank table, and false means the query runs outside a transaction.
   */
  public override fun getBankList(): LiveData<List<Bank>> =
      db.invalidationTracker.createLiveData(arrayOf("Bank"), false) { connection ->
        readBanks(connection)
      }

  /**
   * The flags ask for a write, not read-only, inside a transaction, so if the adapter throws, the
   * write is rolled back.
   */
  public override suspend fun insert(bank: Bank): Unit = performSuspending(db, false, true) { connection ->
    insertAdapter.insert(connection, bank)
  }

  public override suspend fun deleteBanks(banks: List<Bank>): Unit = performSuspending(db, false, true) { connection ->
    deleteAdapter.handleMultiple(connection, banks)
  }

  /**
   * Kind 11 makes ClearTableBlock empty the Bank table.
   */
  public override suspend fun deleteAll(): Unit = performSuspending(db, false, true, ClearTableBlock(11))

  private fun readBanks(connection: SQLiteConnection): List<Bank> {
    val statement = connection.prepare("SELECT * FROM Bank")
    try {
      // Columns are looked up by name, so their order in the table does not matter. A missing
      // column throws before any row is read.
      val name = getColumnIndexOrThrow(statement, "name")
      val bic = getColumnIndexOrThrow(statement, "bic")
      val iban = getColumnIndexOrThrow(statement, "iban")
      val result = mutableListOf<Bank>()
      // step() returns false after the last row, so an empty table gives an empty list.
      while (statement.step()) {
        result.add(Bank(statement.getText(name), statement.getText(bic), statement.getText(iban)))
      }
      return result
    } finally {
      statement.close()
    }
  }
}
