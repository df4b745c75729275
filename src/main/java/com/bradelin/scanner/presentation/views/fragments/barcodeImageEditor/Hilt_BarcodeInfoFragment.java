/*
 * Gives the barcode info fragment its injection plumbing over BaseFragment. One
 * FragmentComponentManager is created lazily behind componentLock. A FragmentContextWrapper around
 * the host context replaces it in getContext and in the cloned layout inflater. Whichever onAttach
 * overload runs first builds the wrapper, then marks the fragment injected and performs the entry
 * point and subclass casts.
 */
package com.bradelin.scanner.presentation.views.fragments.barcodeImageEditor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.bradelin.scanner.presentation.views.fragments.BaseFragment;

import viewmodel.ViewModelFactories;

import componentmanager.FragmentComponentManager;
import componentmanager.FragmentContextWrapper;

import components.GeneratedComponentManager;

import editorinjectors.BarcodeInfoEntryPoint;

import util.Utils;

public abstract class Hilt_BarcodeInfoFragment extends BaseFragment implements GeneratedComponentManager {

    /**
     * Built once from the host context in initContextWrapper and handed out by getContext.
     */
    public FragmentContextWrapper contextWrapper;
    /**
     * Filled in at the same moment as the wrapper; before that it reads false.
     */
    public boolean useLegacyContext;

    /**
     * Volatile for the double-checked initialisation in generatedComponent.
     */
    public volatile FragmentComponentManager fragmentComponentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    /**
     * The manager is created on first use, not at construction; later calls skip the lock
     * entirely.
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
        // For example, once detached with legacy off, super context null gives null; with legacy
        // on, the stored wrapper is returned.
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
            // Must use super.getContext: the overridden getContext would re-enter this method
            // while contextWrapper is null.
            contextWrapper = new FragmentContextWrapper(super.getContext(), this);
            useLegacyContext = Utils.usesLegacyContext(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            // Checks the component and fragment types; no members are injected.
            BarcodeInfoEntryPoint entryPoint = (BarcodeInfoEntryPoint) generatedComponent();
            BarcodeInfoFragment fragment = (BarcodeInfoFragment) this;
            entryPoint.getClass();
        }
    }

    /**
     * Every call builds a fresh wrapper for the cloned inflater rather than reusing
     * contextWrapper.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(new FragmentContextWrapper(layoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Holds if nothing has been wrapped yet or the wrapped activity is the same instance as
        // the new one; a second, different activity fails.
        Utils.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        // The Context overload checks the same flag, so the casts run only once.
        if (!injected) {
            injected = true;
            BarcodeInfoEntryPoint entryPoint = (BarcodeInfoEntryPoint) generatedComponent();
            BarcodeInfoFragment fragment = (BarcodeInfoFragment) this;
            entryPoint.getClass();
        }
    }
}
