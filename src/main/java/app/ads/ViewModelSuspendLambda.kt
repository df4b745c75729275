package app.ads

import com.bradelin.scanner.domain.entity.bank.Bank
import com.bradelin.scanner.presentation.viewmodel.DatabaseBankViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** A coroutine block of a view model; kind 4 deletes the given banks. */
class ViewModelSuspendLambda(
    private val viewModel: Any,
    private val items: Any?,
    private val completion: Continuation<Unit>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        (viewModel as DatabaseBankViewModel).repository.dataSource.dao.deleteBanks(items as List<Bank>)
    }
}
