/*
 * Wraps the scanner fragment in injection plumbing over BaseFragment. generatedComponent lazily
 * makes one FragmentComponentManager. A FragmentContextWrapper built once from the host context
 * replaces it in getContext, and a fresh one backs each cloned inflater. Whichever onAttach
 * overload runs first prepares the wrapper, raises injected and performs the type casts.
 */
package com.bradelin.scanner.presentation.views.fragments.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.bradelin.scanner.presentation.views.fragments.BaseFragment;

import app.ui.MainScannerEntryPoint;

import viewmodel.ViewModelFactories;

import componentmanager.FragmentComponentManager;
import componentmanager.FragmentContextWrapper;

import components.GeneratedComponentManager;

import util.Utils;

public abstract class Hilt_MainScannerFragment extends BaseFragment implements GeneratedComponentManager {

    /**
     * Lazily made wrapper over the host context; never reset.
     */
    public FragmentContextWrapper contextWrapper;
    /**
     * Captured with the wrapper; lets getContext keep the wrapper once the host context is null.
     */
    public boolean useLegacyContext;

    /**
     * Volatile to make the double-checked lazy creation correct.
     */
    public volatile FragmentComponentManager fragmentComponentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    /**
     * Creates the manager once under componentLock and reuses it on every later call.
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
        // Null only when the host context is gone and legacy is off.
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
            // Reads the parent's context directly; the overridden getContext would loop back here.
            contextWrapper = new FragmentContextWrapper(super.getContext(), this);
            useLegacyContext = Utils.usesLegacyContext(super.getContext());
        }
    }

    /**
     * Overridable, so a subclass that overrides it needs to call super to keep the wrapper and
     * injection step.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            // Checks the component and fragment types; no members are injected.
            MainScannerEntryPoint entryPoint = (MainScannerEntryPoint) generatedComponent();
            MainScannerFragment fragment = (MainScannerFragment) this;
            entryPoint.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a freshly built wrapper as their context.
        return layoutInflater.cloneInContext(new FragmentContextWrapper(layoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching to the same activity again passes; a different activity than the wrapped one
        // fails the check.
        Utils.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        // Guarded by the same flag as the Context overload, so this runs at most once.
        if (!injected) {
            injected = true;
            MainScannerEntryPoint entryPoint = (MainScannerEntryPoint) generatedComponent();
            MainScannerFragment fragment = (MainScannerFragment) this;
            entryPoint.getClass();
        }
    }
}
