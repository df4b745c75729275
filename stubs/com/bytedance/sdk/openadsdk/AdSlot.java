// Stand-in for the CSJ (ByteDance) ad SDK's ad request: only the members the app calls; it keeps
// the code id alone.
package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

/**
 * build() makes an AdSlot holding the last code id given to setCodeId, or null if it was never
 * called.
 */
public final class AdSlot {
    private final String codeId;

    AdSlot(String codeId) {
        this.codeId = codeId;
    }

    public String getCodeId() {
        return codeId;
    }

    public static final class Builder {
        private String codeId;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setSupportDeepLink(boolean support) {
            return this;
        }

        public Builder setAdLoadType(TTAdLoadType type) {
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            return this;
        }

        public Builder setMediationAdSlot(MediationAdSlot slot) {
            return this;
        }

        public AdSlot build() {
            return new AdSlot(codeId);
        }
    }
}
