/*
 * Launches the camera permission request with the first entry of CAMERA_PERMISSIONS, and
 * CameraPermissionCallback receives the answer.
 */
package camera

import android.view.View
import com.bradelin.scanner.presentation.views.fragments.main.MainCameraXScannerFragment

/** The camera tab's permission button asks for the camera permission. */
class PermissionButtonListener(private val fragment: MainCameraXScannerFragment) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // If the launcher is not set, the click does nothing.
        fragment.cameraPermissionLauncher?.launch(MainCameraXScannerFragment.CAMERA_PERMISSIONS[0])
    }
}
