/*
 * Lets the user pick a gallery image on a first start, then runs the base crop-and-scan flow. The
 * chosen barcode is returned to the caller as RESULT_OK data, and the screen closes.
 */
package com.bradelin.scanner.presentation.views.activities;

import android.os.Bundle;

import com.google.zxing.Result;

import intents.ResultIntents;

/**
 * Scan from a gallery image, started for a result by the camera and scanner tabs: the barcode goes
 * back as a SCAN result intent.
 */
public final class BarcodeScanFromImageGalleryActivity extends BarcodeScanFromImageAbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a first start. After recreation the picker is not opened a second time.
        if (savedInstanceState == null) {
            imagePicker.launch("image/*");
        }
    }

    @Override
    protected void onBarcodeResult(Result result) {
        // The intent built from the result is what the caller receives as its activity result.
        setResult(RESULT_OK, ResultIntents.fromResult(result));
        finish();
    }
}
