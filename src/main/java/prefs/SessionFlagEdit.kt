/*
 * Has the shape of the transform that DataStore's edit() takes, and overwrites only the value
 * under flagKey.
 */
package prefs

import androidx.datastore.preferences.core.MutablePreferences

/** Sets the launch flag. */
class SessionFlagEdit(private val flag: Boolean) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[PreferenceKeys.flagKey] = flag
    }
}
