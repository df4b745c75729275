package prefs

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.coroutines.Continuation

/** Sets the launch flag. */
class SessionFlagEdit(private val flag: Boolean, cont: Continuation<*>?) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[PreferenceKeys.flagKey] = flag
    }
}
