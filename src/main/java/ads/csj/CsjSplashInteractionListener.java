/*
 * Is attached to a loaded CSJ splash and turns its show, click and close callbacks into
 * SplashAdListener calls. It reads the code id from the CsjSplashAd that loaded the splash instead
 * of keeping its own copy, and on close it also clears that object's ad, so a closed splash is no
 * longer held there.
 */
package ads.csj;

import android.util.Log;

import app.launcher.ads.SplashAdListener;
import app.model.AdProvider;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * Forwards splash show, click and close to the launcher's listener, tagged with the CSJ provider,
 * the code id and the placement.
 */
public final class CsjSplashInteractionListener implements CSJSplashAd.SplashAdListener {

    public final SplashAdListener listener;

    public final CsjSplashAd splashAd;

    public final String placement;

    public CsjSplashInteractionListener(SplashAdListener listener, CsjSplashAd splashAd, String placement) {
        this.listener = listener;
        this.splashAd = splashAd;
        this.placement = placement;
    }

    @Override
    public final void onSplashAdShow(CSJSplashAd shownAd) {
        Log.d("TAds", "csj splash onSplashAdShow");
        this.listener.onSplashShow(AdProvider.CSJ, this.splashAd.adId, this.placement);
    }

    @Override
    public final void onSplashAdClick(CSJSplashAd clickedAd) {
        Log.d("TAds", "csj splash onSplashAdClick");
        this.listener.onSplashClick(AdProvider.CSJ, this.splashAd.adId, this.placement);
    }

    @Override
    public final void onSplashAdClose(CSJSplashAd closedAd, int closeType) {
        // closeType is only logged; every kind of close is reported to the listener the same way.
        Log.d("TAds", "csj splash onSplashAdClose " + closeType);
        this.listener.onSplashClose(AdProvider.CSJ, this.splashAd.adId, this.placement);
        this.splashAd.ad = null;
    }
}
