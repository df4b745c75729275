/*
 * Exposes use cases and signals around one stored launch flag, and runs nothing itself. The two
 * state flows keep their latest value for any later collector, while the two events carry one-off
 * notifications. Each use case builds its preference reader or writer from the shared DataStore
 * when it runs.
 */
package com.belvinex.shared.viewmodel

import android.app.Application
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.AndroidViewModel
import com.belvinex.shared.livedata.SingleLiveEvent
import com.belvinex.shared.usecase.UseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import prefs.PreferenceFlow
import prefs.PreferenceRepository

/**
 * The launch flag kept in prefs: LauncherLaunchTask kind 0 reads it and signals set or unset,
 * kind 1 saves it.
 */
class LauncherViewModel(application: Application) : AndroidViewModel(application), KoinComponent {
    private val dataStore: DataStore<Preferences> = get()

    /**
     * first() takes one value and stops collecting. The result is typed Any?, so callers must cast
     * it.
     */
    val readFlagUseCase = UseCase<Unit, Any?> { PreferenceFlow(dataStore.data, 0).first() }
    val saveFlagUseCase = UseCase<Boolean, Unit> { PreferenceRepository(dataStore).writeSession(it) }

    val flagSetState = MutableStateFlow(false)
    val flagUnsetState = MutableStateFlow(false)
    val flagSetEvent = SingleLiveEvent<Boolean>()
    val flagUnsetEvent = SingleLiveEvent<Boolean>()
}
