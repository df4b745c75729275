/*
 * lazy builds the list from SwitchSupplier on first access and reuses it after; the cast is
 * unchecked.
 */
package app.di

import app.ads.loader.SwitchSupplier
import org.koin.core.module.Module

/** The Koin modules the application starts with (SwitchSupplier kind 10 lists them). */
object AppModules {
    @Suppress("UNCHECKED_CAST")
    val modules: Lazy<List<Module>> = lazy(SwitchSupplier(10) as () -> List<Module>)
}
