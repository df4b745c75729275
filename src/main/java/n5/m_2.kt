package n5

import android.view.View
import com.bradelin.scanner.presentation.views.fragments.main.MainCameraXScannerFragment

/**
 * Kind 1 (the only one used): the camera tab's permission button asks for the camera permission.
 */
class m_2(private val fragment: MainCameraXScannerFragment, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.cameraPermissionLauncher?.launch(MainCameraXScannerFragment.CAMERA_PERMISSIONS[0])
    }
}
