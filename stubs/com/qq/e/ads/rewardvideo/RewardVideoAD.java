// Stand-in for the GDT (Tencent) ad SDK's reward video: only the members the app calls. A load with
// a position id loads a placeholder ad shown over the activity; an empty id gets the SDK's error.
// No network.
// While PlaceholderAdView.NO_FILL names this platform, a load gets the SDK's no-fill error.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import adstub.PlaceholderAdView;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.util.AdError;

public final class RewardVideoAD extends LiteAbstractAD {
    private final String posId;
    private final RewardVideoADListener listener;

    /**
     * volumeOn goes unused here; the GDT SDK plays sound by it.
     */
    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        PlaceholderAdView.later(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onError(new AdError(4001, "posId is empty"));
            } else if (PlaceholderAdView.NO_FILL.contains("GDT")) {
                listener.onError(new AdError(5004, "no ad fill"));
            } else {
                listener.onADLoad();
            }
        });
    }

    /**
     * onReward and onVideoComplete never run here, unlike in the GDT SDK.
     */
    public void showAD(Activity activity) {
        new PlaceholderAdView(activity, posId, 0, () -> {
            listener.onADShow();
            listener.onADExpose();
        }, listener::onADClick, listener::onADClose).showOver(activity);
    }
}
