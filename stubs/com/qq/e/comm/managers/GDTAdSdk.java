// Stand-in for the GDT (Tencent) ad SDK, which no public repository serves: only the members the
// app calls. Start always reports success; no network.
package com.qq.e.comm.managers;

import android.content.Context;

import adstub.PlaceholderAdView;

public final class GDTAdSdk {
    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    /**
     * A no-op here, unlike the GDT SDK, which initializes.
     */
    public static void initWithoutStart(Context context, String appId) {
    }

    public static void start(OnStartListener listener) {
        PlaceholderAdView.later(listener::onStartSuccess);
    }
}
