// Stand-in for the CSJ (ByteDance) ad SDK's reward video: only the members the app calls. Shows a
// placeholder ad over the activity. Mediation is off in the app, so it has no mediation manager.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;

import adstub.PlaceholderAdView;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public final class TTRewardVideoAd {
    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    private final String codeId;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * onRewardArrived, onRewardVerify and onVideoComplete never run here, unlike in the CSJ SDK,
     * which reports the reward through them.
     */
    public void showRewardVideoAd(Activity activity) {
        new PlaceholderAdView(activity, codeId, 0, listener::onAdShow, listener::onAdVideoBarClick, listener::onAdClose).showOver(activity);
    }

    public MediationBaseManager getMediationManager() {
        return null;
    }
}
