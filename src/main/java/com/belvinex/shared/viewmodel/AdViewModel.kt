/*
 * Gets its data sources from Koin at construction and exposes LiveData for the screen's ad setup.
 * Reports run in viewModelScope, so pending ones are cancelled when the view model is cleared.
 * Event, error and failure reports share one private path into AdReportJob, while eCPM reports
 * collect the repository's flow with EcpmReportCollector.
 */
package com.belvinex.shared.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ads.AdAction
import app.ads.AdReportJob
import app.ads.EcpmReportCollector
import app.model.AdPlacement
import com.belvinex.shared.data.AdConfigDataSource
import com.belvinex.shared.data.AdDataSource
import com.belvinex.shared.data.AdReportRepository
import com.belvinex.shared.livedata.SingleLiveEvent
import kotlinx.coroutines.launch
import model.AdConfig
import model.EcpmReportParams
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * The ads of one screen: the ad config (AdViewModelTask kind 0), the platform order of each
 * placement (AdAutoLoadJob), and the reports of ad events and eCPM.
 */
class AdViewModel(application: Application) : AndroidViewModel(application), KoinComponent {
    val adSource: AdDataSource = get()
    val adConfigSource: AdConfigDataSource = get()
    val reportRepository: AdReportRepository = get()

    /** Platform order for interstitials and for reward videos. */
    @JvmField val sortedAds = SingleLiveEvent<List<String>?>()
    /**
     * Both are SingleLiveEvent, so each order reaches one observer once and is not delivered again
     * after rotation.
     */
    @JvmField val sortedRewardAds = SingleLiveEvent<List<String>?>()
    @JvmField val configUnavailable = MutableLiveData<Boolean>()
    @JvmField val adConfig = MutableLiveData<AdConfig>()

    /** A delayed auto-load is pending. */
    var waiting = false

    /** An interstitial or reward video is loading or on screen. */
    var isShowingAd = false

    /**
     * loading follows isShowingAd alone; a pending delayed load in waiting does not count.
     */
    val loading: Boolean
        get() = isShowingAd

    /** The ad is closed, or none could be shown. */
    fun onAdFinished(shown: Boolean) {
        isShowingAd = false
    }

    /**
     * The three wrappers differ in argument order. reportEvent sends no code or message, and
     * reportFailure passes the slot ID where the others pass the ad ID.
     */
    fun reportEvent(placement: AdPlacement, action: AdAction, adId: String?, requestId: String?, providerId: String) =
        report(placement, action, null, null, adId, requestId, providerId)

    fun reportError(placement: AdPlacement, action: AdAction, code: Int?, message: String?, providerId: String, adId: String?, requestId: String?) =
        report(placement, action, code, message, adId, requestId, providerId)

    fun reportFailure(placement: AdPlacement, action: AdAction, code: Int?, message: String?, slotId: String?, requestId: String?, providerId: String) =
        report(placement, action, code, message, slotId, requestId, providerId)

    /** Reports the eCPM of a shown ad. */
    fun reportLoad(providerId: String, adId: String?, ecpm: String?, sdkRequestId: String?, placementName: String, requestId: String?) {
        viewModelScope.launch {
            // collect suspends until the report flow completes, inside a coroutine that is
            // cancelled with the view model.
            reportRepository.reportEcpm(EcpmReportParams(providerId, adId, ecpm, sdkRequestId, placementName, requestId))
                .collect(EcpmReportCollector.INSTANCE)
        }
    }

    /**
     * Same as reportLoad, with the slot ID in the ad ID position.
     */
    fun reportAdEvent(providerId: String, slotId: String?, ecpm: String?, sdkRequestId: String?, placementName: String, requestId: String?) =
        reportLoad(providerId, slotId, ecpm, sdkRequestId, placementName, requestId)

    private fun report(placement: AdPlacement, action: AdAction, code: Int?, message: String?, adId: String?, requestId: String?, providerId: String) {
        viewModelScope.launch {
            // this@AdViewModel is needed because plain this inside launch is the CoroutineScope.
            AdReportJob(this@AdViewModel, placement, action, code, message, adId, requestId, providerId).run()
        }
    }
}
