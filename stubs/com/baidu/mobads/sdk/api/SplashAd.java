// Stand-in for the Baidu ad SDK's splash: only the members the app calls. A load with a place id
// loads a placeholder ad that closes after 5 s or on Close; an empty id gets the SDK's error. No
// network.
// While PlaceholderAdView.NO_FILL names this platform, a load gets the SDK's no-fill error.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import adstub.PlaceholderAdView;

public final class SplashAd {
    private final Context context;
    private final String adPlaceId;
    private final SplashInteractionListener listener;
    private PlaceholderAdView view;

    public SplashAd(Context context, String adPlaceId, SplashInteractionListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        PlaceholderAdView.later(() -> {
            if (TextUtils.isEmpty(adPlaceId)) {
                listener.onAdFailed("adPlaceId is empty");
            } else if (PlaceholderAdView.NO_FILL.contains("BAIDU")) {
                listener.onAdFailed("no ad fill");
            } else {
                listener.onADLoaded();
            }
        });
    }

    public void show(ViewGroup container) {
        view = new PlaceholderAdView(context, adPlaceId, 5000, listener::onAdPresent, listener::onAdClick, listener::onAdDismissed);
        view.showIn(container);
    }

    public void destroy() {
        if (view != null) {
            view.remove();
        }
    }
}
