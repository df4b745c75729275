package app.ads;

import com.bradelin.scanner.presentation.views.activities.MainActivity;
import com.bradelin.scanner.presentation.views.fragments.main.MainCameraXScannerFragment;

import camera.CameraController;

/**
 * One Runnable type for many posted tasks. kind selects the action, and target must have the type
 * that branch casts to, or run throws ClassCastException. (The library kinds are in
 * src/unbuilt/java.)
 */
public final class RunnableDispatcher implements Runnable {
    public final int kind;
    public final Object target;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((MainActivity) this.target).finishAffinity();
                // finishAffinity closes this task's activities before the process ends. The throw
                // runs only if System.exit returns, and it also stops this case falling through.
                System.exit(0);
                throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
            case 16:
                {
                    // With no camera controller the torch step is skipped, and the camera is still
                    // stopped.
                    MainCameraXScannerFragment fragment = (MainCameraXScannerFragment) this.target;
                    CameraController cameraController = fragment.cameraController;
                    if (cameraController != null) {
                        cameraController.stop();
                    }
                    fragment.stopCamera();
                    return;
                }
        }
    }

    /**
     * The argument order is target first, then kind.
     */
    public RunnableDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
