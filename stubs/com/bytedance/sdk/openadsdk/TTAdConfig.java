// Stand-in for the CSJ (ByteDance) ad SDK's configuration: only the members the app calls; the
// stand-in keeps none of the values.
package com.bytedance.sdk.openadsdk;

public final class TTAdConfig {
    public static final class Builder {
        public Builder appId(String appId) {
            return this;
        }

        public Builder useMediation(boolean useMediation) {
            return this;
        }

        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder directDownloadNetworkType(int... types) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public Builder customController(TTCustomController controller) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig();
        }
    }
}
