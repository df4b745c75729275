/*
 * Binds a creator list row whose whole layout is one TextView, so the root and label fields refer
 * to the same view and no child lookup is needed.
 */
package com.bradelin.scanner.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.bradelin.scanner.R;

/** One barcode type of the creator list: the root is its label. */
public final class TemplateItemBarcodeCreatorBinding implements ViewBinding {
    private final TextView rootView;
    public final TextView label;

    public TemplateItemBarcodeCreatorBinding(TextView rootView) {
        this.rootView = rootView;
        // Any change made through label, such as its text, is a change to the view that getRoot
        // returns.
        this.label = rootView;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static TemplateItemBarcodeCreatorBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        TextView root = (TextView) inflater.inflate(R.layout.template_item_barcode_creator, parent, attachToParent);
        return new TemplateItemBarcodeCreatorBinding(root);
    }
}
