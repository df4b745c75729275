package app.bankhistory

import com.bradelin.scanner.domain.entity.bank.Bank

/** One row of the bank list. */
class BankHistoryItem(val bank: Bank)
