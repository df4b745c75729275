package androidx.camera.core.impl.utils

import android.content.Intent
import android.graphics.Typeface
import android.view.View
import androidx.camera.core.SurfaceOutput
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.camera.video.internal.BufferProvider
import androidx.camera.video.internal.audio.AudioSource
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.lifecycle.DispatchQueue
import androidx.room.TransactionExecutor
import androidx.window.embedding.ExtensionEmbeddingBackend
import androidx.window.embedding.SplitInfo
import androidx.window.layout.SidecarWindowBackend
import androidx.window.layout.WindowLayoutInfo
import app.launcher.ads.ScanResultAction
import app.launcher.ads.ShareBarcodeAction
import com.bradelin.scanner.domain.entity.barcode.Barcode
import com.bradelin.scanner.presentation.viewmodel.DatabaseBarcodeViewModel
import com.bradelin.scanner.presentation.views.activities.BarcodeAnalysisActivity
import com.bradelin.scanner.presentation.views.fragments.main.MainCameraXScannerFragment
import com.bradelin.scanner.presentation.views.fragments.main.MainScannerFragment
import app.scanner.AppSettings
import app.scanner.BeepPlayer
import app.scanner.VibrationFeedback
import app.ui2.CameraResultTask
import app.ui2.ScanIntentParameters
import app.util.common.CommonUtils
import intents.ResultIntents
import java.util.ArrayList
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Reflection
import n4.d
import ua.b
import y2.p_2

/**
 * Runs one of several small tasks, chosen by [taskId], on the two stored arguments.
 */
class a_2 : Runnable {
    /**
     * Picks the branch in run(); any value other than 0 to 17 takes the intent-result branch.
     */
    val taskId: Int
    val firstArg: Any?
    val secondArg: Any?

    constructor(dispatchQueue: DispatchQueue?, runnable: Runnable?) {
        // The runnable goes in firstArg and the queue in secondArg; branch 9 passes them back in
        // the opposite order.
        taskId = 9
        firstArg = runnable
        secondArg = dispatchQueue
    }

    /**
     * Each argument must have the type its branch casts it to, or run() throws ClassCastException.
     * The non-null casts in branches 15 to 17 and the last branch also throw on null.
     */
    constructor(taskId: Int, firstArg: Any?, secondArg: Any?) {
        this.taskId = taskId
        this.firstArg = firstArg
        this.secondArg = secondArg
    }

    public override fun run() {
        // Branches 0 to 14 forward both arguments, cast to nullable types, to a static helper, so
        // null is passed through.
        when (taskId) {
            0 -> Threads.a(firstArg as Runnable?, secondArg as CountDownLatch?)

            1 -> DualSurfaceProcessor.g(
                firstArg as DualSurfaceProcessor?, secondArg as SurfaceRequest?
            )

            2 -> DualSurfaceProcessor.f(
                firstArg as DualSurfaceProcessor?, secondArg as SurfaceOutput?
            )

            3 -> AudioSource.d(
                firstArg as AudioSource?, secondArg as BufferProvider<*>?
            )

            4 -> AudioSource.c(
                firstArg as AudioSource.AudioSourceCallback?, secondArg as Throwable?
            )

            5 -> AudioSource.f(
                firstArg as AudioSource?, secondArg as CallbackToFutureAdapter.Completer<Void?>?
            )

            6 -> AudioSource.i(
                firstArg as AudioSource?, secondArg as AudioSource.AudioSourceCallback?
            )

            7 -> ViewTransition.a(
                firstArg as ViewTransition?, secondArg as Array<View?>?
            )

            8 -> ResourcesCompat.FontCallback.a(
                firstArg as ResourcesCompat.FontCallback?, secondArg as Typeface?
            )

            9 -> DispatchQueue.a(secondArg as DispatchQueue?, firstArg as Runnable?)
            10 -> TransactionExecutor.a(
                firstArg as Runnable?, secondArg as TransactionExecutor?
            )

            11 -> ExtensionEmbeddingBackend.SplitListenerWrapper.a(
                firstArg as ExtensionEmbeddingBackend.SplitListenerWrapper?,
                secondArg as ArrayList<SplitInfo?>?
            )

            12 -> SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a(
                firstArg as SidecarWindowBackend.WindowLayoutChangeCallbackWrapper?,
                secondArg as WindowLayoutInfo?
            )

            13 -> FragmentStrictMode.b(
                firstArg as FragmentStrictMode.Policy?, secondArg as Violation?
            )

            14 -> FragmentStrictMode.a(firstArg as String?, secondArg as Violation?)
            15 -> {
                val mainCameraXScannerFragment = firstArg as MainCameraXScannerFragment
                val result = secondArg as p_2

                val cameraController = mainCameraXScannerFragment.cameraController
                // Without a controller bound to a camera, nothing happens with this result.
                if (cameraController != null && cameraController.camera != null) {
                    cameraController.toggleTorch()
                    val text = result.a
                    val formatName = result.d?.name
                    // Resolved from the scope by the named qualifier, with a ScanResultAction
                    // wrapping this result as the parameter.
                    val errorCorrectionLevel: d? = CommonUtils.getKoinScope(
                        mainCameraXScannerFragment
                    ).b<d>(
                        ScanResultAction(
                            result,
                            2
                        ), Reflection.getOrCreateKotlinClass(
                            d::class.java
                        ), b("koinNamedErrorCorrectionLevelByResult")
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
                            result,
                            0
                        )
                    )
                }
                return
            }

            16 -> {
                val mainScannerFragment = firstArg as MainScannerFragment
                // The throwable's message fills the string's format argument and may be null.
                mainScannerFragment.showErrorMessage(
                    mainScannerFragment.getString(
                        2131886925,
                        (secondArg as Throwable).message
                    )
                )
            }

            17 -> {
                val result = firstArg as p_2
                val mainScannerFragment = secondArg as MainScannerFragment
                val text = result.a
                val formatName = result.d?.name
                // Both the text and the format name are required, and formatName is null when
                // result.d is null. Otherwise an error message is shown.
                if (text != null && formatName != null) {
                    val appSettings = CommonUtils.getKoinScope(mainScannerFragment)
                        .b<AppSettings>(
                            null,
                            Reflection.getOrCreateKotlinClass(
                                AppSettings::class.java
                            ), null
                        )
                    // reverseImage gates copying the text to the clipboard and showing a toast.
                    if (appSettings.reverseImage) {
                        mainScannerFragment.copyToClipboard("contents", text)
                        mainScannerFragment.showToast(2131886173)
                    }
                    // autoFocus gates the beep, played for the current activity.
                    if (appSettings.autoFocus) {
                        val beepPlayer = CommonUtils.getKoinScope(mainScannerFragment)
                            .b<BeepPlayer>(
                                null,
                                Reflection.getOrCreateKotlinClass(
                                    BeepPlayer::class.java
                                ), null
                            )
                        val requireActivity = mainScannerFragment.requireActivity()
                        BeepPlayer.play(requireActivity)
                    }
                    // vibrate gates a single vibrate() call on the resolved feedback.
                    if (appSettings.vibrate) {
                        CommonUtils.getKoinScope(mainScannerFragment)
                            .b<VibrationFeedback>(
                                null,
                                Reflection.getOrCreateKotlinClass(
                                    VibrationFeedback::class.java
                                ), null
                            ).vibrate()
                    }
                    val instance = mainScannerFragment.dialog
                    // The dialog is dismissed only when present and its t flag is set.
                    if (instance != null && instance.t) {
                        mainScannerFragment.dismissDialog()
                    }
                    val errorCorrectionLevel: d? = CommonUtils.getKoinScope(
                        mainScannerFragment
                    )
                        .b<d>(
                            ScanResultAction(
                                result,
                                3
                            ),
                            Reflection.getOrCreateKotlinClass(
                                d::class.java
                            ),
                            b("koinNamedErrorCorrectionLevelByResult")
                        )
                    // This Barcode, built from the text, format name and resolved level, is what
                    // gets saved and handed on below.
                    val barcode = CommonUtils.getKoinScope(mainScannerFragment)
                        .b<Barcode>(
                            ShareBarcodeAction(
                                text,
                                formatName,
                                errorCorrectionLevel,
                                2
                            ), Reflection.getOrCreateKotlinClass(
                                Barcode::class.java
                            ), null
                        )
                    // The copyToClipboard setting gates saving the barcode through the view model;
                    // viewModel must then be non-null or !! throws.
                    if (appSettings.copyToClipboard) {
                        (mainScannerFragment.viewModel!!.getValue() as DatabaseBarcodeViewModel)
                            .insert(barcode)
                    }
                    val intent = mainScannerFragment.requireActivity().getIntent()
                    val action =
                        if (intent != null) intent.action else null
                    // With the SCAN action the result goes back to the caller as RESULT_OK (-1)
                    // and the activity finishes; otherwise BarcodeAnalysisActivity opens with the
                    // barcode under "barcodeKey".
                    if (action == "com.google.zxing.client.android.SCAN") {
                        // The caller gets a result intent built from the scan result.
                        val intent2 = ResultIntents.fromResult(result)
                        val requireActivity2 = mainScannerFragment.requireActivity()
                        requireActivity2.setResult(-1, intent2)
                        requireActivity2.finish()
                        return
                    } else {
                        val intent3 = Intent(
                            mainScannerFragment.requireContext(),
                            Reflection.getOrCreateKotlinClass(BarcodeAnalysisActivity::class.java).java)
                        intent3.putExtra("barcodeKey", barcode)
                        mainScannerFragment.startActivity(intent3)
                        return
                    }
                } else {
                    // Reached when the text or the format name is missing.
                    mainScannerFragment.showErrorMessage(mainScannerFragment.getString(2131886924))
                    return
                }
            }

            else -> {
                // Same flow as branch 17, fed by the SCAN_RESULT and SCAN_RESULT_FORMAT extras of
                // an incoming Intent.
                val intent4 = firstArg as Intent
                val mainScannerFragment2 = secondArg as MainScannerFragment
                val stringExtra = intent4.getStringExtra("SCAN_RESULT")
                val stringExtra2 = intent4.getStringExtra("SCAN_RESULT_FORMAT")
                // If either extra is missing, control falls through to the error message below.
                if (stringExtra != null && stringExtra2 != null) {
                    val appSettings2 = CommonUtils.getKoinScope(mainScannerFragment2)
                        .b<AppSettings>(
                            null,
                            Reflection.getOrCreateKotlinClass(
                                AppSettings::class.java
                            ), null
                        )
                    if (appSettings2.reverseImage) {
                        mainScannerFragment2.copyToClipboard("contents", stringExtra)
                        mainScannerFragment2.showToast(2131886173)
                    }
                    if (appSettings2.autoFocus) {
                        val beepPlayer2 = CommonUtils.getKoinScope(mainScannerFragment2)
                            .b<BeepPlayer>(
                                null,
                                Reflection.getOrCreateKotlinClass(
                                    BeepPlayer::class.java
                                ), null
                            )
                        val requireActivity3 = mainScannerFragment2.requireActivity()
                        BeepPlayer.play(requireActivity3)
                    }
                    if (appSettings2.vibrate) {
                        CommonUtils.getKoinScope(mainScannerFragment2)
                            .b<VibrationFeedback>(
                                null,
                                Reflection.getOrCreateKotlinClass(
                                    VibrationFeedback::class.java
                                ), null
                            ).vibrate()
                    }
                    val instance2 = mainScannerFragment2.dialog
                    if (instance2 != null && instance2.t) {
                        mainScannerFragment2.dismissDialog()
                    }
                    // Here the level is resolved by a different qualifier, with
                    // ScanIntentParameters wrapping the incoming intent.
                    val b = b("koinNamedErrorCorrectionLevelByString")
                    val errorCorrectionLevel2: d? = CommonUtils.getKoinScope(
                        mainScannerFragment2
                    )
                        .b<d>(
                            ScanIntentParameters(
                                1,
                                intent4
                            ),
                            Reflection.getOrCreateKotlinClass(
                                d::class.java
                            ),
                            b
                        )
                    val barcode2 = CommonUtils.getKoinScope(mainScannerFragment2)
                        .b<Barcode>(
                            ShareBarcodeAction(
                                stringExtra,
                                stringExtra2,
                                errorCorrectionLevel2,
                                3
                            ), Reflection.getOrCreateKotlinClass(
                                Barcode::class.java
                            ), null
                        )
                    // Saving follows the same copyToClipboard setting as branch 17.
                    if (appSettings2.copyToClipboard) {
                        (mainScannerFragment2.viewModel!!.getValue() as DatabaseBarcodeViewModel)
                            .insert(barcode2)
                    }
                    // The action is null when the activity has no intent, which then opens the
                    // analysis screen.
                    val intent5 = mainScannerFragment2.requireActivity().getIntent()
                    val action2 =
                        if (intent5 != null) intent5.action else null
                    if (action2 == "com.google.zxing.client.android.SCAN") {
                        val requireActivity4 = mainScannerFragment2.requireActivity()
                        // The incoming intent is handed back as the result, unlike branch 17,
                        // which builds a new one from the scan result.
                        requireActivity4.setResult(-1, intent4)
                        requireActivity4.finish()
                        return
                    } else {
                        val intent6 = Intent(
                            mainScannerFragment2.requireContext(),
                            Reflection.getOrCreateKotlinClass(BarcodeAnalysisActivity::class.java).java
                        )
                        intent6.putExtra("barcodeKey", barcode2)
                        mainScannerFragment2.startActivity(intent6)
                        return
                    }
                }
                mainScannerFragment2.showErrorMessage(mainScannerFragment2.getString(2131886924))
                return
            }
        }
    }
}
