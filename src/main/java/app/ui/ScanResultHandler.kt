/*
 * Dispatches one scan-related job on two untyped arguments, chosen by the integer given at
 * construction. Branch 15 takes a camera fragment and a zxing Result, stops the camera and queues
 * a CameraResultTask on the UI thread. Branch 16 shows a fragment error built from a throwable.
 * Branch 17 and the default branch handle a scanner-tab result, taken from a Result or from a
 * SCAN_RESULT intent. These last two resolve AppSettings, the error correction level and a Barcode
 * from the fragment's Koin scope, act on the settings, and then either finish the activity with
 * RESULT_OK or open BarcodeAnalysisActivity.
 */
package app.ui

import android.app.Activity
import android.content.Intent
import app.launcher.ads.BarcodeParameters
import app.launcher.ads.ScanResultParameters
import com.bradelin.scanner.domain.entity.barcode.Barcode
import com.bradelin.scanner.presentation.views.activities.BarcodeAnalysisActivity
import com.bradelin.scanner.presentation.views.fragments.main.MainCameraXScannerFragment
import com.bradelin.scanner.presentation.views.fragments.main.MainScannerFragment
import app.scanner.AppSettings
import app.scanner.BeepPlayer
import app.scanner.VibrationFeedback
import app.util.common.CommonUtils
import com.bradelin.scanner.R
import intents.ResultIntents
import kotlin.jvm.internal.Reflection
import com.google.zxing.Result
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import org.koin.core.qualifier.named

/**
 * Runs one of several small tasks, chosen by [taskId], on the two stored arguments.
 */
class ScanResultHandler : Runnable {
    /**
     * Picks the branch in run(); any value other than 15 to 17 takes the intent-result branch
     * (the library-internal branches 0 to 14 are kept in
     * src/unbuilt/java/androidx/camera/core/impl/utils/a_2.kt).
     */
    val taskId: Int
    /**
     * What each argument holds depends on taskId. Branch 15 takes a MainCameraXScannerFragment
     * then a Result, 16 a MainScannerFragment then a Throwable, 17 a Result then a
     * MainScannerFragment, and any other value an Intent then a MainScannerFragment.
     */
    val firstArg: Any?
    val secondArg: Any?

    /**
     * Each argument must have the type its branch casts it to, or run() throws ClassCastException.
     * The non-null casts in branches 15 to 17 and the last branch also throw on null.
     */
    constructor(taskId: Int, firstArg: Any?, secondArg: Any?) {
        // The fields are final and set only here, so one instance always runs the same branch; for
        // example, taskId 3 with an Intent first takes the default branch.
        this.taskId = taskId
        this.firstArg = firstArg
        this.secondArg = secondArg
    }

    /**
     * Only branch 15 moves work to another thread, through runOnUiThread; the other branches touch
     * the fragment on whichever thread calls run().
     */
    public override fun run() {
        when (taskId) {
            15 -> {
                // The constructor does not check the arguments, so a wrong argument fails at this
                // cast, not where the handler was built.
                val mainCameraXScannerFragment = firstArg as MainCameraXScannerFragment
                val result = secondArg as Result

                val cameraController = mainCameraXScannerFragment.cameraController
                // Without a controller bound to a camera, nothing happens with this result.
                if (cameraController != null && cameraController.camera != null) {
                    // stop() is called on the calling thread before the level is resolved and the
                    // UI task is queued, and nothing in this branch restarts the camera.
                    cameraController.stop()
                    // text may be null here; CameraResultTask checks it later on the UI thread and
                    // shows an error toast.
                    val text = result.text
                    // A null barcodeFormat gives a null name, which CameraResultTask also treats
                    // as an error.
                    val formatName = result.barcodeFormat?.name
                    // Resolved from the scope by the named qualifier, with a ScanResultParameters
                    // wrapping this result as the parameter.
                    val errorCorrectionLevel: ErrorCorrectionLevel? = CommonUtils.getKoinScope(
                        mainCameraXScannerFragment
                    ).get<ErrorCorrectionLevel>(
                        parameters = ScanResultParameters(
                            result,
                            2
                        ), clazz = Reflection.getOrCreateKotlinClass(
                            ErrorCorrectionLevel::class.java
                        ), qualifier = named("koinNamedErrorCorrectionLevelByResult")
                    )
                    // runOnUiThread makes the follow-up run on the UI thread whichever thread
                    // calls run().
                    mainCameraXScannerFragment.requireActivity().runOnUiThread(
                        CameraResultTask(
                            text,
                            formatName,
                            mainCameraXScannerFragment,
                            errorCorrectionLevel,
                            mainCameraXScannerFragment,
                            result
                        )
                    )
                }
                return
            }

            16 -> {
                // Branch 16 ends after the message: nothing is saved and no activity changes. A
                // null message is formatted by getString as the word null.
                val mainScannerFragment = firstArg as MainScannerFragment
                // The throwable's message fills the string's format argument and may be null.
                mainScannerFragment.showErrorMessage(
                    mainScannerFragment.getString(
                        R.string.scan_error_exception_label,
                        (secondArg as Throwable).message
                    )
                )
            }

            17 -> {
                // Here the Result is the first argument and the fragment the second, the reverse
                // of branch 15.
                val result = firstArg as Result
                val mainScannerFragment = secondArg as MainScannerFragment
                val text = result.text
                // The format name is the enum constant's name, for example QR_CODE.
                val formatName = result.barcodeFormat?.name
                // Both the text and the format name are required, and formatName is null when
                // result.barcodeFormat is null. Otherwise an error message is shown.
                if (text != null && formatName != null) {
                    // AppSettings is resolved once, and its four flags are read from that one
                    // instance for the whole branch.
                    val appSettings = CommonUtils.getKoinScope(mainScannerFragment)
                        .get<AppSettings>(
                            parameters = null, clazz = Reflection.getOrCreateKotlinClass(
                                AppSettings::class.java
                            ), qualifier = null
                        )
                    // copyOnScan gates copying the text to the clipboard and showing a toast.
                    if (appSettings.copyOnScan) {
                        // The text is copied unchanged, under the clip label "contents".
                        mainScannerFragment.copyToClipboard("contents", text)
                        mainScannerFragment.showToast(R.string.barcode_copied_label)
                    }
                    // beepOnScan gates the beep, played for the current activity.
                    if (appSettings.beepOnScan) {
                        val beepPlayer = CommonUtils.getKoinScope(mainScannerFragment)
                            .get<BeepPlayer>(
                                parameters = null, clazz = Reflection.getOrCreateKotlinClass(
                                    BeepPlayer::class.java
                                ), qualifier = null
                            )
                        val activity = mainScannerFragment.requireActivity()
                        BeepPlayer.play(activity)
                    }
                    // vibrate gates a single vibrate() call on the resolved feedback.
                    if (appSettings.vibrate) {
                        // A VibrationFeedback is resolved only when vibrate is on, so otherwise
                        // the scope is never asked for one.
                        CommonUtils.getKoinScope(mainScannerFragment)
                            .get<VibrationFeedback>(
                                parameters = null, clazz = Reflection.getOrCreateKotlinClass(
                                    VibrationFeedback::class.java
                                ), qualifier = null
                            ).vibrate()
                    }
                    // Any open dialog is closed before the barcode is saved and before the result
                    // leaves the fragment, on both the SCAN path and the analysis path.
                    val dialog = mainScannerFragment.dialog
                    // The dialog is dismissed only when present and showing.
                    if (dialog != null && dialog.isShowing) {
                        mainScannerFragment.dismissDialog()
                    }
                    // The level is resolved under the ByResult qualifier, with this Result wrapped
                    // in ScanResultParameters. It is held as nullable and passed to
                    // BarcodeParameters unchanged.
                    val errorCorrectionLevel: ErrorCorrectionLevel? = CommonUtils.getKoinScope(
                        mainScannerFragment
                    )
                        .get<ErrorCorrectionLevel>(
                            parameters = ScanResultParameters(
                                result,
                                3
                            ), clazz = Reflection.getOrCreateKotlinClass(
                                ErrorCorrectionLevel::class.java
                            ),
                            qualifier = named("koinNamedErrorCorrectionLevelByResult")
                        )
                    // This Barcode, built from the text, format name and resolved level, is what
                    // gets saved and handed on below.
                    val barcode = CommonUtils.getKoinScope(mainScannerFragment)
                        .get<Barcode>(
                            parameters = BarcodeParameters(
                                text,
                                formatName,
                                errorCorrectionLevel,
                                2
                            ), clazz = Reflection.getOrCreateKotlinClass(
                                Barcode::class.java
                            ), qualifier = null
                        )
                    // The saveToHistory setting gates saving the barcode through the view model;
                    // viewModelLazy must then be non-null or !! throws.
                    if (appSettings.saveToHistory) {
                        mainScannerFragment.viewModelLazy!!.value.insert(barcode)
                    }
                    // getIntent() may be null, so the action is derived with a null check; a null
                    // action never equals the SCAN string and leads to the analysis screen.
                    val intent = mainScannerFragment.requireActivity().getIntent()
                    val action =
                        if (intent != null) intent.action else null
                    // With the SCAN action the result goes back to the caller as RESULT_OK
                    // and the activity finishes; otherwise BarcodeAnalysisActivity opens with the
                    // barcode under "barcodeKey".
                    if (action == "com.google.zxing.client.android.SCAN") {
                        // The caller gets a result intent built from the scan result.
                        val resultIntent = ResultIntents.fromResult(result)
                        val activity = mainScannerFragment.requireActivity()
                        // RESULT_OK, with the built intent, goes to whichever activity started
                        // this one for a result.
                        activity.setResult(Activity.RESULT_OK, resultIntent)
                        activity.finish()
                        // Each path returns right after its hand-off, so no code runs after
                        // finish() or startActivity().
                        return
                    } else {
                        // The Java class obtained from getOrCreateKotlinClass(...).java is
                        // BarcodeAnalysisActivity itself, so this is a plain explicit intent to
                        // that activity.
                        val analysisIntent = Intent(
                            mainScannerFragment.requireContext(),
                            Reflection.getOrCreateKotlinClass(BarcodeAnalysisActivity::class.java).java)
                        analysisIntent.putExtra("barcodeKey", barcode)
                        mainScannerFragment.startActivity(analysisIntent)
                        return
                    }
                } else {
                    // Reached when the text or the format name is missing.
                    mainScannerFragment.showErrorMessage(mainScannerFragment.getString(R.string.scan_error_label))
                    return
                }
            }

            else -> {
                // Same flow as branch 17, fed by the SCAN_RESULT and SCAN_RESULT_FORMAT extras of
                // an incoming Intent.
                val scanIntent = firstArg as Intent
                // The default branch also covers every taskId other than 15, 16 and 17, and its
                // first argument must be an Intent.
                val mainScannerFragment = secondArg as MainScannerFragment
                // Both values come from the incoming intent's extras, not from a zxing Result, so
                // no Result object exists on this path.
                val text = scanIntent.getStringExtra("SCAN_RESULT")
                val formatName = scanIntent.getStringExtra("SCAN_RESULT_FORMAT")
                // If either extra is missing, control falls through to the error message below.
                if (text != null && formatName != null) {
                    val appSettings = CommonUtils.getKoinScope(mainScannerFragment)
                        .get<AppSettings>(
                            parameters = null, clazz = Reflection.getOrCreateKotlinClass(
                                AppSettings::class.java
                            ), qualifier = null
                        )
                    // Copying, beeping, vibrating and dismissing the dialog follow branch 17 step
                    // for step, in the same order.
                    if (appSettings.copyOnScan) {
                        mainScannerFragment.copyToClipboard("contents", text)
                        mainScannerFragment.showToast(R.string.barcode_copied_label)
                    }
                    if (appSettings.beepOnScan) {
                        val beepPlayer = CommonUtils.getKoinScope(mainScannerFragment)
                            .get<BeepPlayer>(
                                parameters = null, clazz = Reflection.getOrCreateKotlinClass(
                                    BeepPlayer::class.java
                                ), qualifier = null
                            )
                        val activity = mainScannerFragment.requireActivity()
                        BeepPlayer.play(activity)
                    }
                    if (appSettings.vibrate) {
                        CommonUtils.getKoinScope(mainScannerFragment)
                            .get<VibrationFeedback>(
                                parameters = null, clazz = Reflection.getOrCreateKotlinClass(
                                    VibrationFeedback::class.java
                                ), qualifier = null
                            ).vibrate()
                    }
                    val dialog = mainScannerFragment.dialog
                    if (dialog != null && dialog.isShowing) {
                        mainScannerFragment.dismissDialog()
                    }
                    // Here the level is resolved by a different qualifier, with
                    // ScanIntentParameters wrapping the incoming intent.
                    val qualifier = named("koinNamedErrorCorrectionLevelByString")
                    // ScanIntentParameters reads the SCAN_RESULT_ERROR_CORRECTION_LEVEL extra, so
                    // an intent without that extra resolves from a null parameter.
                    val errorCorrectionLevel: ErrorCorrectionLevel? = CommonUtils.getKoinScope(
                        mainScannerFragment
                    )
                        .get<ErrorCorrectionLevel>(
                            parameters = ScanIntentParameters(
                                scanIntent
                            ), clazz = Reflection.getOrCreateKotlinClass(
                                ErrorCorrectionLevel::class.java
                            ),
                            qualifier = qualifier
                        )
                    // The Barcode is built from the intent's text and format name and from the
                    // level just resolved, then saved and handed on as in branch 17.
                    val barcode = CommonUtils.getKoinScope(mainScannerFragment)
                        .get<Barcode>(
                            parameters = BarcodeParameters(
                                text,
                                formatName,
                                errorCorrectionLevel,
                                3
                            ), clazz = Reflection.getOrCreateKotlinClass(
                                Barcode::class.java
                            ), qualifier = null
                        )
                    // Saving follows the same saveToHistory setting as branch 17.
                    if (appSettings.saveToHistory) {
                        mainScannerFragment.viewModelLazy!!.value.insert(barcode)
                    }
                    // The action is null when the activity has no intent, which then opens the
                    // analysis screen.
                    val intent = mainScannerFragment.requireActivity().getIntent()
                    val action =
                        if (intent != null) intent.action else null
                    if (action == "com.google.zxing.client.android.SCAN") {
                        // The activity is fetched again at hand-off, and requireActivity throws if
                        // the fragment has been detached by then.
                        val activity = mainScannerFragment.requireActivity()
                        // The incoming intent is handed back as the result, unlike branch 17,
                        // which builds a new one from the scan result.
                        activity.setResult(Activity.RESULT_OK, scanIntent)
                        activity.finish()
                        return
                    } else {
                        val analysisIntent = Intent(
                            mainScannerFragment.requireContext(),
                            Reflection.getOrCreateKotlinClass(BarcodeAnalysisActivity::class.java).java
                        )
                        analysisIntent.putExtra("barcodeKey", barcode)
                        mainScannerFragment.startActivity(analysisIntent)
                        return
                    }
                }
                // On this path no setting is read, and the activity neither finishes nor opens the
                // analysis screen.
                mainScannerFragment.showErrorMessage(mainScannerFragment.getString(R.string.scan_error_label))
                return
            }
        }
    }
}
