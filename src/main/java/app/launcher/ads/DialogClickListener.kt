/*
 * Handles a dialog button press according to the kind fixed at construction. Kinds 0 and 1 treat
 * the held object as a BankListActivity and launch work in its DatabaseBankViewModel's scope, and
 * any other kind treats it as a JsResult and confirms it. The button index is never read, and a
 * kind that does not match the held object's type fails with a ClassCastException.
 */
package app.launcher.ads

import android.content.DialogInterface
import android.webkit.JsResult
import androidx.lifecycle.viewModelScope
import app.ads.AdViewModelTask
import app.ads.ViewModelSuspendLambda
import com.bradelin.scanner.presentation.viewmodel.DatabaseBankViewModel
import com.bradelin.scanner.presentation.views.activities.BankListActivity
import kotlinx.coroutines.launch

class DialogClickListener(
    val activity: Any,
    val kind: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val listActivity = activity as BankListActivity
                val viewModel = listActivity.viewModelLazy.value as DatabaseBankViewModel

                // Work launched in viewModelScope is tied to the view model's lifetime, not to the
                // dialog that started it.
                viewModel.viewModelScope.launch(block = AdViewModelTask(viewModel, 2))
            }

            1 -> {
                val listActivity = activity as BankListActivity
                val viewModel = listActivity.viewModelLazy.value as DatabaseBankViewModel

                // The selection is read at the moment of the press and handed to the coroutine
                // block as it stands then.
                val bankList = listActivity.selectedBanks()

                viewModel.viewModelScope.launch(block = ViewModelSuspendLambda(viewModel, bankList))
            }

            else -> {
                (activity as JsResult).confirm()
            }
        }
    }
}
