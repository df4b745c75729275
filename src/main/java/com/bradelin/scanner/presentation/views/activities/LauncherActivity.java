/*
 * Runs the app's start sequence. onCreate starts a launch task on the launcher view model, and the
 * flag events it observes either start the splash flow or run a second task. The splash flow waits
 * for the ad config, then parks a LauncherAction in AdWaterfall's static onAllInitialized slot.
 * The action runs at once if every ad platform has already reported, and a missing config skips
 * straight to MainActivity. splashClosed is true only while the activity is resumed, and every
 * path ends in navigateNext, which closes this screen.
 */
package com.bradelin.scanner.presentation.views.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;

import com.belvinex.shared.viewmodel.AdViewModel;
import com.belvinex.shared.viewmodel.LauncherViewModel;
import com.bradelin.scanner.databinding.ActivityLauncherBinding;

import app.ads.AdViewModelTask;
import app.ads.LauncherLaunchTask;
import app.ads.loader.AdWaterfall;
import app.launcher.ads.DefaultFactoryProvider;
import app.launcher.ads.LauncherAction;
import app.launcher.ads.LauncherBindingFactory;
import app.launcher.ads.ViewModelFactoryProvider;
import app.launcher.ads.ViewModelStoreProvider;
import app.model.AdProvider;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.LazyKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * The start screen. It reads the first-run flag (saving it on the first run), loads the ad config
 * and shows the splash ad through LauncherAction once every ad SDK has reported in, then goes on
 * to MainActivity.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class LauncherActivity extends Hilt_LauncherActivity {
    /** Set by HiltContextInjector before onCreate. */
    public String injectedPackageName;

    /** Built on first use by LauncherBindingFactory kind 0. */
    public final Lazy<Object> binding = LazyKt.lazy(new LauncherBindingFactory(this, 0));

    // ViewModelLazy calls the three providers for the store, factory and creation extras only on
    // the first getValue, then keeps the model.
    public final Lazy<AdViewModel> adViewModelLazy = new ViewModelLazy(
            JvmClassMappingKt.getKotlinClass(AdViewModel.class),
            new ViewModelStoreProvider(this, 0),
            new ViewModelFactoryProvider(this),
            new ViewModelStoreProvider(this, 1));

    // Made like adViewModelLazy, but with the factory from DefaultFactoryProvider.
    public final Lazy<LauncherViewModel> launcherViewModel = new ViewModelLazy(
            JvmClassMappingKt.getKotlinClass(LauncherViewModel.class),
            new ViewModelStoreProvider(this, 2),
            new DefaultFactoryProvider(this),
            new ViewModelStoreProvider(this, 3));

    /** The platform whose splash ad is on screen. */
    public AdProvider shownPlatform;

    /** True while the launcher is in front, so a splash close goes on at once. */
    public boolean splashClosed;

    public final AdViewModel getAdViewModel() {
        return adViewModelLazy.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first read of the binding lazy builds the layout here.
        setContentView(((ActivityLauncherBinding) binding.getValue()).getRoot());
        LauncherViewModel viewModel = launcherViewModel.getValue();
        // Observed with this activity as owner, so the observers stop once it is destroyed.
        viewModel.getFlagSetEvent().observe(this, set -> startSplash());
        // First run: the flag is saved, which signals it as set.
        viewModel.getFlagUnsetEvent().observe(this, unset ->
                launch(LifecycleOwnerKt.getLifecycleScope(this), (scope, cont) -> new LauncherLaunchTask(viewModel, 1).run(cont)));
        // Runs in the lifecycle scope, so the task is cancelled if the activity is destroyed.
        launch(LifecycleOwnerKt.getLifecycleScope(this), (scope, cont) -> new LauncherLaunchTask(viewModel, 0).run(cont));
    }

    /** Loads the ad config; LauncherAction runs with it once all SDKs are in. */
    private void startSplash() {
        AdViewModel adViewModel = getAdViewModel();
        // Each config delivered replaces the action in AdWaterfall.onAllInitialized, a static slot
        // shared by the whole process, with one bound to this activity and that config.
        adViewModel.adConfig.observe(this, config -> {
            LauncherAction action = new LauncherAction(0, this, config);
            AdWaterfall.onAllInitialized = action;
            // With 3 platforms and initializedCount at 3, the action runs now. At 2, it is only
            // left in onAllInitialized.
            if (AdWaterfall.initializedCount == AdWaterfall.platformCount) {
                action.invoke();
            }
        });
        // Without a config no splash is tried, and the launch goes on to the main screen.
        adViewModel.configUnavailable.observe(this, unavailable -> navigateNext());
        // Launched in the view model's scope rather than the activity's, so it keeps running
        // across recreation of the activity.
        launch(ViewModelKt.getViewModelScope(adViewModel), new AdViewModelTask(adViewModel, 0));
    }

    private static void launch(CoroutineScope scope, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ?> block) {
        // Starts at once on the scope's own dispatcher, since no context is added.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A splash closed while the launcher was away (its ad opened): go on now.
        if (splashClosed) {
            navigateNext();
        }
        // Set after the check, so the first resume never navigates by itself.
        splashClosed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared while another screen, such as an opened ad, is in front.
        splashClosed = false;
    }

    /** No platform could show a splash ad: the launch goes on. */
    public final void continueLaunch() {
        navigateNext();
    }

    public final void navigateNext() {
        // The launcher finishes itself, so back from MainActivity does not return here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
