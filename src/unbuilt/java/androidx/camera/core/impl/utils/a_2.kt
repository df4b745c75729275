package androidx.camera.core.impl.utils

// Library-internal part of the switch lambda androidx.camera.core.impl.utils.a_2, moved here
// unchanged out of src/main/java: the DispatchQueue constructor and branches 0 to 14 call synthetic
// members of camera-core, camera-video, constraintlayout, core, lifecycle, room, window and
// fragment that no published library exposes (the libraries do this work themselves). The app's
// branches 15, 16, 17 and the default one stay in the built class, now app.ui.ScanResultHandler.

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
import java.util.ArrayList
import java.util.concurrent.CountDownLatch

/**
 * Runs one of several small tasks, chosen by [taskId], on the two stored arguments.
 */
class a_2 : Runnable {
    constructor(dispatchQueue: DispatchQueue?, runnable: Runnable?) {
        // The runnable goes in firstArg and the queue in secondArg; branch 9 passes them back in
        // the opposite order.
        taskId = 9
        firstArg = runnable
        secondArg = dispatchQueue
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
            // (branches 15, 16, 17 and else: see src/main/java)
        }
    }
}
