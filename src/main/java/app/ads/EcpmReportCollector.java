/*
 * Logs whether an ecpm report request succeeded or failed, adding the error message on failure; it
 * changes no state.
 */
package app.ads;

import android.util.Log;

import common.ResultUtils;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import result.ErrorInfo;
import result.Failure;
import result.ResultState;

public final class EcpmReportCollector implements FlowCollector<Object> {
    public static final EcpmReportCollector INSTANCE;

    @Override
    public final Object emit(Object value, Continuation<? super Unit> cont) {
        ResultState result = (ResultState) value;
        if (ResultUtils.isSuccess(result)) {
            Log.d("TAds", "ad ecpm report success");
        } else if (result instanceof Failure) {
            String message;
            ErrorInfo fail = ResultUtils.errorOrNull(result);
            if (fail != null) {
                message = fail.message;
            } else {
                message = null;
            }

            Log.d("TAds", "ad ecpm report fail: " + message);
        }

        return Unit.INSTANCE;
    }

    static {
        // Holds no state, so this one instance can be shared by every flow that collects with it.
        INSTANCE = new EcpmReportCollector();
    }
}
