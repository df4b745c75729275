package app.ads.loader;

import android.app.Activity;

import app.launcher.ads.AdEventReporter;

/**
 * Shows the ad for adUnitId in activity, reporting through eventCallback.
 */
public interface AdPresenter {
    void present(Activity activity, String adUnitId, AdEventReporter eventCallback, AdRetryTask onFailure);
}
