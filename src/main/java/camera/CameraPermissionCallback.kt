/*
 * Handles the granted or refused answer to the request that PermissionButtonListener launches
 * through the fragment's cameraPermissionLauncher.
 */
package camera

import android.view.View
import androidx.activity.result.ActivityResultCallback
import app.ads.RunnableDispatcher
import com.bradelin.scanner.presentation.views.fragments.main.MainCameraXScannerFragment

/**
 * The answer to the camera permission request of the camera tab. A grant needs nothing here, since
 * onResume starts the camera once the request dialog is gone; the menu is rebuilt so the
 * flashlight item can show. A refusal stops the camera and shows the permission layout
 * (RunnableDispatcher 16, posted on the tab's view).
 */
class CameraPermissionCallback(
    private val fragment: MainCameraXScannerFragment,
    private val view: View
) : ActivityResultCallback<Boolean> {

    override fun onActivityResult(result: Boolean) {
        if (result) {
            fragment.requireActivity().invalidateMenu()
        } else {
            // Posting queues the switch to the permission layout on the view's message queue
            // instead of running it inside the result callback.
            view.post(RunnableDispatcher(fragment, 16))
        }
    }
}
