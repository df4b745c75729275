/*
 * Holds the state shared by the store screens. Tasks fill the three LiveData slots, the loading
 * flag drives the app-wide progress dialog through UiEvent, and small helpers give the application
 * context and toasts.
 */
package com.belvinex.shared.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.ads.RecoveryResult
import app.events.UiEvent
import app.events.UiMessageType
import com.belvinex.shared.livedata.SingleLiveEvent
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import pay.PayRepository

/**
 * The store: its products (AdViewModelTask kind 1), the order being paid (PayOrderTask), its
 * result and restoring a purchase (PayOrderSnTask).
 */
class PayViewModel(application: Application) : AndroidViewModel(application), KoinComponent {
    /**
     * Resolved from Koin when the view model is created.
     */
    val repository: PayRepository = get()

    /** The products (a List of PayItem), the open order (PayOrder) and its PayResult. */
    val payInfo = MutableLiveData<Any?>()
    val order = MutableLiveData<Any?>()
    val payResult = MutableLiveData<Any?>()
    val restoreEvent = SingleLiveEvent<RecoveryResult>()

    /** An order is being made; the progress dialog shows meanwhile. */
    var isOrdering = false
        set(value) {
            field = value
            // Posts on every assignment, even a repeated one: setting false twice posts
            // HIDE_LOADING twice.
            UiEvent.post(if (value) UiMessageType.SHOW_LOADING else UiMessageType.HIDE_LOADING)
        }

    /**
     * The application context, so keeping it does not hold any activity alive.
     */
    fun getContext(): Context = getApplication()

    fun showToast(message: String) {
        // Goes out through the same UiEvent channel as the loading messages.
        UiEvent.post(UiMessageType.TOAST, message)
    }
}
