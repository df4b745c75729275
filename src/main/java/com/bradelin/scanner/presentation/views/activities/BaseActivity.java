/*
 * Base of the app's screens. Every screen applies the theme its settings name before its views are
 * made, and can switch the system bars on or off. The settings come from one lazily built object
 * per activity, shared by subclasses through getSettings.
 */
package com.bradelin.scanner.presentation.views.activities;

import android.os.Bundle;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import app.launcher.ads.SwitchLambda;
import app.scanner.AppSettings;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Base of the app's screens. It holds the app settings from Koin (SwitchLambda 5), shows the
 * screen in the theme they name, and can hide the system bars.
 */
public abstract class BaseActivity extends com.belvinex.shared.ui.base.BaseActivity {
    /**
     * Built on the first getValue, which here is the setTheme call in onCreate.
     */
    public final Lazy<Object> settings = LazyKt.lazy(new SwitchLambda(this, 5));

    /**
     * Casts the lazy's value, so the object it supplies must be an AppSettings.
     */
    public final AppSettings getSettings() {
        return (AppSettings) settings.getValue();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before the views are made.
        setTheme(getSettings().getThemeResId());
        // Runs after setTheme, so views inflated by the base class and by subclasses use that
        // theme.
        super.onCreate(savedInstanceState);
    }

    public final void setFullScreen(boolean fullScreen) {
        // Uses the compat controller for the window's decor view, so the call works the same on
        // older and newer platform versions.
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        if (fullScreen) {
            // Hides the status and navigation bars together. Passing false shows both again.
            controller.hide(WindowInsetsCompat.Type.systemBars());
        } else {
            controller.show(WindowInsetsCompat.Type.systemBars());
        }
    }
}
