package androidx.camera.core.processing

import androidx.camera.core.DynamicRange
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.core.os.CancellationSignal
import androidx.transition.FragmentTransitionSupport
import androidx.transition.Transition

// Moved out of the built class (now src/main/java/app/settings/SingleChoicePreferenceListener.kt)
// unchanged: the CallbackToFutureAdapter.Resolver (camera-core GL renderer set-up) and
// CancellationSignal (androidx.transition) roles, library internals the optimiser merged into the
// app's preference click listener. They call members no published library exposes.
class h_2(
    @JvmField val d: Any?,
    @JvmField val b: Any?,
    @JvmField val c: Any?,
    @JvmField val a: Int,
) : CallbackToFutureAdapter.Resolver<Any?>, CancellationSignal.OnCancelListener {

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return when (a) {
            // Only a == 0 uses DefaultSurfaceProcessor; every other value goes to
            // DualSurfaceProcessor.
            0 -> DefaultSurfaceProcessor.i(d as DefaultSurfaceProcessor, b as DynamicRange, c as Map<*, *>, completer)
            else -> DualSurfaceProcessor.i(d as DualSurfaceProcessor, b as DynamicRange, c as Map<*, *>, completer)
        }
    }

    override fun onCancel() {
        FragmentTransitionSupport.a(d as Runnable, b as Transition, c as Runnable)
    }
}
