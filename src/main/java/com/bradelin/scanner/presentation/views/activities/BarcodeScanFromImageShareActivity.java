/*
 * Scans an image whose URI comes in the intent's EXTRA_STREAM. A chosen barcode is stored and
 * opened in the analysis screen through openAnalysis.
 */
package com.bradelin.scanner.presentation.views.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.content.IntentCompat;

import com.bradelin.scanner.presentation.viewmodel.DatabaseBarcodeViewModel;
import com.google.zxing.Result;

import app.launcher.ads.SwitchLambda;

import kotlin.Lazy;
import kotlin.LazyKt;

/** Scan from an image shared to the app (ACTION_SEND image/*). */
public final class BarcodeScanFromImageShareActivity extends BarcodeScanFromImageAbstractActivity {
    /** The history view model from Koin (SwitchLambda 3). */
    public final Lazy<Object> viewModel = LazyKt.lazy(new SwitchLambda(this, 3));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read as a typed Uri extra. A missing extra or one of another type gives null.
        Uri uri = IntentCompat.getParcelableExtra(getIntent(), Intent.EXTRA_STREAM, Uri.class);
        // Without a URI there is nothing to scan, and this check runs on every creation, not only
        // the first.
        if (uri == null) {
            finish();
        } else if (savedInstanceState == null) {
            showImage(uri);
        }
    }

    @Override
    protected void onBarcodeResult(Result result) {
        // The view model is made on first use here, then kept by the lazy.
        openAnalysis(result, (DatabaseBarcodeViewModel) viewModel.getValue());
    }
}
