/*
 * Turns reward video playback callbacks into AdEventReporter events tagged with provider CSJ, the
 * slot's adId and the placement fixed at construction. It shares the owning CsjRewardAd: on show
 * it reads that object's ad for the shown eCPM, and on close it sets ad to null. A video error is
 * routed back into CsjRewardAd.onError with code 0. Reward, skip and completion callbacks only log
 * or do nothing, so no reward value is recorded here.
 */
package ads.csj;

import android.os.Bundle;
import android.util.Log;

import app.launcher.ads.AdEventReporter;

import app.model.AdProvider;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public final class CsjRewardInteractionListener implements TTRewardVideoAd.RewardAdInteractionListener {

    public final AdEventReporter reporter;

    public final CsjRewardAd rewardAd;

    public final String placement;

    public CsjRewardInteractionListener(AdEventReporter reporter, CsjRewardAd rewardAd, String placement) {
        this.reporter = reporter;
        this.rewardAd = rewardAd;
        this.placement = placement;
    }

    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public final void onAdClose() {
        Log.d("TAds", "csj reward onAdClose");
        CsjRewardAd csjRewardAd = this.rewardAd;
        AdProvider adProvider = AdProvider.CSJ;
        String adId = csjRewardAd.adId;
        this.reporter.reportClose(adProvider, adId, placement);
        // Close is reported before the ad is dropped; a show handled after this point finds ad
        // null and skips the eCPM report.
        csjRewardAd.ad = null;
    }

    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public final void onAdShow() {
        Log.d("TAds", "csj reward onAdShow");
        CsjRewardAd csjRewardAd = this.rewardAd;
        AdProvider adProvider = AdProvider.CSJ;
        String adId = csjRewardAd.adId;
        AdEventReporter adEventReporter = this.reporter;
        adEventReporter.reportShow(adProvider, adId, placement);
        // The show event has already been reported; the eCPM report below needs the ad, its
        // mediation manager and the show eCPM all to be non-null.
        TTRewardVideoAd rewardVideoAd = csjRewardAd.ad;
        if (rewardVideoAd != null) {
            MediationBaseManager mediationManager = rewardVideoAd.getMediationManager();
            if (mediationManager != null) {
                MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                if (showEcpm != null) {
                    String showAdId = csjRewardAd.adId;
                    String ecpm = showEcpm.getEcpm();
                    String requestId = showEcpm.getRequestId();
                    // The show-time eCPM and request id are sent through reportLoad after
                    // reportShow.
                    adEventReporter.reportLoad(adProvider, showAdId, placement, ecpm, requestId);
                }
            }
        }
    }

    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public final void onAdVideoBarClick() {
        Log.d("TAds", "csj reward onAdVideoBarClick");
        CsjRewardAd csjRewardAd = this.rewardAd;
        AdProvider adProvider = AdProvider.CSJ;
        String adId = csjRewardAd.adId;
        this.reporter.reportClick(adProvider, adId, placement);
    }

    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public final void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
        Log.d("TAds", "csj reward onRewardArrived");
    }

    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public final void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
    }

    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public final void onSkippedVideo() {
        Log.d("TAds", "csj reward onSkippedVideo");
    }

    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public final void onVideoComplete() {
        Log.d("TAds", "csj reward onVideoComplete");
    }

    @Override // com.bytedance.sdk.openadsdk.TTRewardVideoAd.RewardAdInteractionListener
    public final void onVideoError() {
        Log.d("TAds", "csj reward onVideoError");
        // A playback error reuses the owner's load-error path with a fixed code 0 and the message
        // "onVideoError", so CsjRewardAd.onError cannot tell it from a load failure by its
        // arguments alone.
        this.rewardAd.onError(0, "onVideoError");
    }
}
