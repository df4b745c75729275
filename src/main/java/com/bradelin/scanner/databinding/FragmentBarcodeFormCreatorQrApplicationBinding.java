/*
 * Binds the fragment that lists apps for a QR code: a view shown when there are no items, and the
 * list. Unlike the activity bindings, inflate takes a parent and an attach flag.
 */
package com.bradelin.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelin.scanner.R;

public final class FragmentBarcodeFormCreatorQrApplicationBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final View containerNoItems;
    public final RecyclerView list;

    public FragmentBarcodeFormCreatorQrApplicationBinding(FrameLayout rootView, View containerNoItems, RecyclerView list) {
        this.rootView = rootView;
        this.containerNoItems = containerNoItems;
        this.list = list;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Pass the fragment's container and false, as onCreateView expects, so the root gets its
     * layout params but is left for the fragment manager to attach.
     */
    public static FragmentBarcodeFormCreatorQrApplicationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, inflate returns the parent, and the cast below then needs
        // the parent to be a FrameLayout.
        View root = inflater.inflate(R.layout.fragment_barcode_form_creator_qr_application, parent, attachToParent);
        View noItems = ViewBindings.findChildViewById(root, R.id.form_application_no_items);
        RecyclerView list = ViewBindings.findChildViewById(root, R.id.form_application_list);
        // Both views are required, so inflation fails if the layout lacks either id.
        if (noItems == null || list == null) {
            throw new NullPointerException("Missing required view in fragment_barcode_form_creator_qr_application");
        }
        // The cast expects a FrameLayout root and throws ClassCastException on any other.
        return new FragmentBarcodeFormCreatorQrApplicationBinding((FrameLayout) root, noItems, list);
    }
}
