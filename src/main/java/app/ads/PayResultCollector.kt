/*
 * Turns each ResultState from a pay flow into PayViewModel updates, with the handling chosen by
 * kind. Kind 0 stores pay info. Kind 1 stores a created order. Kind 2 handles a restore with a
 * toast, a member update and restoreEvent. Any other kind reports a payment result and clears the
 * order. In every kind a Failure shows its error message as a toast when one exists, other
 * non-success states are ignored, and a value that is not a ResultState throws ClassCastException.
 */
package app.ads

import com.belvinex.shared.viewmodel.PayViewModel
import com.bradelin.scanner.R
import common.ResultUtils
import kotlinx.coroutines.flow.FlowCollector
import member.MemberManager
import model.PayResult
import result.Failure
import result.ResultState

class PayResultCollector(private val viewModel: PayViewModel, private val kind: Int) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val result = value as ResultState<*>
        when (kind) {
            0 -> {
                if (ResultUtils.isSuccess(result)) {
                    viewModel.payInfo.setValue(ResultUtils.dataOrNull(result))
                } else if (result is Failure) {
                    val error = ResultUtils.errorOrNull(result)
                    if (error != null) {
                        val message = error.message
                        if (message != null) {
                            viewModel.showToast(message)
                        }
                    }
                }
            }
            1 -> {
                if (ResultUtils.isSuccess(result)) {
                    viewModel.order.setValue(ResultUtils.dataOrNull(result))
                    // isOrdering is cleared on both success and failure but not on loading states,
                    // so it stays true while the request is pending.
                    viewModel.isOrdering = false
                } else if (result is Failure) {
                    viewModel.isOrdering = false
                    val error = ResultUtils.errorOrNull(result)
                    if (error != null) {
                        val message = error.message
                        if (message != null) {
                            viewModel.showToast(message)
                        }
                    }
                }
            }
            2 -> {
                val success = ResultUtils.isSuccess(result)
                val restoreEvent = viewModel.restoreEvent
                if (success) {
                    viewModel.showToast(viewModel.getContext().getString(R.string.restore_success))
                    // The safe calls pass null to MemberManager.update when the data or its member
                    // is missing.
                    MemberManager.update((ResultUtils.dataOrNull(result) as PayResult?)?.member)
                    // restoreEvent fires true only after the member update has run; a failure
                    // fires false before the error toast.
                    restoreEvent.setValue(RecoveryResult(true))
                } else if (result is Failure) {
                    restoreEvent.setValue(RecoveryResult(false))
                    val error = ResultUtils.errorOrNull(result)
                    if (error != null) {
                        val message = error.message
                        if (message != null) {
                            viewModel.showToast(message)
                        }
                    }
                }
            }
            else -> {
                if (ResultUtils.isSuccess(result)) {
                    val payResult = ResultUtils.dataOrNull(result) as PayResult?
                    val context = viewModel.getContext()
                    // Missing data counts as unpaid, so only a non-null result with paid true
                    // shows the paid message.
                    val msg = if (payResult != null && payResult.paid) {
                        context.getString(R.string.pay_result_paid)
                    } else {
                        context.getString(R.string.pay_result_unpaid)
                    }
                    viewModel.showToast(msg)
                    // Order of effects: toast, member update, then payResult is stored and order
                    // set to null. For example, a result with paid true shows the paid text,
                    // updates the member, publishes the result and clears the pending order.
                    MemberManager.update((ResultUtils.dataOrNull(result) as PayResult?)?.member)
                    viewModel.payResult.setValue(ResultUtils.dataOrNull(result))
                    viewModel.order.setValue(null)
                } else if (result is Failure) {
                    val error = ResultUtils.errorOrNull(result)
                    if (error != null) {
                        val message = error.message
                        if (message != null) {
                            viewModel.showToast(message)
                        }
                    }
                }
            }
        }
    }
}
