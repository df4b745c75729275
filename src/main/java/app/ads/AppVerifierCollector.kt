/*
 * Decides from a verification result whether MainActivity keeps launching or shows the
 * verification outcome; only kind 0 reacts, and every other kind ignores all values. A success
 * whose info has passed set continues the launch, and a success with unpassed info shows that
 * info. A Failure, or a Loading without data, also continues the launch, so only an explicit
 * rejection stops it.
 */
package app.ads

import com.bradelin.scanner.presentation.views.activities.MainActivity
import com.belvinex.shared.viewmodel.AppVerifierViewModel
import kotlinx.coroutines.flow.FlowCollector
import model.VerifyInfo
import common.ResultUtils
import result.Failure
import result.Loading
import result.ResultState

class AppVerifierCollector(private val kind: Int, private val viewModel: Any, private val activity: Any) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val result = value as ResultState<*>
                val activity = activity as MainActivity
                val viewModel = viewModel as AppVerifierViewModel
                if (ResultUtils.isSuccess(result)) {
                    val verifyInfo = ResultUtils.dataOrNull(result) as VerifyInfo?
                    if (verifyInfo != null && verifyInfo.passed) {
                        AppVerifierViewModel.continueLaunch(viewModel, activity)
                    } else {
                        // If the successful result carries no data, neither branch acts and this
                        // emission does nothing.
                        val rejectedInfo = ResultUtils.dataOrNull(result) as VerifyInfo?
                        if (rejectedInfo != null) {
                            AppVerifierViewModel.showVerifyResult(activity, rejectedInfo)
                        }
                    }
                } else if (result is Failure) {
                    AppVerifierViewModel.continueLaunch(viewModel, activity)
                } else if (result is Loading && result.data == null) {
                    AppVerifierViewModel.continueLaunch(viewModel, activity)
                }
            }
        }
    }
}
