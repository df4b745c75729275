/*
 * Loads one CSJ splash into a launcher container and keeps the per-load state that
 * CsjSplashLoadListener, CsjSplashInteractionListener and onError share. loadBanner records
 * placement, listener and retry task and clears done, then requests a splash sized to the whole
 * display; the load listener also gets the container and the retry task. Failures go to the
 * SplashAdListener rather than an AdEventReporter, and onError reads listener and onFinished, so
 * loadBanner must have run with a non-empty code id first. CsjSplashInteractionListener clears ad
 * when the splash closes.
 */
package ads.csj;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.FrameLayout;

import app.ads.loader.BannerAdLoader;
import app.ads.loader.SplashAdRetryTask;
import app.launcher.ads.SplashAdListener;
import app.model.AdProvider;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * The CSJ splash of one code id: loadBanner puts it into the container through
 * CsjSplashLoadListener.
 */
public final class CsjSplashAd implements BannerAdLoader {

    public final String adId;

    public CSJSplashAd ad;

    public SplashAdListener listener;

    public SplashAdRetryTask onFinished;

    public String placement;

    /**
     * Set by the first handled failure of a load so that later failures of the same load do
     * nothing.
     */
    public boolean done;

    public CsjSplashAd(String adId) {
        this.adId = adId;
    }

    @Override
    public final void loadBanner(Context context, FrameLayout container, String placement, SplashAdListener splashAdListener, SplashAdRetryTask splashAdRetryTask) {
        String codeId = this.adId;
        // A null or empty code id loads nothing; the retry task runs at once so the waterfall
        // moves on.
        if (codeId != null && codeId.length() != 0) {
            this.placement = placement;
            this.listener = splashAdListener;
            this.onFinished = splashAdRetryTask;
            // Cleared on every load so onError can act again for this new request.
            this.done = false;
            // The splash fills the screen, so it asks for the display's size.
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Example: on a 1080 by 2340 pixel display the slot asks for an image of 1080 by 2340.
            TTAdSdk.getAdManager().createAdNative(context).loadSplashAd(new AdSlot.Builder().setCodeId(codeId).setImageAcceptedSize(metrics.widthPixels, metrics.heightPixels).setAdLoadType(TTAdLoadType.LOAD).build(), new CsjSplashLoadListener(this, splashAdListener, placement, splashAdRetryTask, container), 4000);
        } else {
            Log.d("TAds", "csj splash not adId");
            splashAdRetryTask.invoke();
        }
    }

    /**
     * Reports the failure once per load, drops the ad and goes on with the next platform.
     */
    public final void onError(Integer code, String message) {
        if (!this.done) {
            this.done = true;
            this.listener.onSplashFail(AdProvider.CSJ, this.adId, this.placement, code, message);
            this.ad = null;
            this.onFinished.invoke();
        }
    }
}
