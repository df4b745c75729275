/*
 * Deferred form of CameraController.focusOnView: registered on a view tree observer, it waits
 * until measuredView has a positive size, then unregisters itself and starts a centre autofocus on
 * camera, sized from previewView.
 */
package camera

import android.util.Log
import android.view.ViewTreeObserver
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfoUnavailableException
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.view.PreviewView
import java.util.concurrent.TimeUnit

class FocusOnLayoutListener(
    private val measuredView: PreviewView,
    private val previewView: PreviewView,
    private val camera: Camera
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        // Layout passes can run before measurement; returning early keeps the listener registered
        // for the next pass.
        if(measuredView.measuredWidth <= 0 || measuredView.measuredHeight <= 0) {
            return
        }

        // Removed before focusing so that later layout passes do not start a new focus each time.
        measuredView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        val width = previewView.width.toFloat()
        val height = previewView.height.toFloat()
        val factory = SurfaceOrientedMeteringPointFactory(
            width,
            height
        )
        // For a 1080 by 1920 view the point is at 540, 960.
        val centerPoint = factory.createPoint(width / 2f, height / 2f)
        try{
            val autoFocusAction = FocusMeteringAction.Builder(
                centerPoint,
                FocusMeteringAction.FLAG_AF
            ).setAutoCancelDuration(2, TimeUnit.SECONDS)
                .build()
            camera.cameraControl.startFocusAndMetering(autoFocusAction)
        } catch(exception: CameraInfoUnavailableException) {
            Log.d("ERROR", "cannot access camera", exception)
        }

    }

}
