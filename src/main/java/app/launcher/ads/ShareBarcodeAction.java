package app.launcher.ads;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;

import kotlin.jvm.functions.Function0;

public final class ShareBarcodeAction implements Function0<ParametersHolder> {
    public final /* synthetic */ String content;

    public final /* synthetic */ int kind;

    public final /* synthetic */ String label;

    public final /* synthetic */ com.google.zxing.qrcode.decoder.ErrorCorrectionLevel payload;

    /**
     * kind is the last argument here but is assigned first. The order of the strings must match
     * content, then label.
     */
    public /* synthetic */ ShareBarcodeAction(String str, String str2, com.google.zxing.qrcode.decoder.ErrorCorrectionLevel dVar, int kind) {
        this.kind = kind;
        this.content = str;
        this.label = str2;
        this.payload = dVar;
    }

    /**
     * Every kind calls parametersOf with content, label and payload in that order, so kind never changes
     * the outcome.
     */
    @Override
    public final ParametersHolder invoke() {
        switch (this.kind) {
            case 0:
                return ParametersHolderKt.parametersOf(this.content, this.label, this.payload);
            case 1:
                return ParametersHolderKt.parametersOf(this.content, this.label, this.payload);
            default:
                return ParametersHolderKt.parametersOf(this.content, this.label, this.payload);
        }
    }

}
