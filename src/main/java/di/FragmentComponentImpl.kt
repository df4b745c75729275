package di

import analysisinjectors.BarcodeAnalysisInformationEntryPoint
import app.ui2.MainBarcodeCreatorListEntryPoint
import app.ui2.MainBarcodeHistoryEntryPoint
import app.ui2.MainCameraXScannerEntryPoint
import app.ui2.MainScannerEntryPoint
import app.ui2.MainSettingsEntryPoint
import editorinjectors.BarcodeImageEditorEntryPoint
import editorinjectors.BarcodeInfoEntryPoint

/** The component of one fragment; it serves as the entry point of every Hilt-style fragment. */
class FragmentComponentImpl : MainBarcodeCreatorListEntryPoint, MainBarcodeHistoryEntryPoint,
    MainCameraXScannerEntryPoint, MainScannerEntryPoint, MainSettingsEntryPoint, BarcodeImageEditorEntryPoint,
    BarcodeInfoEntryPoint, BarcodeAnalysisInformationEntryPoint
