/*
 * Registers the barcode creator's parts with Koin: the fragment, the QR form creator and the bank
 * repository are made anew on each request, each repository over the bank DAO of the single
 * AppDatabase that historyModule provides. The two view models are resolved through Koin's view
 * model factory.
 */
package app.di

import app.scanner.QrFormCreator
import com.bradelin.scanner.data.database.AppDatabase
import com.bradelin.scanner.data.repository.BankLocalDataSource
import com.bradelin.scanner.data.repository.BankRepository
import com.bradelin.scanner.presentation.viewmodel.DatabaseBankViewModel
import com.bradelin.scanner.presentation.viewmodel.ImageManagerViewModel
import com.bradelin.scanner.presentation.views.fragments.main.MainBarcodeCreatorListFragment
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

val creatorModule = module {
    factory { MainBarcodeCreatorListFragment() }
    factory { QrFormCreator() }
    factory { BankRepository(BankLocalDataSource(get<AppDatabase>().bankDao())) }
    viewModel { DatabaseBankViewModel(get()) }
    viewModel { ImageManagerViewModel(androidApplication()) }
}
