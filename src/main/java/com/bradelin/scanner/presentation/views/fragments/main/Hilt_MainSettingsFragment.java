/*
 * Adds injection plumbing on top of PreferenceFragmentCompat for the settings fragment. The
 * plumbing is a lazily created FragmentComponentManager and a FragmentContextWrapper around the
 * host context, which getContext and a cloned inflater return. ViewModel factories are routed
 * through ViewModelFactories. The first onAttach builds the wrapper, sets the injected flag and
 * casts the component and the instance. onAttach(Context) is left overridable.
 */
package com.bradelin.scanner.presentation.views.fragments.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import app.ui.MainSettingsEntryPoint;

import viewmodel.ViewModelFactories;

import componentmanager.FragmentComponentManager;
import componentmanager.FragmentContextWrapper;

import components.GeneratedComponentManager;

import util.Utils;

public abstract class Hilt_MainSettingsFragment extends PreferenceFragmentCompat implements GeneratedComponentManager {

    /**
     * Created once in initContextWrapper and kept for the fragment's lifetime.
     */
    public FragmentContextWrapper contextWrapper;
    /**
     * Fixed when the wrapper is made; while true, getContext returns the wrapper even after
     * detachment.
     */
    public boolean useLegacyContext;

    /**
     * Volatile so the unlocked check in generatedComponent sees a fully built manager.
     */
    public volatile FragmentComponentManager fragmentComponentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    /**
     * Double-checked locking on componentLock ensures a single manager per fragment.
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
            // Takes super.getContext, since the override of getContext calls this method and would
            // recurse.
            contextWrapper = new FragmentContextWrapper(super.getContext(), this);
            useLegacyContext = Utils.usesLegacyContext(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Example: after detach, with legacy false, the result is null; with legacy true, the
        // earlier wrapper is returned.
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
     * A subclass override must call super, or the wrapper and injection step are skipped on this
     * path.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            // Checks the component and fragment types; no members are injected.
            MainSettingsEntryPoint entryPoint = (MainSettingsEntryPoint) generatedComponent();
            MainSettingsFragment fragment = (MainSettingsFragment) this;
            entryPoint.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the preference fragment's inflater onto a new wrapper each time.
        return layoutInflater.cloneInContext(new FragmentContextWrapper(layoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes on first attach or on reattach to the same activity instance; fails for a
        // different one.
        Utils.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        // Both overloads share injected, so the casts run only for whichever arrives first.
        if (!injected) {
            injected = true;
            MainSettingsEntryPoint entryPoint = (MainSettingsEntryPoint) generatedComponent();
            MainSettingsFragment fragment = (MainSettingsFragment) this;
            entryPoint.getClass();
        }
    }
}
