package androidx.camera.camera2.interop

import android.view.View
import androidx.activity.result.ActivityResultCallback
import com.bradelin.scanner.R
import com.bradelin.scanner.presentation.views.fragments.main.MainCameraXScannerFragment
import com.google.android.material.snackbar.Snackbar

/**
 * The answer to the camera permission request of the camera tab. A grant needs nothing here, since
 * onResume starts the camera once the request dialog is gone; the menu is rebuilt so the
 * flashlight item can show. A refusal is told on the tab's view.
 */
class d(private val fragment: MainCameraXScannerFragment, private val view: View) :
    ActivityResultCallback<Boolean> {

    override fun onActivityResult(result: Boolean) {
        if (result) {
            fragment.requireActivity().invalidateMenu()
        } else {
            Snackbar.make(view, R.string.scan_camera_permission_denied, Snackbar.LENGTH_LONG).show()
        }
    }
}
