/*
 * Base that StoreActivity extends. The constructor registers a context-available listener, and
 * getComponentManager creates one ActivityComponentManager per activity on first use. The
 * view-model factory is wrapped by ViewModelFactories around the default factory. onCreate takes
 * an extras holder from the component manager when the application supplies generated components
 * and fills in default creation extras; onDestroy clears them.
 */
package com.belvinex.shared.subscribe;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.launcher.ads.HiltContextInjector;

import com.belvinex.shared.ui.base.BaseActivity;

import viewmodel.ViewModelFactories;

import componentmanager.ActivityComponentManager;
import componentmanager.ExtrasHolder;

import components.GeneratedComponentManager;

/**
 * Base for StoreActivity, like the other Hilt_ activities: it holds the activity's component
 * manager, built on first use, and the holder for view-model creation extras.
 */
public abstract class Hilt_StoreActivity extends BaseActivity implements GeneratedComponentManager {
    public ExtrasHolder extrasHolder;
    public volatile ActivityComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_StoreActivity() {
        // Registered in the constructor so it fires when the context first becomes available,
        // before the subclass's onCreate body runs.
        addOnContextAvailableListener(new HiltContextInjector(this, 4));
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public final ActivityComponentManager getComponentManager() {
        // The volatile field plus the second null check under the lock ensure that concurrent
        // first calls create only one manager.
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
        return ViewModelFactories.createActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof GeneratedComponentManager) {
            this.extrasHolder = getComponentManager().createExtrasHolder();
            // Extras already present are kept; only a holder without extras gets the defaults.
            if (extrasHolder.extras == null) {
                extrasHolder.extras = getDefaultViewModelCreationExtras();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (extrasHolder != null) {
            extrasHolder.extras = null;
        }
    }
}
