/*
 * Holds the CameraX state for one camera session: a provider and bound camera assigned from
 * outside, lazily built use cases, a torch flag and a single-thread executor for analysis.
 * focusOnView starts a two-second autofocus at the centre of a PreviewView, or hands that work to
 * a FocusOnLayoutListener until the view has a measured size. stop turns the torch off if the flag
 * says it is on, then unbinds every use case and clears the camera reference, so later reads of
 * camera see null.
 */
package camera

import android.content.Context
import android.util.Log
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfoUnavailableException
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class CameraController(val context: Context) {

    var cameraProvider: ProcessCameraProvider? = null
    var camera: Camera? = null
    /**
     * Tracks the torch state; stop only flips it back when camera is non-null, so it can stay true
     * after stop if no camera was bound.
     */
    var torchEnabled = false
    /**
     * A single thread, so analysis tasks submitted here run one at a time in submission order.
     */
    val analysisExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    var pendingZoomRatio: Float = -1f

    private val lazyCameraSelector = lazy { CameraSelector.DEFAULT_FRONT_CAMERA }
    /**
     * Held as a Lazy object rather than a delegated property, so callers read
     * lazyPreviewUseCase.value; imageAnalysis below is delegated and is read directly.
     */
    val lazyPreviewUseCase = lazy { Preview.Builder().build() }
    val imageAnalysis by lazy { ImageAnalysis.Builder().build() }
    private val lazyImageCapture = lazy {
        ImageCapture.Builder()
            .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
            .setFlashMode(ImageCapture.FLASH_MODE_ON).build()
    }

    companion object {
        fun focusOnView(previewView: PreviewView, camera: Camera) {
            // A view that has not been laid out reports zero size, and a factory built from zero
            // sizes gives no usable centre point, so focusing waits for layout.
            if (previewView.measuredWidth > 0 && previewView.measuredHeight > 0) {
                val width = previewView.width.toFloat()
                val height = previewView.height.toFloat()
                val factory = SurfaceOrientedMeteringPointFactory(
                    width,
                    height
                )
                val centerPoint = factory.createPoint(width / 2f, height / 2f)
                try {
                    val autoFocusAction = FocusMeteringAction.Builder(
                        centerPoint,
                        FocusMeteringAction.FLAG_AF
                    ).setAutoCancelDuration(2, TimeUnit.SECONDS)
                        .build()
                    camera.cameraControl.startFocusAndMetering(autoFocusAction)
                } catch (exception: CameraInfoUnavailableException) {
                    Log.d("ERROR", "cannot access camera", exception)
                }
            } else {
                // The same view is passed as both the measured view and the preview view; the
                // listener unregisters itself once that view has a size.
                previewView.viewTreeObserver.addOnGlobalLayoutListener(
                    FocusOnLayoutListener(
                        previewView,
                        previewView,
                        camera
                    )
                )
            }
        }
    }

    fun stop() {
        if (this.torchEnabled) {
            this.camera?.let {
                torchEnabled = !torchEnabled
                it.cameraControl.enableTorch(torchEnabled)
            }
        }
        this.cameraProvider?.let { provider ->
            provider.unbindAll()
            this.camera = null
        }
    }
}
