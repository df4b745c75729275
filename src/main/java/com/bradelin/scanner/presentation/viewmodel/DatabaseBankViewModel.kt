/*
 * Gives the bank list screen the DAO's LiveData of banks, fetched once when the ViewModel is
 * built. insert saves a bank in a viewModelScope coroutine, which is cancelled if the ViewModel is
 * cleared first.
 */
package com.bradelin.scanner.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bradelin.scanner.data.repository.BankRepository
import com.bradelin.scanner.domain.entity.bank.Bank
import kotlinx.coroutines.launch

/** The saved banks; deleting them runs in the dialog listeners (AdViewModelTask 2, ViewModelSuspendLambda). */
class DatabaseBankViewModel(val repository: BankRepository) : ViewModel() {
    val bankList: LiveData<List<Bank>> = repository.dataSource.dao.getBankList()

    fun insert(bank: Bank) {
        viewModelScope.launch { repository.dataSource.dao.insert(bank) }
    }
}
