package di

import analysisinjectors.BarcodeAnalysisInformationEntryPoint
import androidx.fragment.app.Fragment
import app.ui2.MainBarcodeCreatorListEntryPoint
import app.ui2.MainBarcodeHistoryEntryPoint
import app.ui2.MainCameraXScannerEntryPoint
import app.ui2.MainScannerEntryPoint
import app.ui2.MainSettingsEntryPoint
import editorinjectors.BarcodeImageEditorEntryPoint
import editorinjectors.BarcodeInfoEntryPoint

/**
 * The component of one fragment, a child of its activity's component (null when the host activity
 * holds none); it serves as the entry point of every Hilt-style fragment.
 */
class FragmentComponentImpl(
    @JvmField val activityComponent: Any?,
    @JvmField val fragment: Fragment,
) : MainBarcodeCreatorListEntryPoint, MainBarcodeHistoryEntryPoint, MainCameraXScannerEntryPoint,
    MainScannerEntryPoint, MainSettingsEntryPoint, BarcodeImageEditorEntryPoint, BarcodeInfoEntryPoint,
    BarcodeAnalysisInformationEntryPoint
