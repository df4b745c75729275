/*
 * Supplies the injection plumbing for the barcode image editor fragment on top of BaseFragment.
 * generatedComponent lazily creates a single FragmentComponentManager. initContextWrapper wraps
 * the host context once, and getContext and the cloned layout inflater expose that wrapper in its
 * place. On first attach, through either onAttach overload, the wrapper is set up before the
 * injected flag is raised and the type casts run.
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

import editorinjectors.BarcodeImageEditorEntryPoint;

import util.Utils;

public abstract class Hilt_BarcodeImageEditorFragment extends BaseFragment implements GeneratedComponentManager {

    /**
     * Wraps the host context; created lazily and never replaced once set.
     */
    public FragmentContextWrapper contextWrapper;
    /**
     * Computed once with the wrapper; lets getContext return the wrapper while the host context is
     * null.
     */
    public boolean useLegacyContext;

    /**
     * Volatile so that a thread reading it outside the lock sees a completely constructed manager.
     */
    public volatile FragmentComponentManager fragmentComponentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    /**
     * Double-checked locking: the unlocked check skips the lock once the manager exists, and the
     * locked check stops two threads from both creating one.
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
        // A null host context with legacy off means the fragment is detached, so no wrapper is
        // handed out.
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
            // Reads super.getContext, since the overridden getContext calls back into this method.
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
            BarcodeImageEditorEntryPoint entryPoint = (BarcodeImageEditorEntryPoint) generatedComponent();
            BarcodeImageEditorFragment fragment = (BarcodeImageEditorFragment) this;
            entryPoint.getClass();
        }
    }

    /**
     * Cloning with a new wrapper on every call makes views inflated here carry the wrapper
     * context.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(new FragmentContextWrapper(layoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when a wrapper already exists but belongs to an activity other than the one now
        // attaching.
        Utils.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        // Shared with the Context overload, so the cast block runs at most once per instance while
        // injected stays true.
        if (!injected) {
            injected = true;
            BarcodeImageEditorEntryPoint entryPoint = (BarcodeImageEditorEntryPoint) generatedComponent();
            BarcodeImageEditorFragment fragment = (BarcodeImageEditorFragment) this;
            entryPoint.getClass();
        }
    }
}
