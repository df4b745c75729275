/*
 * Koin definitions: one shared AppSettings built on the app context, and a fresh
 * MainSettingsFragment on every request.
 */
package app.di

import app.scanner.AppSettings
import com.bradelin.scanner.presentation.views.fragments.main.MainSettingsFragment
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val settingsModule = module {
    single { AppSettings(androidContext()) }
    factory { MainSettingsFragment() }
}
