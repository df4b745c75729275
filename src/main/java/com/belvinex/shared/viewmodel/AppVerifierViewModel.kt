/*
 * Runs one verification check for the main screen and then either hands control to the ad view
 * model or shows an update dialog. verify collects the data source's flow inside this view model's
 * scope, so clearing the view model cancels the collection. The collector receives both this view
 * model and the activity. The companion functions keep no state of their own, so everything they
 * use arrives as a parameter.
 */
package com.belvinex.shared.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.ads.AdViewModelTask
import app.ads.AppVerifierCollector
import app.ads.MarketRedirectListener
import com.belvinex.shared.data.VerifyDataSource
import com.bradelin.scanner.R
import com.bradelin.scanner.presentation.views.activities.MainActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch
import model.VerifyInfo
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Asks the backend to verify the app when the main screen starts (AppVerifierCollector kind 0):
 * the launch goes on, or the update dialog shows.
 */
class AppVerifierViewModel(application: Application) : AndroidViewModel(application), KoinComponent {
    /**
     * Resolved from Koin when the view model is created, so Koin must already be started by then.
     */
    private val verifySource: VerifyDataSource = get()

    fun verify(activity: MainActivity) {
        viewModelScope.launch {
            // Unit is the load input. The collector receives the activity and this view model, and
            // what happens next depends on what the flow emits.
            verifySource.load(Unit).collect(AppVerifierCollector(0, this@AppVerifierViewModel, activity))
        }
    }

    companion object {
        /** The main screen goes on: its ad view model loads the ad config. */
        @JvmStatic
        fun continueLaunch(viewModel: AppVerifierViewModel, activity: MainActivity) {
            val adViewModel = activity.adViewModel()
            // Runs in the ad view model's own scope, not this one, so clearing this view model
            // does not cancel the ad config load.
            adViewModel.viewModelScope.launch(block = AdViewModelTask(adViewModel, 0))
        }

        /** Offers the update the backend names; MarketRedirectListener keeps the dialog up. */
        @JvmStatic
        fun showVerifyResult(activity: MainActivity, info: VerifyInfo) {
            // An answer without an update shows no dialog at all.
            val update = info.update ?: return
            val builder = MaterialAlertDialogBuilder(activity)
                .setTitle(update.subtitle)
                .setMessage(update.description)
                .setCancelable(false)
            // setCancelable(false) above means the back button and outside touches cannot close
            // the dialog, so only this button's listener acts on it.
            builder.setPositiveButton(R.string.shared_update_button, MarketRedirectListener(builder, update, activity))
            builder.show()
        }
    }
}
