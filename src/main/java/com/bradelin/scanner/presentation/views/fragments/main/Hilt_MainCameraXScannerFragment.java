/*
 * Sets up injection plumbing over BaseFragment for the CameraX scanner fragment. It creates one
 * FragmentComponentManager on first request, and wraps the host context once in a
 * FragmentContextWrapper exposed by getContext and by a cloned inflater. ViewModel factories come
 * from ViewModelFactories. On the first onAttach it readies the wrapper, sets injected and casts
 * the component and the instance.
 */
package com.bradelin.scanner.presentation.views.fragments.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.bradelin.scanner.presentation.views.fragments.BaseFragment;

import app.ui.MainCameraXScannerEntryPoint;

import viewmodel.ViewModelFactories;

import componentmanager.FragmentComponentManager;
import componentmanager.FragmentContextWrapper;

import components.GeneratedComponentManager;

import util.Utils;

public abstract class Hilt_MainCameraXScannerFragment extends BaseFragment implements GeneratedComponentManager {

    /**
     * Built once from the unwrapped host context and returned by getContext afterwards.
     */
    public FragmentContextWrapper contextWrapper;
    /**
     * Remains false until the wrapper is first created.
     */
    public boolean useLegacyContext;

    /**
     * Volatile so the double-checked creation publishes the manager safely to other threads.
     */
    public volatile FragmentComponentManager fragmentComponentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    /**
     * The locked recheck keeps two racing callers from each creating a manager.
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
        // For a detached fragment the host context is null; unless legacy is set, the result is
        // null too.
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
            // super.getContext is required here: this class's getContext calls back into this
            // method.
            contextWrapper = new FragmentContextWrapper(super.getContext(), this);
            useLegacyContext = Utils.usesLegacyContext(super.getContext());
        }
    }

    /**
     * Left non-final; an override must call super so the wrapper and injection step still run.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            // Checks the component and fragment types; no members are injected.
            MainCameraXScannerEntryPoint entryPoint = (MainCameraXScannerEntryPoint) generatedComponent();
            MainCameraXScannerFragment fragment = (MainCameraXScannerFragment) this;
            entryPoint.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper is created for every cloned inflater.
        return layoutInflater.cloneInContext(new FragmentContextWrapper(layoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The condition is false only when a wrapper exists and its activity differs from the
        // attaching one.
        Utils.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        // Only the first overload to arrive here runs the casts, since both share injected.
        if (!injected) {
            injected = true;
            MainCameraXScannerEntryPoint entryPoint = (MainCameraXScannerEntryPoint) generatedComponent();
            MainCameraXScannerFragment fragment = (MainCameraXScannerFragment) this;
            entryPoint.getClass();
        }
    }
}
