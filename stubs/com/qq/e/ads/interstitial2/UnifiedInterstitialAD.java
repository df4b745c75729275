// Stand-in for the GDT (Tencent) ad SDK's interstitial: only the members the app calls. A load with
// a position id receives a placeholder ad shown over the activity; an empty id gets the SDK's
// error. No network.
// While PlaceholderAdView.NO_FILL names this platform, a load gets the SDK's no-fill error.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.text.TextUtils;

import adstub.PlaceholderAdView;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.util.AdError;

public final class UnifiedInterstitialAD extends LiteAbstractAD {
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private PlaceholderAdView view;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        PlaceholderAdView.later(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(4001, "posId is empty"));
            } else if (PlaceholderAdView.NO_FILL.contains("GDT")) {
                listener.onNoAD(new AdError(5004, "no ad fill"));
            } else {
                // onRenderSuccess never follows here, unlike in the GDT SDK.
                listener.onADReceive();
            }
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public void show(Activity activity) {
        view = new PlaceholderAdView(activity, posId, 0, () -> {
            listener.onADOpened();
            listener.onADExposure();
        }, listener::onADClicked, listener::onADClosed);
        view.showOver(activity);
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }

    public void destroy() {
        if (view != null) {
            view.remove();
        }
    }
}
