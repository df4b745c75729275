/*
 * Registers the scanner's parts with Koin, including two named factories that turn a zxing result
 * or a string into an error correction level, and a factory that builds a history Barcode from
 * parameters. Both level factories go through errorCorrectionLevelOf, so a missing or unknown
 * level yields L instead of failing. BeepPlayer is an object, so its single hands out that one
 * instance.
 */
package app.di

import analysis.ScanSource
import app.scanner.BeepPlayer
import app.scanner.ImageScanner
import app.scanner.VibrationFeedback
import com.bradelin.scanner.domain.entity.barcode.Barcode
import com.bradelin.scanner.presentation.views.fragments.main.MainCameraXScannerFragment
import com.bradelin.scanner.presentation.views.fragments.main.MainScannerFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.google.zxing.ResultMetadataType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

/** The level a name stands for ("L", "M", "Q", "H"); L when the name is none of them. */
private fun errorCorrectionLevelOf(name: String?): ErrorCorrectionLevel =
    ErrorCorrectionLevel.entries.firstOrNull { it.name == name } ?: ErrorCorrectionLevel.L

val scannerModule = module {
    // The camera tab (MainFragmentProvider 0).
    factory { MainCameraXScannerFragment() }
    // The scanner tab (MainFragmentProvider 1).
    factory { MainScannerFragment() }
    factory { ImageScanner() }
    single { BeepPlayer }
    factory { VibrationFeedback(androidContext()) }
    // The level zxing read from a QR code (its result metadata).
    factory(named("koinNamedErrorCorrectionLevelByResult")) { params ->
        val result = params.get<Result>(0)
        // The metadata value is used only when it is a String; no metadata, or a value of another
        // type, yields L.
        errorCorrectionLevelOf(result.resultMetadata?.get(ResultMetadataType.ERROR_CORRECTION_LEVEL) as? String)
    }
    // The level named by a SCAN result intent (ScanIntentParameters).
    factory(named("koinNamedErrorCorrectionLevelByString")) { params ->
        errorCorrectionLevelOf(params.getOrNull<String>())
    }
    // A scanned barcode for the history: contents, format name and error correction level.
    factory { params ->
        val contents = params.get<String>(0)
        val formatName = params.get<String>(1)
        val level = params.get<ErrorCorrectionLevel?>(2)
        // Example: ("4006381333931", "EAN_13", null) gives type PRODUCT and level NONE, while
        // ("hi", "QR_CODE", H) gives TEXT and H; a level is kept only for QR codes.
        Barcode(
            contents,
            formatName,
            System.currentTimeMillis(),
            if (formatName in ScanSource.productFormats) "PRODUCT" else "TEXT",
            if (formatName == BarcodeFormat.QR_CODE.name && level != null) level.name else "NONE",
            ""
        )
    }
}
