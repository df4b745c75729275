/*
 * Loads one CSJ reward video for a placement and keeps the per-load state that
 * CsjRewardLoadListener and onError work on. load stores the placement, reporter and retry task
 * and clears done before asking the SDK, so each load starts with a fresh once-only failure guard.
 * onError reads reporter and onFinished, so it relies on a load with a non-empty code id having
 * run first; before that those fields are null.
 */
package ads.csj;

import android.app.Activity;
import android.util.Log;

import app.ads.loader.AdLoader;
import app.ads.loader.AdRetryTask;
import app.launcher.ads.AdEventReporter;
import app.model.AdProvider;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

/**
 * The CSJ reward video of one code id: load shows it through CsjRewardLoadListener.
 */
public final class CsjRewardAd implements AdLoader {

    public final String adId;

    public TTRewardVideoAd ad;

    public AdEventReporter reporter;

    public AdRetryTask onFinished;

    public String placement;

    /**
     * True once a failure of the current load has been handled, so later failures of that load are
     * ignored; load resets it.
     */
    public boolean done;

    public CsjRewardAd(String adId) {
        this.adId = adId;
    }

    @Override
    public final void load(Activity activity, String placement, AdEventReporter adEventReporter, AdRetryTask adRetryTask) {
        String codeId = this.adId;
        // Without a code id nothing is loaded and adRetryTask is invoked immediately.
        if (codeId != null && codeId.length() != 0) {
            this.placement = placement;
            this.reporter = adEventReporter;
            this.onFinished = adRetryTask;
            this.done = false;
            // A new ad native is created from the activity on each load, and the listener is
            // handed this object together with the reporter, placement and activity.
            TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(new AdSlot.Builder().setCodeId(codeId).setOrientation(1).setSupportDeepLink(true).setAdLoadType(TTAdLoadType.LOAD).build(), new CsjRewardLoadListener(this, adEventReporter, placement, activity));
        } else {
            Log.d("TAds", "csj reward not adId");
            adRetryTask.invoke();
        }
    }

    /**
     * Reports the failure once per load, drops the ad and goes on with the next platform.
     */
    public final void onError(Integer code, String message) {
        if (!this.done) {
            this.done = true;
            this.reporter.reportFail(AdProvider.CSJ, this.adId, this.placement, code, message);
            this.ad = null;
            this.onFinished.invoke();
        }
    }
}
