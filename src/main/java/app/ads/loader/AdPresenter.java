package app.ads.loader;

import android.app.Activity;

import app.launcher.ads.AdEventReporter;

/**
 * Shows the ad for requestId in activity, reporting through eventCallback.
 */
public interface AdPresenter {
    void present(Activity activity, String requestId, AdEventReporter eventCallback, AdRetryTask onFailure);
}
