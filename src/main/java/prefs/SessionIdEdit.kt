package prefs

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.coroutines.Continuation

/** Sets the session id. */
class SessionIdEdit(private val id: String, cont: Continuation<*>?) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[PreferenceKeys.idKey] = id
    }
}
