/*
 * Inserts a Bank row, binding name, bic and iban to the three placeholders in the order the
 * columns are listed.
 */
package com.bradelin.scanner.data.database

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.bradelin.scanner.domain.entity.bank.Bank

public class BankInsertAdapter : EntityInsertAdapter<Bank>() {
  /**
   * With OR IGNORE, an iban already stored leaves the existing row unchanged and silently drops
   * the new values.
   */
  protected override fun createQuery(): String = "INSERT OR IGNORE INTO `Bank` (`name`,`bic`,`iban`) VALUES (?,?,?)"

  protected override fun bind(statement: SQLiteStatement, entity: Bank) {
    statement.bindText(1, entity.name)
    statement.bindText(2, entity.bic)
    statement.bindText(3, entity.iban)
  }
}
