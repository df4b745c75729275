/*
 * Stores a session flag in the preference DataStore, then in a second, separate edit stores a
 * freshly generated random UUID string as the session id.
 */
package prefs

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import java.util.UUID

class PreferenceRepository(
    val dataStore: DataStore<Preferences>,
) : Repository {
    override suspend fun writeSession(flag: Boolean) {
        dataStore.edit(SessionFlagEdit(flag))
        val newId = UUID.randomUUID().toString()
        dataStore.edit(SessionIdEdit(newId))
    }
}
