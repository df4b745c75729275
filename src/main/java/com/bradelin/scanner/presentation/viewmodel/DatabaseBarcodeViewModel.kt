/*
 * Exposes the DAO's LiveData of scans, fetched once when the ViewModel is built so that all
 * observers share it. insert saves a scan in a viewModelScope coroutine that is cancelled when the
 * ViewModel is cleared.
 */
package com.bradelin.scanner.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bradelin.scanner.data.repositories.BarcodeRepository
import com.bradelin.scanner.domain.entity.barcode.Barcode
import kotlinx.coroutines.launch

/** The scan history, newest first, and saving a scan. */
class DatabaseBarcodeViewModel(val repository: BarcodeRepository) : ViewModel() {
    val barcodeList: LiveData<List<Barcode>> = repository.dataSource.dao.getBarcodeList()

    fun insert(barcode: Barcode) {
        viewModelScope.launch { repository.dataSource.dao.insert(barcode) }
    }
}
