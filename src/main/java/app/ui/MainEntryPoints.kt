/*
 * Declares five empty interfaces, one per main tab; each names only a type and has no methods.
 */
package app.ui

// The entry points of the main tabs' Hilt-style fragments, which their onAttach casts the
// component to.
interface MainBarcodeCreatorListEntryPoint

interface MainBarcodeHistoryEntryPoint

interface MainCameraXScannerEntryPoint

interface MainScannerEntryPoint

interface MainSettingsEntryPoint
