/*
 * Handles the CSJ SDK's answer to one full-screen video request and writes the outcome back onto
 * the CsjInterstitialAd that made it. A loaded ad is reported, stored in that object's ad field,
 * given a CsjInterstitialListener for its later events and shown at once on the captured activity.
 * A failure acts only while the object's done flag is still false: it sets the flag, reports,
 * clears ad and runs the object's onFinished, so the flag is the guard every failure path for that
 * object shares.
 */
package ads.csj;

import android.app.Activity;
import android.util.Log;

import app.launcher.ads.AdEventReporter;
import app.model.AdProvider;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public final class CsjInterstitialLoadListener implements TTAdNative.FullScreenVideoAdListener {

    public final CsjInterstitialAd interstitialAd;

    public final AdEventReporter reporter;

    public final String placement;

    public final Activity activity;

    public CsjInterstitialLoadListener(CsjInterstitialAd interstitialAd, AdEventReporter reporter, String placement, Activity activity) {
        this.interstitialAd = interstitialAd;
        this.reporter = reporter;
        this.placement = placement;
        this.activity = activity;
    }

    @Override
    public final void onError(int code, String message) {
        Log.d("TAds", "csj interstitial onError: " + message);
        CsjInterstitialAd csjInterstitialAd = this.interstitialAd;
        // The failure is reported once per presentation, then the next platform is tried.
        if (!csjInterstitialAd.done) {
            csjInterstitialAd.done = true;
            this.reporter.reportFail(AdProvider.CSJ, csjInterstitialAd.adId, this.placement, code, message);
            csjInterstitialAd.ad = null;
            csjInterstitialAd.onFinished.invoke();
        }
    }

    @Override
    public final void onFullScreenVideoAdLoad(TTFullScreenVideoAd loadedAd) {
        Log.d("TAds", "csj interstitial onFullScreenVideoAdLoad");
        CsjInterstitialAd csjInterstitialAd = this.interstitialAd;
        // Success is reported before the null check, so it is counted even when the SDK hands back
        // no ad object.
        this.reporter.reportSuccess(AdProvider.CSJ, csjInterstitialAd.adId, this.placement);
        csjInterstitialAd.ad = loadedAd;
        if (loadedAd != null) {
            loadedAd.setFullScreenVideoAdInteractionListener(new CsjInterstitialListener(this.reporter, csjInterstitialAd, this.placement));
            loadedAd.showFullScreenVideoAd(this.activity);
        }
    }

    /**
     * Left empty; only the overload that receives the cached ad logs.
     */
    @Override
    public final void onFullScreenVideoCached() {
    }

    @Override
    public final void onFullScreenVideoCached(TTFullScreenVideoAd cachedAd) {
        Log.d("TAds", "csj interstitial onFullScreenVideoCached");
    }
}
