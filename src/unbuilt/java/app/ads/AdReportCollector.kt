package app.ads

import android.util.Log
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import java.io.Serializable

class AdReportCollector(private val payload: Serializable, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Kind 0 expects AdResult values and an AdAction payload; other types throw
                // ClassCastException.
                val result = value as AdResult
                val adResult = payload as AdAction
                when {
                    AdResults.isSuccess(result) -> Log.d("TAds", "ad report $adResult success")
                    // A result that is neither a success nor an AdFailure is not logged.
                    result is AdFailure -> {
                        val msg = AdResults.error(result)?.message
                        Log.d("TAds", "ad report $adResult fail: $msg")
                    }
                }
            }
            else -> {
                (payload as Ref.ObjectRef<Any?>).element = value
                // Aborting right after storing keeps only the first emitted value.
                throw kotlinx.coroutines.flow.internal.AbortFlowException(this)
            }
        }
    }
}
