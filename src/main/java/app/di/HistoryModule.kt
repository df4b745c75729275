/*
 * Provides the one AppDatabase that other modules also take their DAOs from, and a single
 * BarcodeRepository over its barcode DAO that writes through a UriWriter. The history fragment is
 * created fresh on each request, and DatabaseBarcodeViewModel gets the repository from Koin.
 */
package app.di

import app.io.UriWriter
import com.bradelin.scanner.data.database.AppDatabase
import com.bradelin.scanner.data.datasource.BarcodeDataSource
import com.bradelin.scanner.data.repositories.BarcodeRepository
import com.bradelin.scanner.presentation.viewmodel.DatabaseBarcodeViewModel
import com.bradelin.scanner.presentation.views.fragments.main.MainBarcodeHistoryFragment
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

val historyModule = module {
    single { AppDatabase.build(androidContext()) }
    single { BarcodeRepository(BarcodeDataSource(get<AppDatabase>().barcodeDao()), UriWriter(androidContext())) }
    viewModel { DatabaseBarcodeViewModel(get()) }
    factory { MainBarcodeHistoryFragment() }
}
