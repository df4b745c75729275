/*
 * Lays injection plumbing under the barcode analysis information fragment, keeping the base
 * fragment's type parameter T. It lazily builds one FragmentComponentManager and wraps the host
 * context in a FragmentContextWrapper, which getContext hands out. The layout inflater is cloned
 * onto a wrapper, and ViewModel factories are routed through ViewModelFactories. On attach,
 * whichever onAttach overload runs first initialises the wrapper, sets the injected flag and casts
 * the component and the instance to their expected types.
 */
package com.bradelin.scanner.presentation.views.fragments.barcodeAnalysis.defaultBarcode.root;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.bradelin.scanner.domain.entity.product.BarcodeAnalysis;
import com.bradelin.scanner.presentation.views.fragments.barcodeAnalysis.defaultBarcode.abstracts.BarcodeAnalysisFragment;

import analysisinjectors.BarcodeAnalysisInformationEntryPoint;

import viewmodel.ViewModelFactories;

import componentmanager.FragmentComponentManager;
import componentmanager.FragmentContextWrapper;

import components.GeneratedComponentManager;

import util.Utils;

public abstract class Hilt_BarcodeAnalysisInformationFragment <T extends BarcodeAnalysis> extends BarcodeAnalysisFragment<T> implements GeneratedComponentManager {

    /**
     * Created once by initContextWrapper from the unwrapped host context; getContext returns it in
     * place of the host context.
     */
    public FragmentContextWrapper contextWrapper;
    /**
     * Set alongside contextWrapper. While true, getContext keeps returning the wrapper even after
     * the host context is gone.
     */
    public boolean useLegacyContext;

    /**
     * Volatile for the double-checked creation in generatedComponent, which locks on componentLock
     * rather than on this.
     */
    public volatile FragmentComponentManager fragmentComponentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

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
        // Detached and not legacy gives null, as the base Fragment would. For example, with a null
        // super context and useLegacyContext true, the wrapper built earlier is returned.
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

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        if (!injected) {
            injected = true;
            // Checks the component and fragment types; no members are injected.
            BarcodeAnalysisInformationEntryPoint entryPoint = (BarcodeAnalysisInformationEntryPoint) generatedComponent();
            BarcodeAnalysisInformationFragment fragment = (BarcodeAnalysisInformationFragment) this;
            entryPoint.getClass();
        }
    }

    /**
     * Each call clones the inflater into a fresh FragmentContextWrapper, so views it inflates
     * carry that wrapper as their context.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(new FragmentContextWrapper(layoutInflater, this));
    }

    public final void initContextWrapper() {
        if (contextWrapper == null) {
            // Uses super.getContext because this class's getContext calls this method while
            // contextWrapper is still null, which would recurse.
            contextWrapper = new FragmentContextWrapper(super.getContext(), this);
            useLegacyContext = Utils.usesLegacyContext(super.getContext());
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // Passes when no wrapper exists yet or the activity found through it is the same instance
        // as the one now attaching.
        Utils.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContextWrapper();
        // Both overloads share the injected flag, so only the first to reach this block runs it.
        if (!injected) {
            injected = true;
            BarcodeAnalysisInformationEntryPoint entryPoint = (BarcodeAnalysisInformationEntryPoint) generatedComponent();
            BarcodeAnalysisInformationFragment fragment = (BarcodeAnalysisInformationFragment) this;
            entryPoint.getClass();
        }
    }
}
