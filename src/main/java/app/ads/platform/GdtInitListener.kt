/*
 * Receives the result of GDT SDK startup and records it in owner.initialized. It then runs onDone
 * and passes the provider, the status, code 0 and any error message to onResult.
 */
package app.ads.platform

import android.util.Log
import app.ads.loader.InitResultListener
import app.ads.loader.SwitchSupplier
import app.model.AdProvider
import app.model.InitStatus
import com.qq.e.comm.managers.GDTAdSdk

class GdtInitListener(
    val owner: GdtAdManager,
    val onDone: SwitchSupplier,
    val onResult: InitResultListener,
) : GDTAdSdk.OnStartListener {
    override fun onStartFailed(exception: Exception) {
        Log.d("TAds", "gdt sdk init failed ${exception.message}")
        // Set before onDone runs, so anything onDone triggers already sees the outcome.
        owner.initialized = false
        onDone.invoke()
        // A null exception message reaches onResult as the text "null".
        onResult.invoke(AdProvider.GDT, InitStatus.FAILURE, 0, exception.message.toString())
    }

    override fun onStartSuccess() {
        Log.d("TAds", "gdt sdk init success")
        owner.initialized = true
        onDone.invoke()
        onResult.invoke(AdProvider.GDT, InitStatus.SUCCESS, 0, null)
    }
}
