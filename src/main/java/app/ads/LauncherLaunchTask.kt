/*
 * Reads or writes a stored flag through the view model's use cases and reports the outcome by
 * setting a state value and posting an event. Kind 0 reads the flag; any other kind saves true
 * first and then always reports the flag as set.
 */
package app.ads

import com.belvinex.shared.viewmodel.LauncherViewModel
import common.ResultUtils

class LauncherLaunchTask(private val viewModel: LauncherViewModel, private val kind: Int) {

    suspend fun run() {
        when (kind) {
            0 -> {
                val result = viewModel.readFlagUseCase.execute(Unit)
                // Anything but data equal to true, including a failed result or null data, is
                // treated as unset.
                val flagSet = ResultUtils.dataOrNull(result) == true

                if (flagSet) {
                    viewModel.flagSetState.value = true
                    viewModel.flagSetEvent.postValue(true)
                } else {
                    viewModel.flagUnsetState.value = true
                    viewModel.flagUnsetEvent.postValue(true)
                }
            }
            else -> {
                viewModel.saveFlagUseCase.execute(true)
                viewModel.flagSetState.value = true
                viewModel.flagSetEvent.postValue(true)
            }
        }
    }
}
