package app.ads;

import android.util.Log;

import common.ResultUtils;

import result.ErrorInfo;
import result.Failure;
import result.Outcome;

import v7.w_2;

/**
 * Stateless collector, shared through INSTANCE, that only logs whether an eCPM report succeeded.
 */
public final class EcpmReportCollector implements y8.i_2 {
    public static final EcpmReportCollector INSTANCE;

    @Override
    public final Object emit(Object value, z7.c_2 cont) {
        Outcome result = (Outcome) value;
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

        return w_2.a;
    }

    static {
        INSTANCE = new EcpmReportCollector();
    }
}
