/*
 * Reads the Barcode from the intent and builds BarcodeImageProperties from its contents, its
 * format and, for QR codes only, its error correction level. On first creation it puts the editor
 * and info fragments in their two containers. drawImage renders those properties with a new
 * BitmapGridRenderer on each call. The share, copy and full-screen actions draw the image, write
 * it through ImageManagerViewModel and react to the LiveData states.
 */
package com.bradelin.scanner.presentation.views.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.bradelin.scanner.R;
import com.bradelin.scanner.domain.entity.barcode.Barcode;
import com.bradelin.scanner.presentation.viewmodel.ImageManagerViewModel;
import com.bradelin.scanner.presentation.views.fragments.barcodeImageEditor.BarcodeImageEditorFragment;
import com.bradelin.scanner.presentation.views.fragments.barcodeImageEditor.BarcodeInfoFragment;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.text.DateFormat;
import java.util.Date;

import app.ads.loader.SwitchSupplier;
import app.launcher.ads.BarcodeDetailsResultHandler;
import app.launcher.ads.SwitchLambda;
import app.scanner.BarcodeImageProperties;
import kotlin.Lazy;
import kotlin.LazyKt;
import render.BitmapGridRenderer;

/**
 * Shows a barcode (extra "barcodeKey") as an image drawn by the app's renderer, with the image
 * editor above its information; the image can be shared, copied or viewed full screen.
 */
public final class BarcodeDetailsActivity extends Hilt_BarcodeDetailsActivity {

    public final Lazy<Object> viewModelLazy = LazyKt.lazy(new SwitchLambda(this, 1));
    // Names the saved image files after the time they are written.
    public final Lazy<Object> fileDateFormat = LazyKt.lazy(new SwitchSupplier(9));

    public Barcode barcode;
    public BarcodeImageProperties properties;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_barcode_details);
        Toolbar toolbar = findViewById(R.id.barcode_details_toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.barcode_details_title);
        // The extra must be a Barcode whose formatName is a BarcodeFormat name; getBarcodeFormat
        // throws otherwise.
        barcode = (Barcode) getIntent().getSerializableExtra("barcodeKey");
        BarcodeFormat format = barcode.getBarcodeFormat();
        ErrorCorrectionLevel level = null;
        // Only QR codes take an error correction level; other formats read that hint otherwise.
        if (format == BarcodeFormat.QR_CODE) {
            // Matching is by enum name: for example, a stored M gives ErrorCorrectionLevel.M, and
            // a value that matches no name leaves level null.
            for (ErrorCorrectionLevel value : ErrorCorrectionLevel.values()) {
                if (value.name().equals(barcode.getErrorCorrectionLevel())) {
                    level = value;
                }
            }
        }
        properties = new BarcodeImageProperties(barcode.getContents(), format, level);
        // After re-creation the FragmentManager restores both fragments itself, so adding them
        // again would stack duplicates.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.barcode_details_editor_container, new BarcodeImageEditorFragment())
                    .replace(R.id.barcode_details_info_container, new BarcodeInfoFragment())
                    .commit();
        }
    }

    /** The image of the barcode as the editor has set it up, or null when it cannot be encoded. */
    public Bitmap drawImage() {
        // properties is read on each call, so changes made to that public field show in the next
        // image.
        return (Bitmap) new BitmapGridRenderer(new MultiFormatWriter(), 1).encodeProperties(properties);
    }

    public ImageManagerViewModel getViewModel() {
        return (ImageManagerViewModel) viewModelLazy.getValue();
    }

    private String fileName() {
        // writeImage adds .png to this name; two writes whose times format alike share one file,
        // and the second overwrites it.
        return "barcode_" + ((DateFormat) fileDateFormat.getValue()).format(new Date());
    }

    public void showMessage(int messageId) {
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
    }

    /** Opens the image on its own screen. */
    public void openFullScreen() {
        // When drawing fails this returns without a message, while share and copy show one.
        Bitmap bitmap = drawImage();
        if (bitmap == null) {
            return;
        }
        // Loading is ignored. Each call adds a new observer, tied to this activity's lifecycle, to
        // a new LiveData.
        getViewModel().saveImage(bitmap, fileName()).observe(this, state -> {
            if (state instanceof result.Success) {
                Uri uri = (Uri) ((result.Success<?>) state).data;
                // Success may carry a null Uri, in which case nothing opens.
                if (uri != null) {
                    Intent intent = new Intent(this, ImageFullScreenActivity.class);
                    intent.putExtra("imageUriKey", uri.toString());
                    startActivity(intent);
                }
            } else if (state instanceof result.Failure) {
                showMessage(R.string.error_during_saving_barcode);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.barcode_details_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.barcode_details_share || id == R.id.barcode_details_copy) {
            Bitmap bitmap = drawImage();
            if (bitmap == null) {
                // The message names the action: saving for share, copying for copy.
                showMessage(id == R.id.barcode_details_share ? R.string.error_during_saving_barcode : R.string.error_during_copying_barcode);
            } else if (id == R.id.barcode_details_share) {
                // Index 0 receives saveImage's states, and index 1 receives copyImage's.
                BarcodeDetailsResultHandler handler = new BarcodeDetailsResultHandler(this, 0);
                getViewModel().saveImage(bitmap, fileName()).observe(this, state -> handler.invoke(state));
            } else {
                BarcodeDetailsResultHandler handler = new BarcodeDetailsResultHandler(this, 1);
                getViewModel().copyImage(bitmap, fileName()).observe(this, state -> handler.invoke(state));
            }
            // Both actions report the item as handled even when drawing failed and only a message
            // was shown.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
