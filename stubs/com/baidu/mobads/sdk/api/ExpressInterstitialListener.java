// Stand-in for the Baidu ad SDK's interstitial listener: only the members the app uses.
package com.baidu.mobads.sdk.api;

public interface ExpressInterstitialListener {
    void onADLoaded();

    void onADExposed();

    void onAdClick();

    void onAdClose();

    void onAdFailed(int code, String message);

    void onNoAd(int code, String message);
}
