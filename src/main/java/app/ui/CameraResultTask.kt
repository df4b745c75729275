/*
 * Finishes a camera-tab scan from the values the camera branch extracted and the zxing Result.
 * Every step reads from one AppSettings resolved from the fragment's Koin scope. Unlike the
 * scanner tab, it copies through ClipboardManager directly and dismisses no dialog.
 */
package app.ui

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import app.launcher.ads.BarcodeParameters
import app.scanner.AppSettings
import app.scanner.BeepPlayer
import app.scanner.VibrationFeedback
import com.bradelin.scanner.R
import com.bradelin.scanner.domain.entity.barcode.Barcode
import com.bradelin.scanner.presentation.views.activities.BarcodeAnalysisActivity
import com.bradelin.scanner.presentation.views.fragments.main.MainCameraXScannerFragment
import com.google.zxing.Result
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import intents.ResultIntents
import org.koin.android.ext.android.get

/**
 * Handles a scan of the camera tab on the UI thread, as the scanner tab's branch 17 of
 * ScanResultHandler does: copy, beep and vibrate as the settings say, save the barcode to the
 * history, then hand the result back to a SCAN caller or open the analysis screen.
 */
class CameraResultTask(
    private val text: String?,
    private val formatName: String?,
    private val scopeFragment: MainCameraXScannerFragment,
    private val errorCorrectionLevel: ErrorCorrectionLevel?,
    private val fragment: MainCameraXScannerFragment,
    private val result: Result
) : Runnable {

    override fun run() {
        // The task runs later through runOnUiThread, so the fragment may have been detached by
        // then; requireActivity would throw, so the task returns first.
        if (!fragment.isAdded) {
            return
        }
        val activity = fragment.requireActivity()
        // A decode without text or format shows a long error toast and skips every settings step.
        if (text == null || formatName == null) {
            Toast.makeText(activity, R.string.scan_error_label, Toast.LENGTH_LONG).show()
            return
        }
        // The settings gate the steps as in branch 17 of ScanResultHandler.
        val appSettings = scopeFragment.get<AppSettings>()
        if (appSettings.copyOnScan) {
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip carries the label "contents", as in the scanner tab.
            clipboard.setPrimaryClip(ClipData.newPlainText("contents", text))
            Toast.makeText(activity, R.string.barcode_copied_label, Toast.LENGTH_SHORT).show()
        }
        if (appSettings.beepOnScan) {
            BeepPlayer.play(activity)
        }
        if (appSettings.vibrate) {
            scopeFragment.get<VibrationFeedback>().vibrate()
        }
        // The level was resolved by the camera branch under the ByResult qualifier before this
        // task was queued.
        val barcode = scopeFragment.get<Barcode>(
            parameters = BarcodeParameters(text, formatName, errorCorrectionLevel, 1)
        )
        if (appSettings.saveToHistory) {
            fragment.viewModelLazy.value.insert(barcode)
        }
        // The action is read with a safe call, so an activity without an intent opens the analysis
        // screen.
        if (activity.intent?.action == "com.google.zxing.client.android.SCAN") {
            activity.setResult(Activity.RESULT_OK, ResultIntents.fromResult(result))
            activity.finish()
        } else {
            // The analysis screen is started from the fragment with the Barcode under
            // "barcodeKey".
            val intent = Intent(activity, BarcodeAnalysisActivity::class.java)
            intent.putExtra("barcodeKey", barcode)
            fragment.startActivity(intent)
        }
    }
}
