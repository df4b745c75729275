@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ads

import com.bradelin.scanner.presentation.views.activities.MainActivity
import com.belvinex.shared.viewmodel.AppVerifierViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import model.VerifyInfo
import resource.Failure
import resource.Loading
import resource.Resource
import util.ResultUtils

class AppVerifierCollector(private val kind: Int, private val viewModel: Any, private val activity: Any) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val result = value as Resource<*>
                val activity = activity as MainActivity
                val viewModel = viewModel as AppVerifierViewModel
                if (ResultUtils.isSuccess(result)) {
                    val appConfig = ResultUtils.getValue(result) as VerifyInfo?
                    if (appConfig != null && appConfig.passed) {
                        AppVerifierViewModel.continueLaunch(viewModel, activity)
                    } else {
                        val appConfig1 = ResultUtils.getValue(result) as VerifyInfo?
                        if (appConfig1 != null) {
                            AppVerifierViewModel.showVerifyResult(activity, appConfig1)
                        }
                    }
                } else if (result is Failure) {
                    AppVerifierViewModel.continueLaunch(viewModel, activity)
                } else if (result is Loading && result.data == null) {
                    AppVerifierViewModel.continueLaunch(viewModel, activity)
                }
            }
            else -> {
                // Passes values on while the predicate holds, then stops the upstream flow
                val predicate = viewModel as suspend (Any?) -> Boolean
                val collector = activity as FlowCollector<Any?>
                if (predicate(value)) {
                    collector.emit(value)
                } else {
                    throw AbortFlowException(this)
                }
            }
        }
    }
}
