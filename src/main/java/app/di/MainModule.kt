/*
 * An empty Koin module; loading it registers no definitions.
 */
package app.di

import org.koin.dsl.module

val mainModule = module {
}
