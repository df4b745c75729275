/*
 * Shows one image full screen. It sets the binding's toolbar as an untitled action bar, loads the
 * image named by the intent's "imageUriKey" extra, and sets the binding's root as content.
 */
package com.bradelin.scanner.presentation.views.activities;

import kotlin.LazyKt;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import app.launcher.ads.ImageFullScreenBindingFactory;

import com.bradelin.scanner.databinding.ActivityImageFullScreenBinding;

import util.Utils;

import kotlin.Lazy;

public final class ImageFullScreenActivity extends BaseActivity {

    /**
     * Built on the first getValue call; every later call in onCreate reuses that same binding
     * instance.
     */
    public final Lazy<ActivityImageFullScreenBinding> binding = LazyKt.lazy(new ImageFullScreenBindingFactory(this));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSupportActionBar(binding.getValue().toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(null);
        }

        // Null when the intent carries no such extra; the value is passed on as is.
        String imageUriString = getIntent().getStringExtra("imageUriKey");
        Utils.loadImage(binding.getValue().image, imageUriString, null);
        setContentView(binding.getValue().rootView);
    }

    public static final int DEFAULT_FLAG = 0;

}
