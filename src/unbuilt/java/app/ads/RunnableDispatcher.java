/*
 * Packs one target object and a number into a Runnable, so a single class can stand for many
 * different deferred calls. The constructor stores both values. Later, run switches on kind, casts
 * target to the type that branch expects and makes exactly one call. Most branches call a static
 * helper that receives target as its argument, while kinds 2, 3, 15 and the default call an
 * instance method on target itself. Instances share no state, so running one several times repeats
 * the same call.
 */
package app.ads;

// The library cases of RunnableDispatcher (CameraX, Fragment, Room, Material and other
// androidx internals), moved unchanged out of the built class in src/main/java.

import androidx.camera.camera2.interop.Camera2CameraControl;
import androidx.camera.core.impl.CameraStateRegistry;
import androidx.camera.core.impl.DeferrableSurfaces;
import androidx.camera.core.impl.utils.futures.Futures;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessorNode;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.video.internal.audio.AudioStream;
import androidx.camera.video.internal.audio.SilentAudioStream;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.constraintlayout.helper.widget.Carousel;
import androidx.fragment.app.DefaultSpecialEffectsController;
import androidx.fragment.app.Fragment;
import androidx.room.RoomTrackingLiveData;
import androidx.room.RoomTrackingLiveData$observer$1;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.motion.MaterialBackOrchestrator;
import com.bradelin.scanner.presentation.views.activities.MainActivity;
import com.bradelin.scanner.presentation.views.fragments.main.MainCameraXScannerFragment;

import camera.CameraController;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import w.h0_2;

/**
 * One Runnable type for many posted tasks. kind selects the action, and target must have the type
 * that branch casts to, or run throws ClassCastException.
 */
public final class RunnableDispatcher implements Runnable {
    /**
     * Chooses the branch in run; being final, one instance always performs the same call however
     * often it runs.
     */
    public final int kind;
    /**
     * Its runtime type must match the cast in its kind's branch; the branches that call a method
     * on target (2, 3, 15 and the default) throw NullPointerException when it is null.
     */
    public final Object target;

    @Override
    public final void run() {
        // Each case returns straight after its one call, so no branch falls through into the next.
        switch (this.kind) {
            case 1:
                Camera2CameraControl.d((Camera2CameraControl) this.target);
                return;
            case 2:
                ((CameraStateRegistry.OnOpenAvailableListener) this.target).onOpenAvailable();
                return;
            case 3:
                ((CameraStateRegistry.OnConfigureAvailableListener) this.target).onConfigureAvailable();
                return;
            case 4:
                DeferrableSurfaces.b((o2.a_2) this.target);
                return;
            case 5:
                Futures.g((CallbackToFutureAdapter.Completer) this.target);
                return;
            case 6:
                DualSurfaceProcessor.d((DualSurfaceProcessor) this.target);
                return;
            case 7:
                DualSurfaceProcessorNode.a((DualSurfaceProcessorNode) this.target);
                return;
            case 8:
                ProcessCameraProvider.b((ProcessCameraProvider) this.target);
                return;
            case 9:
                SilentAudioStream.a((AudioStream.AudioStreamCallback) this.target);
                return;
            case 10:
                Carousel.a((Carousel) this.target);
                return;
            case 11:
                // Kind 11 is the only one whose target is a plain ArrayList rather than an object
                // of a library class.
                DefaultSpecialEffectsController.g((ArrayList) this.target);
                return;
            case 12:
                Fragment.c((Fragment) this.target);
                return;
            case 13:
                RoomTrackingLiveData$observer$1.a((RoomTrackingLiveData) this.target);
                return;
            case 14:
                CarouselLayoutManager.a((CarouselLayoutManager) this.target);
                return;
            case 15:
                ((MaterialBackOrchestrator) this.target).startListeningForBackCallbacksWithPriorityOverlay();
                return;
            case 17:
                i0.k.b((ByteArrayInputStream) this.target);
                return;
            // Every kind outside 0 to 17 treats target as h0_2.
            default:
                ((h0_2) this.target).d();
                return;
        }
    }

    /**
     * The argument order is target first, then kind.
     */
    public RunnableDispatcher(Object target, int kind) {
        // Both fields are final and assigned once here, so any thread that later receives the
        // instance sees these values in run without extra synchronization.
        this.kind = kind;
        this.target = target;
    }
}
