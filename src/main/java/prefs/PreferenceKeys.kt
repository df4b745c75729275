/*
 * Typed DataStore keys: the type of each key fixes the value type that reads and edits use with
 * it.
 */
package prefs

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/** The keys of the launch flag and the session id and name in the DataStore. */
object PreferenceKeys {
    val flagKey = booleanPreferencesKey("session_flag")
    val idKey = stringPreferencesKey("session_id")
    val nameKey = stringPreferencesKey("session_name")
}
