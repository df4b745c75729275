/*
 * Turns each emitted Preferences snapshot into a single setting value for the downstream
 * collector: mode 0 reads the flag key, mode 1 the id key, and any other mode the name key.
 */
package prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PreferenceMapCollector(
    val downstream: FlowCollector<Any?>,
    val mode: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val pref = (value as Preferences)[PreferenceKeys.flagKey]
                // A missing flag is emitted as false, and a missing id or name as an empty string,
                // so downstream still gets a value before the key is ever written.
                val fallback = pref ?: false
                downstream.emit(fallback)
            }

            1 -> {
                val pref = (value as Preferences)[PreferenceKeys.idKey]
                val fallback = pref ?: ""
                downstream.emit(fallback)
            }

            else -> {
                val pref = (value as Preferences)[PreferenceKeys.nameKey]
                val fallback = pref ?: ""
                downstream.emit(fallback)
            }
        }
    }
}
