/*
 * Overwrites the value under idKey and leaves the flag and name keys untouched.
 */
package prefs

import androidx.datastore.preferences.core.MutablePreferences

/** Sets the session id. */
class SessionIdEdit(private val id: String) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[PreferenceKeys.idKey] = id
    }
}
