/*
 * Each call returns a new LiveData whose block runs on IO. getProduct emits the repository's
 * result once, and taxonomy passes its keys and index to TaxonomyFlowBuilder as the block. A new
 * call, for example after re-creation, starts the work again.
 */
package com.bradelin.scanner.presentation.viewmodel

import analysis.ScanSource
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import app.taxonomy.TaxonomyFlowBuilder
import app.taxonomy.TaxonomySources
import com.bradelin.scanner.data.repositories.ProductRepository
import com.bradelin.scanner.domain.entity.barcode.Barcode
import kotlinx.coroutines.Dispatchers

/** The product look-up of the analysis screen and the food taxonomies its parts show. */
class ProductViewModel(private val repository: ProductRepository, private val sources: TaxonomySources) : ViewModel() {
    fun getProduct(barcode: Barcode, source: ScanSource): LiveData<Any?> =
        liveData(Dispatchers.IO) { emit(repository.getProduct(barcode, source)) }

    /** The items of these taxonomy keys: index 0 additives, 1 allergens, 2 countries, else labels. */
    fun taxonomy(keys: List<String>, index: Int): LiveData<Any?> =
        liveData(Dispatchers.IO, block = TaxonomyFlowBuilder(sources, keys, index))
}
