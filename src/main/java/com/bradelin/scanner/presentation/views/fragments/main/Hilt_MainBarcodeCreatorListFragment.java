/*
 * Adds injection plumbing directly on the androidx Fragment for the barcode creator list fragment.
 * It lazily builds a FragmentComponentManager, wraps the host context once in a
 * FragmentContextWrapper used by getContext, and gives the layout inflater a wrapped clone. The
 * first onAttach call sets up the wrapper, flags the fragment as injected and casts the component
 * and the instance. Unlike several sibling classes, onAttach(Context) is not final.
 */
package com.bradelin.scanner.presentation.views.fragments.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.ui.MainBarcodeCreatorListEntryPoint;

import viewmodel.ViewModelFactories;

import componentmanager.FragmentComponentManager;
import componentmanager.FragmentContextWrapper;

import components.GeneratedComponentManager;

import util.Utils;

public abstract class Hilt_MainBarcodeCreatorListFragment extends Fragment implements GeneratedComponentManager {

    /**
     * Holds the wrapped host context after initContextWrapper; stays set for the fragment's
     * lifetime.
     */
    public FragmentContextWrapper contextWrapper;
    /**
     * Decided once from the host context; while true, getContext keeps the wrapper after
     * detachment.
     */
    public boolean useLegacyContext;

    /**
     * Volatile so the unlocked first check in generatedComponent is reliable across threads.
     */
    public volatile FragmentComponentManager fragmentComponentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    /**
     * Double-checked: only the first caller creates the manager inside componentLock.
     */
    @Override
    public final Object generatedComponent() {
        if (fragmentComponentManager == null) {
            synchronized (componentLock) {
                if (fragmentComponentManager == null) {
                    fragmentComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return fragmentComponentManager.generatedComponent();
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            // Calls super.getContext to avoid re-entering the overridden getContext, which calls
            // this method.
            contextWrapper = new FragmentContextWrapper(super.getContext(), this);
            useLegacyContext = Utils.usesLegacyContext(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Returns null for a detached, non-legacy fragment; any other case yields the wrapper.
        if (super.getContext() == null && !useLegacyContext) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.createFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    /**
     * Not final, so a subclass may override it, but it must call super to keep the wrapper setup
     * and the injected step.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            // Checks the component and fragment types; no members are injected.
            MainBarcodeCreatorListEntryPoint entryPoint = (MainBarcodeCreatorListEntryPoint) generatedComponent();
            MainBarcodeCreatorListFragment fragment = (MainBarcodeCreatorListFragment) this;
            entryPoint.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // A fresh wrapper per call gives inflated views the wrapper as their context.
        return layoutInflater.cloneInContext(new FragmentContextWrapper(layoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // True when no wrapper exists or its activity is the attaching one; reattaching to another
        // activity fails.
        Utils.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        // Shares the injected flag with the Context overload, so the casts happen once.
        if (!injected) {
            injected = true;
            MainBarcodeCreatorListEntryPoint entryPoint = (MainBarcodeCreatorListEntryPoint) generatedComponent();
            MainBarcodeCreatorListFragment fragment = (MainBarcodeCreatorListFragment) this;
            entryPoint.getClass();
        }
    }
}
