/*
 * Turns interstitial playback callbacks into AdEventReporter events tagged with provider CSJ, the
 * slot's adId and the placement captured at construction. It shares state with the owning
 * CsjInterstitialAd: on show it reads the ad field to get the shown eCPM and request id, and on
 * close it sets that field to null. Skip and completion callbacks do nothing.
 */
package ads.csj;

import android.util.Log;

import app.launcher.ads.AdEventReporter;

import app.model.AdProvider;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public final class CsjInterstitialListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    public final AdEventReporter reporter;

    public final CsjInterstitialAd interstitialAd;

    public final String placement;

    public CsjInterstitialListener(AdEventReporter reporter, CsjInterstitialAd interstitialAd, String placement) {
        this.reporter = reporter;
        this.interstitialAd = interstitialAd;
        this.placement = placement;
    }

    @Override
    public final void onAdClose() {
        Log.d("TAds", "csj interstitial onAdClose");
        CsjInterstitialAd csjInterstitialAd = this.interstitialAd;
        AdProvider adProvider = AdProvider.CSJ;
        String adId = csjInterstitialAd.adId;
        this.reporter.reportClose(adProvider, adId, placement);
        // Close is reported before the ad reference is dropped, and a show handled after this
        // point finds ad null and sends no eCPM report.
        csjInterstitialAd.ad = null;
    }

    @Override
    public final void onAdShow() {
        Log.d("TAds", "csj interstitial onAdShow");
        CsjInterstitialAd csjInterstitialAd = this.interstitialAd;
        AdProvider adProvider = AdProvider.CSJ;
        String adId = csjInterstitialAd.adId;
        AdEventReporter adEventReporter = this.reporter;
        adEventReporter.reportShow(adProvider, adId, placement);
        // reportShow has already run unconditionally; the extra eCPM report needs the ad, its
        // mediation manager and the show eCPM all to be non-null, and is skipped without notice
        // otherwise.
        TTFullScreenVideoAd fullScreenVideoAd = csjInterstitialAd.ad;
        if (fullScreenVideoAd != null) {
            MediationBaseManager mediationManager = fullScreenVideoAd.getMediationManager();
            if (mediationManager != null) {
                MediationAdEcpmInfo showEcpm = mediationManager.getShowEcpm();
                if (showEcpm != null) {
                    String showAdId = csjInterstitialAd.adId;
                    String ecpm = showEcpm.getEcpm();
                    String requestId = showEcpm.getRequestId();
                    // The show-time eCPM and request id go out through reportLoad, after
                    // reportShow, using the same adId and placement.
                    adEventReporter.reportLoad(adProvider, showAdId, placement, ecpm, requestId);
                }
            }
        }
    }

    @Override
    public final void onAdVideoBarClick() {
        Log.d("TAds", "csj interstitial onAdVideoBarClick");
        CsjInterstitialAd csjInterstitialAd = this.interstitialAd;
        AdProvider adProvider = AdProvider.CSJ;
        String adId = csjInterstitialAd.adId;
        // Clicks on the video bar are the only click signal reported here.
        this.reporter.reportClick(adProvider, adId, placement);
    }

    @Override
    public final void onSkippedVideo() {
    }

    @Override
    public final void onVideoComplete() {
    }
}
