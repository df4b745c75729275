package app.di

import org.koin.dsl.module

// Loaded from API 29 on only (KoinModules.camera); nothing the app uses needs API 29, so it is
// empty.
val cameraModule = module {
}
