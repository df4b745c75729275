package di

import analysisinjectors.BarcodeAnalysisInformationEntryPoint
import app.ui.MainBarcodeCreatorListEntryPoint
import app.ui.MainBarcodeHistoryEntryPoint
import app.ui.MainCameraXScannerEntryPoint
import app.ui.MainScannerEntryPoint
import app.ui.MainSettingsEntryPoint
import editorinjectors.BarcodeImageEditorEntryPoint
import editorinjectors.BarcodeInfoEntryPoint

/** The component of one fragment; it serves as the entry point of every Hilt-style fragment. */
class FragmentComponentImpl : MainBarcodeCreatorListEntryPoint, MainBarcodeHistoryEntryPoint,
    MainCameraXScannerEntryPoint, MainScannerEntryPoint, MainSettingsEntryPoint, BarcodeImageEditorEntryPoint,
    BarcodeInfoEntryPoint, BarcodeAnalysisInformationEntryPoint
