/*
 * Koin definitions shared across the app. The ad, ad-config, report, verify and pay data holders
 * are single instances. A single preferences DataStore is built on the Android context, and four
 * view models are each built on the application.
 */
package app.di

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import com.belvinex.shared.data.AdConfigDataSource
import com.belvinex.shared.data.AdDataSource
import com.belvinex.shared.data.AdReportRepository
import com.belvinex.shared.data.VerifyDataSource
import com.belvinex.shared.viewmodel.AdViewModel
import com.belvinex.shared.viewmodel.AppVerifierViewModel
import com.belvinex.shared.viewmodel.LauncherViewModel
import com.belvinex.shared.viewmodel.PayViewModel
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import pay.PayDataSource
import pay.PayRepository

val sharedModule = module {
    single { AdDataSource() }
    single { AdConfigDataSource() }
    single { AdReportRepository() }
    single { VerifyDataSource() }
    // The pay data source is created inside this definition and is not itself registered with
    // Koin.
    single { PayRepository(PayDataSource()) }
    // The launch flag and session of prefs/*; one DataStore per file.
    single<DataStore<Preferences>> {
        // Jetpack DataStore allows only one active instance per file, which this single definition
        // ensures within this Koin context.
        PreferenceDataStoreFactory.create { androidContext().preferencesDataStoreFile("shared_session") }
    }
    viewModel { AdViewModel(androidApplication()) }
    viewModel { PayViewModel(androidApplication()) }
    viewModel { LauncherViewModel(androidApplication()) }
    viewModel { AppVerifierViewModel(androidApplication()) }
}
