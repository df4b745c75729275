package app.launcher.ads;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;

import kotlin.jvm.functions.Function0;

public final class ScanResultAction implements Function0<ParametersHolder> {
    public final /* synthetic */ int kind;

    public final /* synthetic */ com.google.zxing.Result result;

    public /* synthetic */ ScanResultAction(com.google.zxing.Result scanResult, int i) {
        this.kind = i;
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
