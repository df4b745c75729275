/*
 * Loads an image from a content URI into a crop view and scans what the crop window covers. Each
 * crop starts a ZXing scan on a coroutine through BitmapBarcodeAnalyzer. A crop runs once when the
 * image is shown and again whenever the user releases the crop window. The menu shows the result
 * item while hasResult is true, and tapping it passes scanResult to the subclass's
 * onBarcodeResult. Subclasses choose where the URI comes from (imagePicker or their intent).
 * openAnalysis is the shared path that stores the barcode and opens BarcodeAnalysisActivity.
 */
package com.bradelin.scanner.presentation.views.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import java.io.IOException;
import java.io.InputStream;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.exifinterface.media.ExifInterface;
import androidx.lifecycle.LifecycleOwnerKt;

import com.bradelin.scanner.R;
import com.bradelin.scanner.databinding.ActivityBarcodeScanFromImageBinding;
import com.bradelin.scanner.domain.entity.barcode.Barcode;
import com.bradelin.scanner.presentation.viewmodel.DatabaseBarcodeViewModel;
import com.google.zxing.Result;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import org.koin.android.ext.android.AndroidKoinScopeExtKt;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import app.launcher.ads.BarcodeParameters;
import app.launcher.ads.BitmapBarcodeAnalyzer;
import app.launcher.ads.CropOnImageSetListener;
import app.launcher.ads.ScanResultParameters;
import app.launcher.ads.SwitchLambda;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Base of the scan-from-image screens. The image is shown in a crop view; showing it or moving the
 * crop window crops it and scans the cropped part (BitmapBarcodeAnalyzer). When a barcode is found
 * the menu offers it, and the subclass hands it on.
 */
public abstract class BarcodeScanFromImageAbstractActivity extends BaseActivity {
    /** The barcode reader from Koin (SwitchLambda 2). */
    public final Lazy<Object> barcodeReader = LazyKt.lazy(new SwitchLambda(this, 2));
    /**
     * The barcode handed on by the menu item. While it is null the item's tap is not handled here.
     */
    public Result scanResult;
    /**
     * Read by onPrepareOptionsMenu to show or hide the result item.
     */
    public boolean hasResult;

    /** Picks an image from the gallery and shows it; no image closes the screen. */
    protected final ActivityResultLauncher<String> imagePicker =
            registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> {
                // GetContent gives null when the user backs out of the picker, and then the screen
                // closes.
                if (uri != null) {
                    showImage(uri);
                } else {
                    finish();
                }
            });

    /**
     * Null until onCreate inflates it, so getBinding is only usable from onCreate on.
     */
    private ActivityBarcodeScanFromImageBinding binding;
    /** Crops the shown image; the crop-complete listener then scans the cropped part. */
    private final CropOnImageSetListener cropListener = new CropOnImageSetListener(this);

    public final ActivityBarcodeScanFromImageBinding getBinding() {
        return binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBarcodeScanFromImageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbar);
        // Releasing the crop window runs the crop listener again with no URI, which crops and
        // scans the new area.
        binding.cropImageView.setOnSetCropOverlayReleasedListener(
                rect -> cropListener.onSetImageUriComplete(binding.cropImageView, null, null));
        // Every finished crop is scanned. A crop that yields no bitmap is skipped in scan.
        binding.cropImageView.setOnCropImageCompleteListener((view, result) -> scan(result.getBitmap(this)));
    }

    /**
     * Shows the image in the crop view, scaled down to at most 2048 pixels a side and turned by its
     * EXIF orientation, then crops and scans it. A missing or unreadable image closes the screen.
     */
    protected final void showImage(Uri uri) {
        Bitmap bitmap = null;
        ExifInterface exif = null;
        try {
            // First pass reads only the image's size, without allocating pixels, to choose a
            // sample size.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream input = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(input, null, options);
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Doubles the sample size until the longer side fits 2048. For example, a 5000 by 3000
            // image goes 5000, 2500 (size 2), 1250 (size 4), so it decodes at about 1250 by 750.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 2048) {
                options.inSampleSize *= 2;
            }
            // A fresh stream is opened because the size pass has already consumed the first one.
            try (InputStream input = getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(input, null, options);
            }
            // A third stream for the EXIF data. If only this step fails, the bitmap is still
            // shown, but exif stays null, so the image is not turned.
            try (InputStream input = getContentResolver().openInputStream(uri)) {
                exif = new ExifInterface(input);
            }
        } catch (IOException | SecurityException e) {
            Log.w("BarcodeScanFromImage", "cannot read " + uri, e);
        }
        // Covers a URI that cannot be opened or an image that cannot be decoded.
        if (bitmap == null) {
            finish();
            return;
        }
        // Turned by its EXIF orientation, so it is shown and scanned upright.
        binding.cropImageView.setImageBitmap(bitmap, exif);
        // Posted, so the crop window is laid out over the image before it is cropped.
        binding.cropImageView.post(() -> cropListener.onSetImageUriComplete(binding.cropImageView, uri, null));
    }

    private void scan(Bitmap bitmap) {
        if (bitmap != null) {
            // Runs in the lifecycle scope, so the scan is cancelled if the activity is destroyed.
            // Each crop launches its own analyzer, and earlier scans are not cancelled here.
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
                    CoroutineStart.DEFAULT, new BitmapBarcodeAnalyzer(this, bitmap, null));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.barcode_scan_from_image_menu, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The result item is visible only while hasResult is true, as of the last time the menu
        // was prepared.
        menu.findItem(R.id.scan_from_image_result).setVisible(hasResult);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Needs a non-null scanResult as well as the item. Otherwise the tap falls through to the
        // base handling.
        if (item.getItemId() == R.id.scan_from_image_result && scanResult != null) {
            onBarcodeResult(scanResult);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reached only from the result menu item, always with a non-null result.
     */
    protected abstract void onBarcodeResult(Result result);

    /**
     * Saves the barcode to the history (the saveToHistory setting gates saving, as in
     * ScanResultHandler) and opens its analysis screen.
     */
    protected final void openAnalysis(Result result, DatabaseBarcodeViewModel viewModel) {
        Scope scope = AndroidKoinScopeExtKt.getKoinScope(this);
        // The error correction level comes from Koin's named definition, built from the scan
        // result.
        ErrorCorrectionLevel level = scope.get(Reflection.getOrCreateKotlinClass(ErrorCorrectionLevel.class),
                QualifierKt.named("koinNamedErrorCorrectionLevelByResult"), new ScanResultParameters(result, 0));
        // Koin builds the Barcode from the text, the format's enum name and the level found above.
        Barcode barcode = scope.get(Reflection.getOrCreateKotlinClass(Barcode.class), null,
                new BarcodeParameters(result.getText(), result.getBarcodeFormat().name(), level, 0));
        if (getSettings().getSaveToHistory()) {
            // With saving turned off, the barcode is only shown, not stored.
            viewModel.insert(barcode);
        }
        Intent intent = new Intent(this, BarcodeAnalysisActivity.class);
        intent.putExtra("barcodeKey", barcode);
        startActivity(intent);
        // Closes the scan screen, so back from the analysis does not return to it.
        finish();
    }
}
