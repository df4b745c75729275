/*
 * Every activity built on this class routes UiEvent.events to SwitchCallback. The activity is the
 * owner, so events show only while it is started and the observer is removed on destroy.
 */
package com.belvinex.shared.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.events.UiEvent
import app.launcher.ads.SwitchCallback

/** Shows the app's UI events (toast, snackbar, progress dialog) while the activity is started. */
open class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val handler = SwitchCallback(this, 26)
        UiEvent.events.observe(this) { handler.invoke(it) }
    }
}
