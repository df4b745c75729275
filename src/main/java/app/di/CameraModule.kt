package app.di

import com.bradelin.scanner.presentation.views.fragments.main.MainCameraXScannerFragment
import org.koin.dsl.module

val cameraModule = module {
    // The camera tab (MainFragmentProvider 0).
    factory { MainCameraXScannerFragment() }
}
