/*
 * Gives the SDK fixed answers to its device-data questions: alist and Android ID use return true,
 * while location, audio recording, phone state and external writes return false. Each method
 * returns a constant, so changing a permission means editing its return value here. CsjAdProvider
 * passes an instance into TTAdConfig during initialize.
 */
package ads.csj;

import com.bytedance.sdk.openadsdk.TTCustomController;

public final class CsjCustomController extends TTCustomController {

    @Override // com.bytedance.sdk.openadsdk.TTCustomController
    public final boolean alist() {
        return true;
    }

    @Override // com.bytedance.sdk.openadsdk.TTCustomController
    public final boolean isCanUseAndroidId() {
        return true;
    }

    @Override // com.bytedance.sdk.openadsdk.TTCustomController
    public final boolean isCanUseLocation() {
        return false;
    }

    @Override // com.bytedance.sdk.openadsdk.TTCustomController
    public final boolean isCanUsePermissionRecordAudio() {
        return false;
    }

    @Override // com.bytedance.sdk.openadsdk.TTCustomController
    public final boolean isCanUsePhoneState() {
        return false;
    }

    @Override // com.bytedance.sdk.openadsdk.TTCustomController
    public final boolean isCanUseWriteExternal() {
        return false;
    }
}
