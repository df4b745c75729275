package com.belvinex.shared.ui.base

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.events.UiEvent

/** Shows the app's UI events (toast, snackbar, progress dialog) while the activity is started. */
open class BaseActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val handler = androidx.room.c_2(this, 26)
        UiEvent.events.observe(this) { handler.invoke(it) }
    }
}
