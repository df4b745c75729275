/*
 * Deletes a Bank row by its primary key. Only the entity's iban is bound, so its other fields play
 * no part in which row goes.
 */
package com.bradelin.scanner.data.database

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import com.bradelin.scanner.domain.entity.bank.Bank

public class BankDeleteAdapter : EntityDeleteOrUpdateAdapter<Bank>() {
  protected override fun createQuery(): String = "DELETE FROM `Bank` WHERE `iban` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: Bank) {
    statement.bindText(1, entity.iban)
  }
}
