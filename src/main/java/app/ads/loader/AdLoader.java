package app.ads.loader;

import android.app.Activity;

import app.launcher.ads.AdEventReporter;

/**
 * Loads the ad for adUnitId in activity, reporting through eventCallback.
 */
public interface AdLoader {
    void load(Activity activity, String adUnitId, AdEventReporter eventCallback, AdRetryTask onLoadComplete);
}
