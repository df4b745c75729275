// Stand-in for the GDT (Tencent) ad SDK's splash: only the members the app calls. A fetch with a
// position id loads a placeholder ad that closes after 5 s or on Close; an empty id gets the SDK's
// error. No network.
// While PlaceholderAdView.NO_FILL names this platform, a load gets the SDK's no-fill error.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.ViewGroup;
import android.text.TextUtils;

import adstub.PlaceholderAdView;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.util.AdError;

public final class SplashAD extends LiteAbstractAD {
    private final Context context;
    private final String posId;
    private final SplashADListener listener;

    /**
     * fetchDelay goes unused here; the GDT SDK uses it as the fetch timeout.
     */
    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchFullScreenAdOnly() {
        PlaceholderAdView.later(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(4001, "posId is empty"));
            } else if (PlaceholderAdView.NO_FILL.contains("GDT")) {
                listener.onNoAD(new AdError(5004, "no ad fill"));
            } else {
                listener.onADLoaded(System.currentTimeMillis() + 1800000L);
            }
        });
    }

    /**
     * onADTick never runs here, unlike in the GDT SDK.
     */
    public void showFullScreenAd(ViewGroup container) {
        new PlaceholderAdView(context, posId, 5000, () -> {
            listener.onADPresent();
            listener.onADExposure();
        }, listener::onADClicked, listener::onADDismissed).showIn(container);
    }
}
