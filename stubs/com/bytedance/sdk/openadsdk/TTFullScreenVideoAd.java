// Stand-in for the CSJ (ByteDance) ad SDK's interstitial video: only the members the app calls.
// Shows a placeholder ad over the activity. Mediation is off in the app, so it has no mediation
// manager.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import adstub.PlaceholderAdView;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public final class TTFullScreenVideoAd {
    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private final String codeId;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(String codeId) {
        this.codeId = codeId;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * onVideoComplete and onSkippedVideo never run here, unlike in the CSJ SDK.
     */
    public void showFullScreenVideoAd(Activity activity) {
        new PlaceholderAdView(activity, codeId, 0, listener::onAdShow, listener::onAdVideoBarClick, listener::onAdClose).showOver(activity);
    }

    public MediationBaseManager getMediationManager() {
        return null;
    }
}
