/*
 * Adds component plumbing under the main activity. A listener is registered at construction, and
 * one lazily built ActivityComponentManager serves both generatedComponent and onCreate. ViewModel
 * factories come from ViewModelFactories, which is given the default factory. Between onCreate and
 * onDestroy the activity holds an extras holder whose extras are filled at most once and cleared
 * on destroy.
 */
package com.bradelin.scanner.presentation.views.activities;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.launcher.ads.HiltContextInjector;

import viewmodel.ViewModelFactories;

import componentmanager.ActivityComponentManager;
import componentmanager.ExtrasHolder;

import components.GeneratedComponentManager;

public abstract class Hilt_MainActivity extends BaseActivity implements GeneratedComponentManager {
    /**
     * Stays null when the application is not a GeneratedComponentManager, which is why onDestroy
     * checks it before clearing.
     */
    public ExtrasHolder extrasHolder;
    /**
     * Volatile so the double-checked read in getComponentManager sees a fully built manager from
     * any thread.
     */
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_MainActivity() {
        // Registered in the constructor so the injector is in place before the activity's context
        // becomes available.
        addOnContextAvailableListener(new HiltContextInjector(this, 3));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ViewModelFactories.createActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getApplication() instanceof GeneratedComponentManager) {
            this.extrasHolder = getComponentManager().createExtrasHolder();
            // Only fill the extras when the holder has none yet.
            if (extrasHolder.extras == null) {
                extrasHolder.extras = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(extrasHolder != null) {
            extrasHolder.extras = null;
        }
    }
}
