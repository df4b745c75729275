/*
 * Inflates the about layout, makes its toolbar the action bar with the about title, and gives each
 * of the four rows an AboutAppClickListener. The listeners differ only by index: 0 agreement, 1
 * privacy, 2 filing, 3 feedback.
 */
package com.bradelin.scanner.presentation.views.activities;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.bradelin.scanner.R;

import app.launcher.ads.AboutAppClickListener;

/** The about screen: the app's version, its agreement and privacy pages, the filing site and feedback. */
public final class AboutAppActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
        Toolbar toolbar = findViewById(R.id.about_toolbar);
        setSupportActionBar(toolbar);
        setTitle(R.string.settings_about);
        // A row's id and its index must be changed together.
        findViewById(R.id.about_agreement).setOnClickListener(new AboutAppClickListener(this, 0));
        findViewById(R.id.about_privacy).setOnClickListener(new AboutAppClickListener(this, 1));
        findViewById(R.id.about_filing).setOnClickListener(new AboutAppClickListener(this, 2));
        findViewById(R.id.about_feedback).setOnClickListener(new AboutAppClickListener(this, 3));
    }
}
