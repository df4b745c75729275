/*
 * Binds the bank list layout's toolbar, empty view and list to fields. inflate looks each one up
 * by id once, so the screen reads fields instead of searching the view tree.
 */
package com.bradelin.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradelin.scanner.R;

public final class ActivityBankListBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final View emptyContainer;
    public final RecyclerView listContainer;

    public ActivityBankListBinding(LinearLayout rootView, Toolbar toolbar, View emptyContainer, RecyclerView listContainer) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.emptyContainer = emptyContainer;
        this.listContainer = listContainer;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent. The caller attaches the root, for example with setContentView.
     */
    public static ActivityBankListBinding inflate(LayoutInflater inflater) {
        // With a null parent, the layout attributes on the XML root have nothing to apply to until
        // the root is attached.
        View root = inflater.inflate(R.layout.activity_bank_list, null, false);
        Toolbar toolbar = ViewBindings.findChildViewById(root, R.id.bank_list_toolbar);
        View empty = ViewBindings.findChildViewById(root, R.id.bank_list_empty);
        RecyclerView list = ViewBindings.findChildViewById(root, R.id.bank_list_recycler);
        // Fails right at inflation if the layout lacks one of these ids, instead of leaving a null
        // field to fail later.
        if (toolbar == null || empty == null || list == null) {
            throw new NullPointerException("Missing required view in activity_bank_list");
        }
        // The cast expects the layout's root to be a LinearLayout, and any other root type throws
        // ClassCastException.
        return new ActivityBankListBinding((LinearLayout) root, toolbar, empty, list);
    }
}
