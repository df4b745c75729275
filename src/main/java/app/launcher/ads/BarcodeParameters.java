/*
 * Holds the three values of a barcode and, when invoked, packs them into a Koin ParametersHolder,
 * so it can be passed wherever Koin expects a function that supplies definition parameters. The
 * values are fixed at construction, and each invoke builds a new holder from them.
 */
package app.launcher.ads;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.parameter.ParametersHolderKt;

import kotlin.jvm.functions.Function0;

/** The Koin parameters of a Barcode: its contents, format name and error correction level. */
public final class BarcodeParameters implements Function0<ParametersHolder> {
    public final /* synthetic */ String content;

    public final /* synthetic */ int kind;

    public final /* synthetic */ String formatName;

    public final /* synthetic */ com.google.zxing.qrcode.decoder.ErrorCorrectionLevel errorCorrectionLevel;

    /**
     * kind is the last argument here but is assigned first. The order of the strings must match
     * content, then formatName.
     */
    public /* synthetic */ BarcodeParameters(String content, String formatName,
            com.google.zxing.qrcode.decoder.ErrorCorrectionLevel errorCorrectionLevel, int kind) {
        this.kind = kind;
        this.content = content;
        this.formatName = formatName;
        this.errorCorrectionLevel = errorCorrectionLevel;
    }

    /**
     * Every kind calls parametersOf with content, formatName and errorCorrectionLevel in that
     * order, so kind never changes the outcome.
     */
    @Override
    public final ParametersHolder invoke() {
        switch (this.kind) {
            case 0:
                // Inside the holder the values sit at positions 0, 1 and 2, so a definition that
                // reads them by index gets content first and the error correction level last.
                return ParametersHolderKt.parametersOf(this.content, this.formatName, this.errorCorrectionLevel);
            case 1:
                return ParametersHolderKt.parametersOf(this.content, this.formatName, this.errorCorrectionLevel);
            default:
                return ParametersHolderKt.parametersOf(this.content, this.formatName, this.errorCorrectionLevel);
        }
    }

}
