// Stand-in for the CSJ (ByteDance) ad SDK's mediation manager: only the member the app calls.
package com.bytedance.sdk.openadsdk.mediation.manager;

public interface MediationBaseManager {
    MediationAdEcpmInfo getShowEcpm();
}
