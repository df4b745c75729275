// Stand-in for the Baidu ad SDK, which no public repository serves: only the members the app
// calls. Init always reports success; no network.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import adstub.PlaceholderAdView;

public final class BDAdConfig {
    public interface BDAdInitListener {
        void success();

        void fail();
    }

    private final BDAdInitListener listener;

    BDAdConfig(BDAdInitListener listener) {
        this.listener = listener;
    }

    public void init() {
        if (listener != null) {
            PlaceholderAdView.later(listener::success);
        }
    }

    public static final class Builder {
        private BDAdInitListener listener;

        /**
         * The app sid is dropped here; the Baidu SDK initializes with it.
         */
        public Builder setAppsid(String appsid) {
            return this;
        }

        public Builder setBDAdInitListener(BDAdInitListener listener) {
            this.listener = listener;
            return this;
        }

        public BDAdConfig build(Context context) {
            return new BDAdConfig(listener);
        }
    }
}
