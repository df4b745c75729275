// Stand-in for the Baidu ad SDK's interstitial: only the members the app calls. A load with a
// place id loads a placeholder ad shown over the activity; an empty id gets the SDK's error. No
// network.
// While PlaceholderAdView.NO_FILL names this platform, a load gets the SDK's no-fill error.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import adstub.PlaceholderAdView;

public final class ExpressInterstitialAd {
    private final Context context;
    private final String adPlaceId;
    private ExpressInterstitialListener listener;
    private PlaceholderAdView view;

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.context = context;
        this.adPlaceId = adPlaceId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        PlaceholderAdView.later(() -> {
            if (TextUtils.isEmpty(adPlaceId)) {
                listener.onNoAd(1040001, "adPlaceId is empty");
            } else if (PlaceholderAdView.NO_FILL.contains("BAIDU")) {
                listener.onNoAd(3040001, "no ad fill");
            } else {
                listener.onADLoaded();
            }
        });
    }

    public void show() {
        view = new PlaceholderAdView(context, adPlaceId, 0, listener::onADExposed, listener::onAdClick, listener::onAdClose);
        view.showOver((Activity) context);
    }

    public void destroy() {
        if (view != null) {
            view.remove();
        }
    }
}
