/*
 * Events go through one static LiveData shared by every screen, so a new post replaces the last
 * one still held.
 */
package app.events

import android.os.Looper
import androidx.lifecycle.MutableLiveData

/**
 * A message for the screen in front, shown once: the shared BaseActivity observes [events] and
 * marks each event handled when it shows it.
 */
class UiEvent(val content: UiMessage) {
    var handled = false

    companion object {
        @JvmField
        val events = MutableLiveData<UiEvent>()

        /** Sends a message from any thread; on the main thread at once, so none is dropped. */
        @JvmStatic
        fun post(type: UiMessageType, text: String? = null) {
            val event = UiEvent(UiMessage(type, text))
            // postValue keeps only the latest pending value, so two background posts before the
            // main thread runs deliver just the second.
            if (Looper.myLooper() == Looper.getMainLooper()) events.value = event else events.postValue(event)
        }
    }
}
