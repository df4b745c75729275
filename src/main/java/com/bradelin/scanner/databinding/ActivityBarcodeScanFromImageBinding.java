/*
 * Binds the scan-from-image layout's toolbar and crop view. The screen works with the crop view to
 * pick the area of the image to read.
 */
package com.bradelin.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelin.scanner.R;
import com.canhub.cropper.CropImageView;
import com.google.android.material.appbar.MaterialToolbar;

public final class ActivityBarcodeScanFromImageBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MaterialToolbar toolbar;
    public final CropImageView cropImageView;

    public ActivityBarcodeScanFromImageBinding(LinearLayout rootView, MaterialToolbar toolbar, CropImageView cropImageView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.cropImageView = cropImageView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityBarcodeScanFromImageBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and left detached until the caller sets it as content.
        View root = inflater.inflate(R.layout.activity_barcode_scan_from_image, null, false);
        MaterialToolbar toolbar = ViewBindings.findChildViewById(root, R.id.scan_from_image_toolbar);
        CropImageView cropImageView = ViewBindings.findChildViewById(root, R.id.scan_from_image_crop);
        // Throws at inflation if either id is missing, instead of leaving a null field.
        if (toolbar == null || cropImageView == null) {
            throw new NullPointerException("Missing required view in activity_barcode_scan_from_image");
        }
        // The cast expects a LinearLayout root and throws ClassCastException on any other.
        return new ActivityBarcodeScanFromImageBinding((LinearLayout) root, toolbar, cropImageView);
    }
}
