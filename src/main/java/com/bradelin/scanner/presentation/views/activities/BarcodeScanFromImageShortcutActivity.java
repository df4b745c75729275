/*
 * Lets the user pick a gallery image on a first start, then runs the base crop-and-scan flow. A
 * chosen barcode is stored and opened through openAnalysis, rather than returned to a caller.
 */
package com.bradelin.scanner.presentation.views.activities;

import android.os.Bundle;

import com.bradelin.scanner.presentation.viewmodel.DatabaseBarcodeViewModel;
import com.google.zxing.Result;

import app.launcher.ads.SwitchLambda;

import kotlin.Lazy;
import kotlin.LazyKt;

/** Scan from a gallery image, opened from the launcher shortcut. */
public final class BarcodeScanFromImageShortcutActivity extends BarcodeScanFromImageAbstractActivity {
    /** The history view model from Koin (SwitchLambda 4). */
    public final Lazy<Object> viewModel = LazyKt.lazy(new SwitchLambda(this, 4));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a first start, so recreation does not open the picker again.
        if (savedInstanceState == null) {
            imagePicker.launch("image/*");
        }
    }

    @Override
    protected void onBarcodeResult(Result result) {
        // Asks the lazy for the history view model, which makes it on the first call.
        openAnalysis(result, (DatabaseBarcodeViewModel) viewModel.getValue());
    }
}
