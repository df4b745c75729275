/*
 * Binds the camera once the provider future has completed. It stores the provider and then the
 * camera on the shared CameraController, connects the preview surface, drops any earlier binding,
 * and binds preview and analysis to the fragment's view lifecycle. A zoom the slider left in
 * pendingZoomRatio while no camera existed is applied and then cleared. The value -1 marks that no
 * zoom is waiting.
 */
package camera

import android.util.Log
import androidx.camera.core.CameraSelector
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import app.ui.ConstantProvider
import com.bradelin.scanner.presentation.views.fragments.main.MainCameraXScannerFragment
import com.google.common.util.concurrent.ListenableFuture

/**
 * Runs on the main executor once the camera provider is ready. It binds the controller's preview
 * and analysis use cases, on the app's back-camera selector (ConstantProvider 2), to the fragment's
 * view, applies a zoom that was waiting in pendingZoomRatio and focuses on the centre of the
 * preview.
 */
class CameraBindTask(
    private val controller: CameraController,
    private val future: ListenableFuture<ProcessCameraProvider>,
    private val previewView: PreviewView,
    private val fragment: MainCameraXScannerFragment
) : Runnable {

    override fun run() {
        // The view may be gone by the time the provider is ready.
        if (fragment.view == null) {
            return
        }
        try {
            // If the future failed, get() throws, the catch below logs it, and the camera stays
            // unbound with controller.camera unchanged.
            val provider = future.get()
            controller.cameraProvider = provider
            controller.lazyPreviewUseCase.value.surfaceProvider = previewView.surfaceProvider
            // A controller made by an earlier resume may still hold the camera.
            provider.unbindAll()
            val camera = provider.bindToLifecycle(
                fragment.viewLifecycleOwner,
                ConstantProvider(2)() as CameraSelector,
                controller.lazyPreviewUseCase.value,
                controller.imageAnalysis
            )
            controller.camera = camera
            // Example: a slider moved to 0.4 before binding leaves 0.4 here. It is applied and
            // then reset to -1, so a later bind of a fresh camera does not apply it again.
            if (controller.pendingZoomRatio != -1f) {
                camera.cameraControl.setLinearZoom(controller.pendingZoomRatio.coerceIn(0f, 1f))
                controller.pendingZoomRatio = -1f
            }
            CameraController.focusOnView(previewView, camera)
        } catch (exception: Exception) {
            Log.e("CameraController", "cannot bind the camera", exception)
        }
    }
}
