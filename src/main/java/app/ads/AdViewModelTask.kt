/*
 * Runs one of several suspending jobs chosen by kind, casting target to the type that branch
 * expects, so a target that does not match its kind throws ClassCastException. Kinds 0 and 1 build
 * flows and hand every emission to a collector (AdEventCollector, or PayResultCollector kind 0)
 * that pushes results into the view model. Kinds 2 and 3 run ClearTableBlock against the DAO's
 * Room database. Kind 4 waits, then posts UI work to the main looper. Any other kind runs a
 * background block on IO and then dismisses the loading dialog.
 */
package app.ads

import ad.AdContainerHelper
import android.os.Handler
import android.os.Looper
import androidx.room.util.performSuspending
import com.bradelin.scanner.presentation.viewmodel.DatabaseBankViewModel
import com.bradelin.scanner.presentation.viewmodel.DatabaseBarcodeViewModel
import com.belvinex.shared.viewmodel.AdViewModel
import com.belvinex.shared.viewmodel.PayViewModel
import com.bradelin.scanner.data.database.BankDao_Impl
import com.bradelin.scanner.data.database.BarcodeDao_Impl
import com.bradelin.scanner.data.database.ClearTableBlock
import common.FlowBuilders
import app.loading.LoadingDialogHelper
import config.ConfigHolder
import dialog.BackgroundBlock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import pay.PayInfoBlock

/**
 * Implements the suspend (CoroutineScope) -> Unit function type so an instance can be launched
 * directly as a coroutine block; the scope argument is ignored.
 */
class AdViewModelTask(private val target: Any, private val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = run()

    @Suppress("UNCHECKED_CAST")
    suspend fun run() {
        when (kind) {
            0 -> {
                val viewModel = target as AdViewModel
                val flow = viewModel.adConfigSource.load(Unit)
                // collect suspends until the config flow completes, so this job lasts as long as
                // the flow keeps emitting.
                flow.collect(AdEventCollector(viewModel, 1))
            }
            1 -> {
                val viewModel = target as PayViewModel
                val service = viewModel.repository.dataSource
                val flow = FlowBuilders.build(PayInfoBlock(service))
                flow.collect(PayResultCollector(viewModel, 0))
            }
            2 -> {
                val viewModel = target as DatabaseBankViewModel
                val repository = viewModel.repository
                val db = (repository.dataSource.dao as BankDao_Impl).db
                // Passes false and true as Room's read-only and in-transaction flags, so the block
                // runs as a write inside a transaction.
                performSuspending(db, false, true, ClearTableBlock(11))
            }
            3 -> {
                val viewModel = target as DatabaseBarcodeViewModel
                val repository = viewModel.repository
                val db = (repository.dataSource.dao as BarcodeDao_Impl).db
                performSuspending(db, false, true, ClearTableBlock(13))
            }
            4 -> {
                // The config check runs after this 100 ms pause; a null config or enabled false
                // skips all further work.
                delay(100L)
                if (ConfigHolder.adConfig?.enabled == true) {
                    // Both the reference and the object it yields can be null, and either one ends
                    // the job silently.
                    val ref = AdContainerHelper.containerRef
                    if (ref != null) {
                        val adContainer = ref.get()
                        if (adContainer != null) {
                            // The container may only be touched on the main thread
                            val handler = Handler(Looper.getMainLooper())
                            val runnable = task.UiTask(adContainer, false)
                            handler.post(runnable)
                        }
                    }
                }
            }
            else -> {
                val helper = target as LoadingDialogHelper
                // withContext suspends until the block returns on the IO dispatcher and discards
                // its result, so the dialog is dismissed only after the background work finishes.
                withContext(Dispatchers.IO, BackgroundBlock() as suspend CoroutineScope.() -> Any?)
                // If dismiss throws, the exception is printed and swallowed and helper.dialog
                // keeps its old value.
                try {
                    val alert = helper.dialog
                    if (alert != null) {
                        alert.dismiss()
                        helper.dialog = null
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }
}
