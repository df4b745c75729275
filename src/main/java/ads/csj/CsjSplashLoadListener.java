/*
 * Receives splash load and render results and puts the rendered splash view into the container.
 * Load success only logs; display waits for render success, which reports onSplashSuccess, stores
 * the ad on CsjSplashAd, attaches a CsjSplashInteractionListener and swaps the view into the
 * container. Both failure callbacks pass the error's code and message to CsjSplashAd.onError, or
 * nulls when the error itself is null. A null ad or splash view after render runs the retry task
 * instead.
 */
package ads.csj;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import app.ads.loader.SplashAdRetryTask;
import app.launcher.ads.SplashAdListener;

import app.model.AdProvider;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;

public final class CsjSplashLoadListener implements TTAdNative.CSJSplashAdListener {

    public final CsjSplashAd splashAd;

    public final SplashAdListener listener;

    public final String placement;

    public final SplashAdRetryTask retryTask;

    public final FrameLayout container;

    public CsjSplashLoadListener(CsjSplashAd splashAd, SplashAdListener listener, String placement, SplashAdRetryTask retryTask, FrameLayout container) {
        this.splashAd = splashAd;
        this.listener = listener;
        this.placement = placement;
        this.retryTask = retryTask;
        this.container = container;
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdNative.CSJSplashAdListener
    public final void onSplashLoadFail(CSJAdError error) {
        // A null error gives a null code and message in both the log and onError instead of a
        // NullPointerException.
        Integer code = error != null ? Integer.valueOf(error.getCode()) : null;
        String msg = error != null ? error.getMsg() : null;
        Log.d("TAds", "csj splash onSplashLoadFail：" + code + " " + msg);
        this.splashAd.onError(error != null ? Integer.valueOf(error.getCode()) : null, error != null ? error.getMsg() : null);
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdNative.CSJSplashAdListener
    public final void onSplashLoadSuccess(CSJSplashAd loadedAd) {
        // Nothing is shown here; display happens only in onSplashRenderSuccess.
        Log.d("TAds", "csj splash onSplashLoadSuccess");
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdNative.CSJSplashAdListener
    public final void onSplashRenderFail(CSJSplashAd renderedAd, CSJAdError error) {
        Integer code = error != null ? Integer.valueOf(error.getCode()) : null;
        String msg = error != null ? error.getMsg() : null;
        Log.d("TAds", "csj splash onSplashRenderFail：" + code + " " + msg);
        this.splashAd.onError(error != null ? Integer.valueOf(error.getCode()) : null, error != null ? error.getMsg() : null);
    }

    @Override // com.bytedance.sdk.openadsdk.TTAdNative.CSJSplashAdListener
    public final void onSplashRenderSuccess(CSJSplashAd renderedAd) {
        Log.d("TAds", "csj splash onSplashRenderSuccess");
        AdProvider adProvider = AdProvider.CSJ;
        CsjSplashAd csjSplashAd = this.splashAd;
        String adId = csjSplashAd.adId;
        // Success is reported before the null checks, so the listener hears onSplashSuccess even
        // when the retry task then runs for a null ad or view.
        this.listener.onSplashSuccess(adProvider, adId, placement);
        csjSplashAd.ad = renderedAd;
        SplashAdRetryTask splashAdRetryTask = this.retryTask;
        if (renderedAd == null) {
            splashAdRetryTask.invoke();
            return;
        }
        // The interaction listener is attached before the view is taken, so later splash events
        // reach the same SplashAdListener and placement.
        renderedAd.setSplashAdListener(new CsjSplashInteractionListener(this.listener, csjSplashAd, placement));
        CSJSplashAd currentAd = csjSplashAd.ad;
        View splashView = currentAd != null ? currentAd.getSplashView() : null;
        if (splashView == null) {
            splashAdRetryTask.invoke();
            return;
        }
        FrameLayout frameLayout = this.container;
        // Clearing existing children first leaves the splash view as the container's only child.
        frameLayout.removeAllViews();
        frameLayout.addView(splashView);
    }
}
