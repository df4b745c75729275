package app.ads

import android.util.Log
import common.ResultUtils
import kotlinx.coroutines.flow.FlowCollector
import java.io.Serializable
import result.Failure
import result.ResultState

class AdReportCollector(private val payload: Serializable, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 expects ResultState values and an AdAction payload; other types throw
                // ClassCastException.
                val result = value as ResultState<*>
                val action = payload as AdAction
                when {
                    ResultUtils.isSuccess(result) -> Log.d("TAds", "ad report $action success")
                    // A result that is neither a success nor a Failure is not logged.
                    result is Failure -> {
                        val msg = ResultUtils.errorOrNull(result)?.message
                        Log.d("TAds", "ad report $action fail: $msg")
                    }
                }
            }
        }
    }
}
