// Stand-in for the Baidu ad SDK's splash listener: only the members the app uses.
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
    void onADLoaded();

    void onAdFailed(String message);

    void onAdPresent();

    void onAdClick();

    void onAdDismissed();
}
