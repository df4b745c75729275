/*
 * Is called with each SDK's start result; failures are only logged, and the membership check keeps
 * readyPlatforms free of duplicates, so a platform succeeding twice appears once, at the place of
 * its first success.
 */
package app.ads.loader

import android.util.Log
import app.model.AdProvider
import app.model.InitStatus

/**
 * Takes each ad SDK's start result: a platform that started joins AdWaterfall.readyPlatforms, the
 * default platform order.
 */
class InitResultListener : (AdProvider, InitStatus, Int?, String?) -> Unit {
    override fun invoke(provider: AdProvider, status: InitStatus, code: Int?, message: String?) {
        Log.d("TAds", "${provider.key} sdk init $status $code $message")
        if (status == InitStatus.SUCCESS && provider.key !in AdWaterfall.readyPlatforms) {
            AdWaterfall.readyPlatforms.add(provider.key)
        }
    }
}
