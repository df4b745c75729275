package e4

import app.di.adModule
import app.di.analysisModule
import app.di.cameraModule
import app.di.creatorModule
import app.di.historyModule
import app.di.mainModule
import app.di.scannerModule
import app.di.settingsModule
import app.di.sharedModule
import org.koin.core.module.Module

/**
 * The app's Koin modules, one for each part of the app; SwitchSupplier kind 10 lists them, d_3
 * only from API 29 on (it is empty: nothing the app uses needs API 29).
 */
object g {
    @JvmField val b: Module = mainModule
    @JvmField val c: Module = adModule
    @JvmField val d_3: Module = cameraModule
    @JvmField val e: Module = scannerModule
    @JvmField val f: Module = sharedModule
    @JvmField val g: Module = historyModule
    @JvmField val h: Module = analysisModule
    @JvmField val i: Module = creatorModule
    @JvmField val j: Module = settingsModule
}
