/*
 * Starts a full-screen video load for one interstitial slot and keeps per-request state that the
 * listeners read back. present stores the placement, reporter and retry task in fields and resets
 * done, then asks TTAdSdk to load. CsjInterstitialLoadListener receives this instance along with
 * the activity, and CsjInterstitialListener later reads adId and ad and clears ad on close. A null
 * or empty code id skips loading and runs the retry task at once.
 */
package ads.csj;

import android.app.Activity;
import android.util.Log;

import app.ads.loader.AdPresenter;
import app.ads.loader.AdRetryTask;
import app.launcher.ads.AdEventReporter;
import app.ui.ConstantProvider;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

import kotlin.jvm.functions.Function0;

public final class CsjInterstitialAd implements AdPresenter {

    public final String adId;

    public AdEventReporter reporter;

    public Function0 onFinished;

    public boolean done;

    public String placement;

    public TTFullScreenVideoAd ad;

    public CsjInterstitialAd(String adId) {
        this.adId = adId;
        // A ConstantProvider placeholder means onFinished is not null before present replaces it
        // with the caller's retry task.
        this.onFinished = new ConstantProvider(4);
    }

    @Override 
    public final void present(Activity activity, String placement, AdEventReporter adEventReporter, AdRetryTask adRetryTask) {
        String codeId = this.adId;
        if (codeId != null && codeId.length() != 0) {
            // These fields are overwritten on every call, so a second present before the first
            // finishes replaces the first request's placement, reporter and retry task.
            this.placement = placement;
            this.reporter = adEventReporter;
            this.onFinished = adRetryTask;
            this.done = false;
            // Sound is unmuted at volume 0.7 with bid notify on, and the load listener gets this
            // instance and the activity so it can act on the result.
            TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(new AdSlot.Builder().setCodeId(codeId).setOrientation(1).setSupportDeepLink(true).setAdLoadType(TTAdLoadType.LOAD).setMediationAdSlot(new MediationAdSlot.Builder().setMuted(false).setVolume(0.7f).setBidNotify(true).build()).build(), new CsjInterstitialLoadListener(this, adEventReporter, placement, activity));
        } else {
            Log.d("TAds", "csj interstitial not adId");
            // The fallback runs immediately, so the caller is not left waiting for a load that
            // never starts.
            adRetryTask.invoke();
        }
    }
}
