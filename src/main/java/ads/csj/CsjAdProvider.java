/*
 * Adapts the TTAdSdk ad SDK to the app's AdPlatform contract. It holds one app id and three slot
 * code ids, and each getter call hands one of them to a new loader or presenter object. initialize
 * must run before ads load: it either reports success at once when the SDK is already ready, or
 * configures and starts the SDK and leaves the outcome to CsjInitCallback. On each path with an
 * app id, switchSupplier runs before resultListener; with a null or empty app id only
 * switchSupplier runs and no result is reported.
 */
package ads.csj;

import android.util.Log;

import app.ads.loader.AdLoader;
import app.ads.loader.AdPresenter;
import app.ads.loader.BannerAdLoader;
import app.ads.loader.AdPlatform;
import app.ads.loader.InitResultListener;
import app.ads.loader.SwitchSupplier;

import app.model.AdProvider;
import app.model.InitStatus;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bradelin.scanner.BarcodeScannerApplication;

public final class CsjAdProvider implements AdPlatform {

    public final String appId;

    public final String splashCodeId;

    public final String interstitialCodeId;

    public final String rewardCodeId;

    public CsjAdProvider(String appId, String splashCodeId, String interstitialCodeId, String rewardCodeId) {
        this.appId = appId;
        this.splashCodeId = splashCodeId;
        this.interstitialCodeId = interstitialCodeId;
        this.rewardCodeId = rewardCodeId;
    }

    @Override 
    public final AdLoader getAdLoader() {
        // Each call builds a separate CsjRewardAd, so the ad field one loader fills is not seen by
        // another.
        return new CsjRewardAd(this.rewardCodeId);
    }

    @Override 
    public final BannerAdLoader getBannerLoader() {
        // Banner requests are served by a splash loader built from splashCodeId.
        return new CsjSplashAd(this.splashCodeId);
    }

    @Override 
    public final boolean isEnabled() {
        // Tied to TTAdSdk.isSdkReady rather than to whether any code ids were supplied.
        return TTAdSdk.isSdkReady();
    }

    @Override 
    public final AdPresenter getAdPresenter() {
        return new CsjInterstitialAd(this.interstitialCodeId);
    }

    @Override 
    public final AdProvider getProvider() {
        return AdProvider.CSJ;
    }

    @Override 
    public final void initialize(BarcodeScannerApplication context, SwitchSupplier switchSupplier, InitResultListener resultListener) {
        String id = this.appId;
        // A null or empty app id skips SDK setup; only switchSupplier runs below, so
        // resultListener hears nothing from this provider.
        if (id != null && id.length() != 0) {
            // When the SDK is already ready, for example on a repeated initialize, init is not
            // repeated and success is reported with code 0 and a null message.
            if (TTAdSdk.isSdkReady()) {
                Log.d("TAds", "csj sdk init isSdkReady");
                switchSupplier.invoke();
                resultListener.invoke(AdProvider.CSJ, InitStatus.SUCCESS, 0, null);
                return;
            }
            
            // Mediation and multi-process support are off, and CsjCustomController supplies the
            // answers to the SDK's device-data permission questions.
            TTAdSdk.init(context, new TTAdConfig.Builder().appId(id).useMediation(false).titleBarTheme(0).allowShowNotify(true).directDownloadNetworkType(4, 3, 5, 6).supportMultiProcess(false).customController(new CsjCustomController()).build());
            // The outcome is delivered through CsjInitCallback, so this path returns without
            // reporting a result itself.
            TTAdSdk.start(new CsjInitCallback(switchSupplier, resultListener));
            return;
        }
        Log.d("TAds", "csj appId null");
        switchSupplier.invoke();
    }
}
