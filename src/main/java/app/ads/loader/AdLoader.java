package app.ads.loader;

import android.app.Activity;

import app.launcher.ads.AdEventReporter;

/**
 * Loads the ad for requestId in activity, reporting through eventCallback.
 */
public interface AdLoader {
    void load(Activity activity, String requestId, AdEventReporter eventCallback, AdRetryTask onFailure);
}
