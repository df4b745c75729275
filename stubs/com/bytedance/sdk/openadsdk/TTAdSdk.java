// Stand-in for the CSJ (ByteDance) ad SDK, which no public repository serves: only the members the
// app calls. Start always reports success; no network.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import adstub.PlaceholderAdView;

public final class TTAdSdk {
    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static boolean ready;

    /**
     * Empty here; the CSJ SDK's init takes in the configuration.
     */
    public static void init(Context context, TTAdConfig config) {
    }

    public static void start(Callback callback) {
        PlaceholderAdView.later(() -> {
            ready = true;
            callback.success();
        });
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
