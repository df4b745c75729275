/*
 * Empty marker interfaces that declare no methods, so implementing one adds no behaviour.
 */
package app.launcher.ads

// The injectors of the Hilt-style activities, which HiltContextInjector casts their components to.
interface BarcodeAnalysisActivityInjector

interface BarcodeDetailsActivityInjector

interface LauncherActivityInjector

interface MainActivityInjector
