/*
 * Reads a barcode's contents and format each time invoke runs and wraps them, in that order, in a
 * Koin parameters holder.
 */
package app.barcode.actions;

import com.bradelin.scanner.domain.entity.barcode.Barcode;

import kotlin.jvm.functions.Function0;

import org.koin.core.parameter.ParametersHolderKt;

public final class BarcodeSummaryInvoker implements Function0<Object> {
    public final int kind;
    public final Barcode barcode;

    public BarcodeSummaryInvoker(Barcode barcode, int kind) {
        this.kind = kind;
        this.barcode = barcode;
    }

    @Override
    public final Object invoke() {
        // Both branches build the same two-item holder, so every kind value, 0 or any other, gives
        // the same parameters.
        switch (kind) {
            case 0:
                return ParametersHolderKt.parametersOf(new Object[]{barcode.getContents(), barcode.getBarcodeFormat()});
            default:
                return ParametersHolderKt.parametersOf(new Object[]{barcode.getContents(), barcode.getBarcodeFormat()});
        }
    }
}
