/*
 * Provides injection plumbing over BaseFragment for the barcode history fragment. It lazily
 * creates a single FragmentComponentManager behind a lock. getContext and the layout inflater hand
 * out a FragmentContextWrapper in place of the host context, and ViewModel factories go through
 * ViewModelFactories. The first onAttach builds the wrapper, then sets the injected flag and runs
 * the type casts. onAttach(Context) stays overridable.
 */
package com.bradelin.scanner.presentation.views.fragments.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.bradelin.scanner.presentation.views.fragments.BaseFragment;

import app.ui.MainBarcodeHistoryEntryPoint;

import viewmodel.ViewModelFactories;

import componentmanager.FragmentComponentManager;
import componentmanager.FragmentContextWrapper;

import components.GeneratedComponentManager;

import util.Utils;

public abstract class Hilt_MainBarcodeHistoryFragment extends BaseFragment implements GeneratedComponentManager {

    /**
     * The wrapped host context, created once by initContextWrapper.
     */
    public FragmentContextWrapper contextWrapper;
    /**
     * Set together with the wrapper and consulted only by getContext.
     */
    public boolean useLegacyContext;

    /**
     * Volatile, paired with componentLock, for lazily creating the manager exactly once.
     */
    public volatile FragmentComponentManager fragmentComponentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    /**
     * First caller builds the manager under the lock; later callers see it set and skip locking.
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

    @Override
    public Context getContext() {
        // Example: after detach, with a null host context and legacy false, the result is null;
        // with legacy true, it is the stored wrapper.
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

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            // Uses super.getContext because the override below calls this method and would
            // recurse.
            contextWrapper = new FragmentContextWrapper(super.getContext(), this);
            useLegacyContext = Utils.usesLegacyContext(super.getContext());
        }
    }

    /**
     * Overridable; an override that skips super leaves the wrapper and the injected step undone on
     * this path.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            // Checks the component and fragment types; no members are injected.
            MainBarcodeHistoryEntryPoint entryPoint = (MainBarcodeHistoryEntryPoint) generatedComponent();
            MainBarcodeHistoryFragment fragment = (MainBarcodeHistoryFragment) this;
            entryPoint.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views receive a newly built wrapper as their context on each call.
        return layoutInflater.cloneInContext(new FragmentContextWrapper(layoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Rejects a reattach when the wrapper already points at an activity other than the new
        // one.
        Utils.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        // The injected flag is shared with the other overload, so the casts run only once.
        if (!injected) {
            injected = true;
            MainBarcodeHistoryEntryPoint entryPoint = (MainBarcodeHistoryEntryPoint) generatedComponent();
            MainBarcodeHistoryFragment fragment = (MainBarcodeHistoryFragment) this;
            entryPoint.getClass();
        }
    }
}
