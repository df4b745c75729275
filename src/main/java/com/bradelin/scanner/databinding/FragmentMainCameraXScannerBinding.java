/*
 * Binds the camera tab's layout: the preview, the scan overlay, the zoom slider, the permission
 * panel with its button, and an optional hint. inflate inflates the layout, adds it to the parent
 * when asked, then finds each view by id. Five of these views are required, and a missing one
 * throws before any binding exists.
 */
package com.bradelin.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelin.scanner.R;
import com.google.android.material.slider.Slider;

public final class FragmentMainCameraXScannerBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final PreviewView previewView;
    public final View scanOverlay;
    public final Slider zoomSlider;
    public final LinearLayout permissionLayout;
    public final Button permissionButton;
    /**
     * inflate does not require this view; it is null when the inflated layout has no
     * camera_scanner_hint view, so callers must check it.
     */
    @Nullable
    public final TextView hintText;

    public FragmentMainCameraXScannerBinding(FrameLayout rootView, PreviewView previewView, View scanOverlay,
            Slider zoomSlider, LinearLayout permissionLayout, Button permissionButton, @Nullable TextView hintText) {
        this.rootView = rootView;
        this.previewView = previewView;
        this.scanOverlay = scanOverlay;
        this.zoomSlider = zoomSlider;
        this.permissionLayout = permissionLayout;
        this.permissionButton = permissionButton;
        this.hintText = hintText;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentMainCameraXScannerBinding inflate(LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to true would return the parent rather than the layout's root,
        // so the root is inflated detached and added afterwards. With attachToParent true, parent
        // must be non-null.
        View root = inflater.inflate(R.layout.fragment_main_camera_x_scanner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        PreviewView previewView = ViewBindings.findChildViewById(root, R.id.camera_scanner_preview);
        View scanOverlay = ViewBindings.findChildViewById(root, R.id.camera_scanner_overlay);
        Slider zoomSlider = ViewBindings.findChildViewById(root, R.id.camera_scanner_zoom);
        LinearLayout permissionLayout = ViewBindings.findChildViewById(root, R.id.camera_scanner_permission);
        Button permissionButton = ViewBindings.findChildViewById(root, R.id.camera_scanner_permission_button);
        TextView hintText = ViewBindings.findChildViewById(root, R.id.camera_scanner_hint);
        if (previewView == null || scanOverlay == null || zoomSlider == null || permissionLayout == null
                || permissionButton == null) {
            throw new NullPointerException("Missing required view in fragment_main_camera_x_scanner");
        }
        // This cast requires the layout's root to be a FrameLayout, matching the type getRoot
        // returns.
        return new FragmentMainCameraXScannerBinding((FrameLayout) root, previewView, scanOverlay, zoomSlider,
                permissionLayout, permissionButton, hintText);
    }
}
