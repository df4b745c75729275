// Stand-in for the CSJ (ByteDance) ad SDK's splash: only the members the app calls. Its view is a
// placeholder ad that closes after 5 s or on Close.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import adstub.PlaceholderAdView;

public final class CSJSplashAd {
    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    private final Context context;
    private final String codeId;
    private SplashAdListener listener;
    private View view;

    CSJSplashAd(Context context, String codeId) {
        this.context = context;
        this.codeId = codeId;
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public View getSplashView() {
        if (view == null) {
            view = new PlaceholderAdView(context, codeId, 5000, () -> listener.onSplashAdShow(this),
                    () -> listener.onSplashAdClick(this), () -> listener.onSplashAdClose(this, 1));
        }
        return view;
    }
}
