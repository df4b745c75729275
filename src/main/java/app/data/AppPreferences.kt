/*
 * Gives a Context a member extension that lazily supplies a Preferences DataStore stored under the
 * name app_preferences.
 */
package app.data

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

class AppPreferences {
    val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "app_preferences")
}
