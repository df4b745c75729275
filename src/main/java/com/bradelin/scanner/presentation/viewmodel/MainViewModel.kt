/*
 * Three fields survive activity re-creation: a plain flag and two LiveData values. updateState
 * uses setValue, so it must be called on the main thread.
 */
package com.bradelin.scanner.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * MainActivity's state: the selected tab (kept across re-creation, so the bottom navigation or the
 * rail shows it again) and a state flag that MainBindingFactory kind 1 resets.
 */
class MainViewModel : ViewModel() {
    @JvmField
    var stateFlag = false

    @JvmField
    val state = MutableLiveData<Boolean>()

    @JvmField
    val selectedItem = MutableLiveData<Int>()

    fun updateState(value: Boolean) {
        state.value = value
    }
}
