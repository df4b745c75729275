// Stand-in for the CSJ (ByteDance) ad SDK's manager: only the members the app calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
