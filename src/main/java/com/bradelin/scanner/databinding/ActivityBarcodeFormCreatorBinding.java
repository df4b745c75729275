/*
 * Binds the form creator layout's toolbar and its content container. The container is a
 * FrameLayout that the screen fills with the chosen form.
 */
package com.bradelin.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelin.scanner.R;

public final class ActivityBarcodeFormCreatorBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final FrameLayout container;

    public ActivityBarcodeFormCreatorBinding(LinearLayout rootView, Toolbar toolbar, FrameLayout container) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.container = container;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityBarcodeFormCreatorBinding inflate(LayoutInflater inflater) {
        // Inflated with no parent and left detached, so the caller attaches the root.
        View root = inflater.inflate(R.layout.activity_barcode_form_creator, null, false);
        Toolbar toolbar = ViewBindings.findChildViewById(root, R.id.form_creator_toolbar);
        FrameLayout container = ViewBindings.findChildViewById(root, R.id.form_creator_container);
        // Both views are required, so inflation fails if the layout lacks either id.
        if (toolbar == null || container == null) {
            throw new NullPointerException("Missing required view in activity_barcode_form_creator");
        }
        // The cast expects a LinearLayout root and throws ClassCastException on any other.
        return new ActivityBarcodeFormCreatorBinding((LinearLayout) root, toolbar, container);
    }
}
