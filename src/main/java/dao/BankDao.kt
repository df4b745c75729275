/*
 * Storage contract for saved banks: an observable LiveData list plus suspend calls to insert and
 * delete.
 */
package dao

import androidx.lifecycle.LiveData
import com.bradelin.scanner.domain.entity.bank.Bank

interface BankDao {
    fun getBankList(): LiveData<List<Bank>>

    /** Saves a bank; one whose IBAN is already saved is ignored. */
    suspend fun insert(bank: Bank)

    suspend fun deleteBanks(banks: List<Bank>)

    suspend fun deleteAll()
}
