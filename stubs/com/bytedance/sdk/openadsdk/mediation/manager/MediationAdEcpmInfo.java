// Stand-in for the CSJ (ByteDance) ad SDK's mediation eCPM info: only the members the app calls.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationAdEcpmInfo {
    String getEcpm();

    String getRequestId();
}
