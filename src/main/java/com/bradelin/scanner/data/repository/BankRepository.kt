/*
 * Thin holders: the repository reaches the Bank DAO through its data source.
 */
package com.bradelin.scanner.data.repository

import dao.BankDao

/** Where the saved banks are read and written: the Bank table. */
class BankLocalDataSource(val dao: BankDao)

class BankRepository(val dataSource: BankLocalDataSource)
