/*
 * Wraps one zxing scan result as a Koin parameter source: each invoke returns a new
 * ParametersHolder whose only value, at position 0, is that result.
 */
package app.launcher.ads;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;

import kotlin.jvm.functions.Function0;

/** The Koin parameters that give the error correction level of a scan result. */
public final class ScanResultParameters implements Function0<ParametersHolder> {
    public final /* synthetic */ int kind;

    public final /* synthetic */ com.google.zxing.Result result;

    /**
     * The kind argument comes after the result but is stored first, and any int is accepted.
     */
    public /* synthetic */ ScanResultParameters(com.google.zxing.Result scanResult, int kind) {
        this.kind = kind;
        this.result = scanResult;
    }

    /**
     * Every kind gives the same result: parametersOf applied to the stored scan result.
     */
    @Override
    public final ParametersHolder invoke() {
        switch (this.kind) {
            case 0:
                return ParametersHolderKt.parametersOf(this.result);
            case 1:
                return ParametersHolderKt.parametersOf(this.result);
            default:
                return ParametersHolderKt.parametersOf(this.result);
        }
    }

}
