/*
 * Receives every slider change, from the user or from code. It sends the linear zoom either to the
 * bound camera or to the controller's pending slot that CameraBindTask reads, and then saves it.
 */
package camera

import app.scanner.AppSettings
import com.google.android.material.slider.Slider
import kotlin.math.roundToInt
import org.koin.java.KoinJavaComponent

/**
 * The camera tab's zoom slider. The linear zoom goes to the bound camera (or waits in
 * pendingZoomRatio until one is bound) and is saved in whole percent.
 */
class ZoomSliderListener(private val controller: CameraController) : Slider.OnChangeListener {

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        val camera = controller.camera
        if (camera == null) {
            controller.pendingZoomRatio = value
        } else {
            camera.cameraControl.setLinearZoom(value.coerceIn(0f, 1f))
        }
        val appSettings = KoinJavaComponent.get<AppSettings>(AppSettings::class.java)
        // Example: a value of 0.456 is stored as 46, so readers divide by 100 to get the linear
        // zoom back.
        appSettings.prefs.edit().putInt(appSettings.zoomRatioKey, (value * 100).roundToInt()).apply()
    }
}
