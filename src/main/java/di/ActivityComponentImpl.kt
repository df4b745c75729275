package di

import app.launcher.ads.BarcodeAnalysisActivityInjector
import app.launcher.ads.BarcodeDetailsActivityInjector
import app.launcher.ads.LauncherActivityInjector
import app.launcher.ads.MainActivityInjector
import store.StoreActivityInjector

/** The component of one activity; it serves as the injector of every Hilt-style activity. */
class ActivityComponentImpl(
    @JvmField val singletonComponent: SingletonComponentImpl,
) : BarcodeAnalysisActivityInjector, BarcodeDetailsActivityInjector, LauncherActivityInjector,
    MainActivityInjector, StoreActivityInjector
