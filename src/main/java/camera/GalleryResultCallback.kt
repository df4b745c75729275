/*
 * Turns the gallery screen's result into the same handling a camera scan gets. The text and format
 * extras become a ZXing Result, the error correction level is resolved through Koin from the
 * result intent, and CameraResultTask runs at once on the calling thread.
 */
package camera

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.ui.CameraResultTask
import app.ui.ScanIntentParameters
import com.bradelin.scanner.presentation.views.fragments.main.MainCameraXScannerFragment
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import org.koin.android.ext.android.get
import org.koin.core.qualifier.named

/**
 * The result of the gallery scan screen for the camera tab. A scan comes back as the extras of a
 * SCAN result intent and is handled like a camera scan.
 */
class GalleryResultCallback(private val fragment: MainCameraXScannerFragment) :
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val data = result.data
        val text = data?.getStringExtra("SCAN_RESULT")
        val formatName = data?.getStringExtra("SCAN_RESULT_FORMAT")
        // A cancelled screen, or a result missing either extra, is ignored without any message.
        if (result.resultCode != Activity.RESULT_OK || text == null || formatName == null) {
            return
        }
        val level = fragment.get<ErrorCorrectionLevel>(
            named("koinNamedErrorCorrectionLevelByString"),
            ScanIntentParameters(data)
        )
        // valueOf needs the exact enum constant name: "QR_CODE" is accepted, while an unknown or
        // lowercase name throws IllegalArgumentException.
        val scan = Result(text, null, null, BarcodeFormat.valueOf(formatName))
        CameraResultTask(text, formatName, fragment, level, fragment, scan).run()
    }
}
