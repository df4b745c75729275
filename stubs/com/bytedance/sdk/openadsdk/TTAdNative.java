// Stand-in for the CSJ (ByteDance) ad SDK's loader: only the members the app calls. A load with a
// code id gets a placeholder ad; an empty code id gets the SDK's error. No network.
// While PlaceholderAdView.NO_FILL names this platform, a load gets the SDK's no-fill error.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

import adstub.PlaceholderAdView;

public final class TTAdNative {
    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();

        void onFullScreenVideoCached(TTFullScreenVideoAd ad);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();

        void onRewardVideoCached(TTRewardVideoAd ad);
    }

    public interface CSJSplashAdListener {
        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }

    private static final int EMPTY_CODE_ID = 40006;
    private static final int NO_FILL = 20001;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        PlaceholderAdView.later(() -> {
            if (TextUtils.isEmpty(slot.getCodeId())) {
                listener.onError(EMPTY_CODE_ID, "code id is empty");
            } else if (PlaceholderAdView.NO_FILL.contains("CSJ")) {
                listener.onError(NO_FILL, "no ad fill");
            } else {
                // Only the load callback runs here; the CSJ SDK follows it with
                // onFullScreenVideoCached, which this stub never calls.
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd(slot.getCodeId()));
            }
        });
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        PlaceholderAdView.later(() -> {
            if (TextUtils.isEmpty(slot.getCodeId())) {
                listener.onError(EMPTY_CODE_ID, "code id is empty");
            } else if (PlaceholderAdView.NO_FILL.contains("CSJ")) {
                listener.onError(NO_FILL, "no ad fill");
            } else {
                // As above, onRewardVideoCached never follows here, unlike in the CSJ SDK.
                listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot.getCodeId()));
            }
        });
    }

    /**
     * The timeout goes unused here; the CSJ SDK reports a load failure once it runs out.
     */
    public void loadSplashAd(AdSlot slot, CSJSplashAdListener listener, int timeout) {
        PlaceholderAdView.later(() -> {
            if (TextUtils.isEmpty(slot.getCodeId())) {
                listener.onSplashLoadFail(new CSJAdError(EMPTY_CODE_ID, "code id is empty"));
            } else if (PlaceholderAdView.NO_FILL.contains("CSJ")) {
                listener.onSplashLoadFail(new CSJAdError(NO_FILL, "no ad fill"));
            } else {
                CSJSplashAd ad = new CSJSplashAd(context, slot.getCodeId());
                listener.onSplashLoadSuccess(ad);
                listener.onSplashRenderSuccess(ad);
            }
        });
    }
}
