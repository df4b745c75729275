/*
 * Receives the outcome of TTAdSdk.start and forwards it. On both success and failure it first runs
 * the stored SwitchSupplier, then reports to InitResultListener with provider CSJ. Success sends
 * code 0 and a null message; failure sends the SDK's own code and message.
 */
package ads.csj;

import android.util.Log;

import app.ads.loader.InitResultListener;
import app.ads.loader.SwitchSupplier;

import app.model.AdProvider;
import app.model.InitStatus;

import com.bytedance.sdk.openadsdk.TTAdSdk;

public final class CsjInitCallback implements TTAdSdk.Callback {

    public final SwitchSupplier onInitFinished;

    public final InitResultListener resultListener;

    public CsjInitCallback(SwitchSupplier onInitFinished, InitResultListener resultListener) {
        this.onInitFinished = onInitFinished;
        this.resultListener = resultListener;
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdSdk.Callback
    public final void fail(int code, String message) {
        Log.d("TAds", "csj sdk init failed： " + code + " " + message);
        this.onInitFinished.invoke();
        // The SDK's int code is boxed because the listener's code argument also accepts the
        // literal 0 sent on success.
        this.resultListener.invoke(AdProvider.CSJ, InitStatus.FAILURE, Integer.valueOf(code), message);
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdSdk.Callback
    public final void success() {
        Log.d("TAds", "csj sdk init success");
        this.onInitFinished.invoke();
        this.resultListener.invoke(AdProvider.CSJ, InitStatus.SUCCESS, 0, null);
    }
}
