/*
 * Holds its view model and banks as Any and casts both only when the block runs, then deletes
 * through the bank DAO behind DatabaseBankViewModel's repository.
 */
package app.ads

import com.bradelin.scanner.domain.entity.bank.Bank
import com.bradelin.scanner.presentation.viewmodel.DatabaseBankViewModel
import kotlinx.coroutines.CoroutineScope

/** A coroutine block of a view model: deletes the given banks. */
class ViewModelSuspendLambda(
    private val viewModel: Any,
    private val banks: Any?,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        (viewModel as DatabaseBankViewModel).repository.dataSource.dao.deleteBanks(banks as List<Bank>)
    }
}
