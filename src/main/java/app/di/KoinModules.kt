/*
 * Gathers the top-level module values in one object; @JvmField makes each a plain static field
 * that Java code reads without a getter.
 */
package app.di

import org.koin.core.module.Module

/**
 * The app's Koin modules, one for each part of the app; SwitchSupplier kind 10 lists them, camera
 * only from API 29 on (it is empty: nothing the app uses needs API 29).
 */
object KoinModules {
    @JvmField val main: Module = mainModule
    @JvmField val ad: Module = adModule
    @JvmField val camera: Module = cameraModule
    @JvmField val scanner: Module = scannerModule
    @JvmField val shared: Module = sharedModule
    @JvmField val history: Module = historyModule
    @JvmField val analysis: Module = analysisModule
    @JvmField val creator: Module = creatorModule
    @JvmField val settings: Module = settingsModule
}
