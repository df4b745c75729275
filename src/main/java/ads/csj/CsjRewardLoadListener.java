/*
 * Handles the result of a reward video load and shows the ad right away. On load it reports
 * success, stores the ad on the owning CsjRewardAd, attaches a CsjRewardInteractionListener, then
 * shows the ad in the activity captured at construction. On error it forwards the code and message
 * to CsjRewardAd.onError. The caching callbacks only log or do nothing.
 */
package ads.csj;

import android.app.Activity;
import android.util.Log;

import app.launcher.ads.AdEventReporter;

import app.model.AdProvider;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public final class CsjRewardLoadListener implements TTAdNative.RewardVideoAdListener {

    public final CsjRewardAd rewardAd;

    public final AdEventReporter reporter;

    public final String placement;

    public final Activity activity;

    public CsjRewardLoadListener(CsjRewardAd rewardAd, AdEventReporter reporter, String placement, Activity activity) {
        this.rewardAd = rewardAd;
        this.reporter = reporter;
        this.placement = placement;
        this.activity = activity;
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdNative.RewardVideoAdListener
    public final void onError(int code, String message) {
        Log.d("TAds", "csj reward onError: " + message);
        this.rewardAd.onError(Integer.valueOf(code), message);
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdNative.RewardVideoAdListener
    public final void onRewardVideoAdLoad(TTRewardVideoAd loadedAd) {
        Log.d("TAds", "csj reward onRewardVideoAdLoad");
        CsjRewardAd csjRewardAd = this.rewardAd;
        AdProvider adProvider = AdProvider.CSJ;
        String adId = csjRewardAd.adId;
        AdEventReporter adEventReporter = this.reporter;
        // Success is reported before the null check, so a null loadedAd still counts as a success
        // while nothing is shown.
        adEventReporter.reportSuccess(adProvider, adId, placement);
        csjRewardAd.ad = loadedAd;
        if (loadedAd != null) {
            loadedAd.setRewardAdInteractionListener(new CsjRewardInteractionListener(adEventReporter, csjRewardAd, placement));
        }
        // Reading the field back gives the same null check as above, so show runs only after an
        // interaction listener has been attached.
        TTRewardVideoAd currentAd = csjRewardAd.ad;
        if (currentAd != null) {
            // Each successful load is displayed at once; there is no separate show step for this
            // ad type.
            currentAd.showRewardVideoAd(this.activity);
        }
    }

    @Override
    public final void onRewardVideoCached() {
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdNative.RewardVideoAdListener
    public final void onRewardVideoCached(TTRewardVideoAd cachedAd) {
        Log.d("TAds", "csj reward onRewardVideoCached");
    }
}
