// Stand-in for the CSJ (ByteDance) ad SDK's load type: only the member the app uses.
package com.bytedance.sdk.openadsdk;

public enum TTAdLoadType {
    LOAD
}
