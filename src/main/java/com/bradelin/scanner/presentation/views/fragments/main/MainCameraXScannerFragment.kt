/*
 * Runs the camera scanning screen: on each resume it checks the camera permission and either
 * builds a fresh CameraController, with an image analyzer tied to the preview and overlay views,
 * or shows the permission layout instead. Camera binding finishes later on the main executor once
 * the ProcessCameraProvider is ready, so the stored zoom is either applied at once or parked on
 * the controller until then. The zoom slider and a pinch helper on the overlay both drive zoom,
 * and the slider keeps the helper in step. A menu provider tied to the view lifecycle reads the
 * current controller, ad config and membership state to show the torch, gallery, ad and store
 * actions. The view binding lives only from onCreateView to onDestroyView.
 */
package com.bradelin.scanner.presentation.views.fragments.main

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope

import com.airbnb.lottie.LottieAnimationView
import com.bradelin.scanner.R
import com.bradelin.scanner.databinding.FragmentMainCameraXScannerBinding
import com.bradelin.scanner.domain.library.camera.CameraXBarcodeAnalyzer
import com.bradelin.scanner.presentation.viewmodel.DatabaseBarcodeViewModel
import com.bradelin.scanner.presentation.views.activities.BaseActivity
import com.bradelin.scanner.presentation.views.activities.BarcodeScanFromImageGalleryActivity
import com.bradelin.scanner.presentation.views.activities.MainActivity
import com.belvinex.shared.subscribe.StoreActivity
import com.belvinex.shared.viewmodel.AdViewModel

import app.model.AdPlacement
import app.scanner.AppSettings
import config.ConfigHolder
import member.MemberManager

import camera.CameraBindTask
import camera.CameraController
import camera.CameraPermissionCallback
import camera.GalleryResultCallback
import camera.PermissionButtonListener
import camera.ZoomHelper
import camera.ZoomSliderListener
import com.google.android.material.slider.Slider

import dagger.hilt.android.AndroidEntryPoint

import app.ads.AdAutoLoadJob
import app.launcher.ads.ActionViewClickListener
import app.launcher.ads.SwitchCallback
import app.ui.LottieFailureListener

import kotlinx.coroutines.launch

import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel

@AndroidEntryPoint
class MainCameraXScannerFragment : Hilt_MainCameraXScannerFragment() {

    /**
     * Exposed as a plain field and replaced on every startCamera; the menu handlers read whichever
     * controller is current, and it stays null until the first resume with permission granted.
     */
    @JvmField
    var cameraController: CameraController? = null
    private var _binding: FragmentMainCameraXScannerBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so every binding access must fall
     * inside the view's lifetime.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the host activity, so the ad job below runs on a view model that outlives this
     * fragment's view.
     */
    private val adViewModel: AdViewModel by activityViewModels()

    // add launcher to get image from gallery
    private var galleryLauncher: ActivityResultLauncher<Intent>? = null

    // add launcher to request camera permission
    var cameraPermissionLauncher: ActivityResultLauncher<String>? = null

    companion object {
        /**
         * Only index 0 is ever read, both for the permission check in onResume and in
         * onPrepareMenu.
         */
        val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
    }

    private fun startCamera() {
        // A controller made by an earlier resume is stopped and let go, with its slider listeners.
        this.cameraController?.let { it.stop(); it.analysisExecutor.shutdown() }
        // Each start adds two change listeners to the same slider; without clearing them, the old
        // ones would keep pushing zoom into stopped controllers and stale pinch helpers.
        binding.zoomSlider.clearOnChangeListeners()
        val context = requireContext()
        val cameraController = CameraController(context)

        val previewView = binding.previewView
        val scanOverlay = binding.scanOverlay
        
        val analyzer = CameraXBarcodeAnalyzer(previewView, scanOverlay, this)
        cameraController.imageAnalysis.setAnalyzer(cameraController.analysisExecutor, analyzer)

        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        cameraProviderFuture.addListener(
            CameraBindTask(cameraController, cameraProviderFuture, previewView, this),
            ContextCompat.getMainExecutor(context)
        )

        val zoomRatioSlider = binding.zoomSlider
        val appSettings = get<AppSettings>()
        // The preference stores zoom as a whole percent and the slider works in 0 to 1, so a
        // stored 75 becomes 0.75 and a missing value gives 0.5.
        zoomRatioSlider.value = appSettings.prefs.getInt(appSettings.zoomRatioKey, 50) / 100.0f

        // apply the zoom now, or keep it until the camera is bound
        val liveZoomRatio = zoomRatioSlider.value
        val camera = cameraController.camera
        // A newly built controller is bound only when the provider listener fires later, so its
        // camera is normally still null here and the ratio waits in pendingZoomRatio.
        if (camera == null) {
            cameraController.pendingZoomRatio = liveZoomRatio
        } else {
            // -1 marks that nothing is pending, so the zoom already set on the camera is not
            // applied a second time.
            cameraController.pendingZoomRatio = -1.0f
            // setLinearZoom takes 0 to 1, so a value of 1.2 would be clamped to 1.0 before being
            // sent.
            camera.cameraControl.setLinearZoom(liveZoomRatio.coerceIn(0.0f, 1.0f))
        }
        zoomRatioSlider.addOnChangeListener(ZoomSliderListener(cameraController))
        // The helper starts from the slider's value, so the first pinch continues from the zoom
        // already shown rather than jumping.
        val zoomHelper = ZoomHelper(zoomRatioSlider.value)
        zoomHelper.attach(binding.scanOverlay, SwitchCallback(zoomRatioSlider, 20))
        // A pinch goes on from the zoom the slider shows.
        zoomRatioSlider.addOnChangeListener(Slider.OnChangeListener { _, value, _ -> zoomHelper.setZoom(value, false) })

        // Stored only after the analyzer, binding task and listeners are set up; the next
        // startCamera stops this instance and shuts down its analysis executor.
        this.cameraController = cameraController
        
        binding.permissionLayout.visibility = android.view.View.GONE
        binding.previewView.visibility = android.view.View.VISIBLE
        binding.scanOverlay.visibility = android.view.View.VISIBLE
        binding.zoomSlider.visibility = android.view.View.VISIBLE
        // hintText is nullable in the binding, so it is touched only in layouts that contain it.
        binding.hintText?.visibility = android.view.View.VISIBLE
    }

    /**
     * Keeps the controller reference, so a later startCamera can still stop it and shut down its
     * executor; it reads the binding, so it must run while the view exists.
     */
    fun stopCamera() {
        cameraController?.stop()
        
        binding.permissionLayout.visibility = android.view.View.VISIBLE
        binding.previewView.visibility = android.view.View.GONE
        binding.scanOverlay.visibility = android.view.View.GONE
        binding.zoomSlider.visibility = android.view.View.GONE
        binding.hintText?.visibility = android.view.View.GONE
    }

    override fun onAttach(context: android.content.Context) {
        super.onAttach(context)
        val activity = requireActivity()
        if (activity is BaseActivity) {
            // Full screen is applied only when the host is a BaseActivity whose settings ask for
            // it; any other host is left as it is.
            if (activity.getSettings().isFullScreen) {
                activity.setFullScreen(true)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The gallery launcher is registered once per fragment instance, before the fragment
        // reaches the started state.
        galleryLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            GalleryResultCallback(this)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentMainCameraXScannerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the same memberListener instance that onViewCreated added.
        MemberManager.removeListener(memberListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The camera is stopped while the binding still exists; the controller field itself is
        // kept.
        cameraController?.stop()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // The permission is checked again on every resume, so a grant made while the fragment was
        // paused starts the camera on return.
        if (ContextCompat.checkSelfPermission(requireActivity(), CAMERA_PERMISSIONS[0])
            == PackageManager.PERMISSION_GRANTED
        ) {
            startCamera()
        } else {
            stopCamera()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // With the view lifecycle owner and RESUMED, the items show only while the fragment is
        // resumed and the provider is dropped when the view is destroyed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.bottom_navigation_menu, menu)
                val item = menu.findItem(R.id.adID)
                item?.actionView?.setOnClickListener(ActionViewClickListener(this, item))
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.menu_toggle_flashlight -> {
                        // The torch flag changes only when a camera is bound; invalidating the
                        // menu afterwards makes onPrepareMenu redraw the icon from the new flag.
                        cameraController?.apply {
                            camera?.let {
                                torchEnabled = !torchEnabled
                                it.cameraControl.enableTorch(torchEnabled)
                            }
                        }
                        requireActivity().invalidateOptionsMenu()
                        return true
                    }

                    R.id.gallery -> {
                        // The camera is stopped before the gallery screen opens; when it closes,
                        // onResume builds a new controller.
                        cameraController?.stop()
                        galleryLauncher?.launch(
                            Intent(
                                requireContext(),
                                BarcodeScanFromImageGalleryActivity::class.java
                            )
                        )
                        return true
                    }

                    R.id.adID-> {
                        // Launched in the activity-scoped view model's scope, so the job is not
                        // cancelled with this fragment's view.
                        adViewModel.viewModelScope.launch {
                            AdAutoLoadJob(0L, adViewModel, AdPlacement.CLICK).run()
                        }
                        return true
                    }
                    R.id.membership -> {
                        (requireActivity() as MainActivity).startActivity(
                            Intent(
                                requireActivity(),
                                StoreActivity::class.java
                            )
                        )
                        return true
                    }

                    else -> return false
                }
            }

            override fun onPrepareMenu(menu: Menu) {
                super.onPrepareMenu(menu)
                val item = menu.findItem(R.id.adID)
                val membershipItem = menu.findItem(R.id.membership)
                if (item != null) {
                    val config = ConfigHolder.adConfig
                    // The ad icon shows only when an ad config exists and is enabled, the user is
                    // not a member and the icon ad is enabled.
                    item.isVisible = config != null && config.enabled && !MemberManager.isMember() &&
                        ConfigHolder.adConfig?.iconAd?.enabled == true && !MemberManager.isMember()
                }
                // With no member info loaded, the store entry stays hidden.
                membershipItem?.isVisible = MemberManager.memberInfo?.isEnablePay ?: false
                val adConfig = ConfigHolder.adConfig
                var imageUrl: String? = null
                // A URL is picked only under the same conditions that show the ad icon, and also
                // only when its animationUrl is non-empty.
                if (adConfig != null && adConfig.enabled && !MemberManager.isMember()) {
                    val iconAd = ConfigHolder.adConfig?.iconAd
                    if (iconAd != null && iconAd.enabled && !iconAd.animationUrl.isNullOrEmpty()) {
                        imageUrl = ConfigHolder.adConfig?.iconAd?.animationUrl
                    }
                }
                imageUrl?.let {
                    item.actionView
                        ?.findViewById<LottieAnimationView>(R.id.lottieAnimationView)
                        ?.apply {
                            setFailureListener(LottieFailureListener())
                            // The animation is loaded from the URL each time the menu is prepared.
                            setAnimationFromUrl(it)
                        }
                }

                val controller = cameraController
                // The torch item needs a controller, a flash on the device and the camera
                // permission; if any is missing, for example before the first resume, it is
                // hidden.
                if (controller != null &&
                    controller.context.applicationContext.packageManager
                        .hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH) &&
                    ContextCompat.checkSelfPermission(
                        requireActivity(),
                        CAMERA_PERMISSIONS[0]
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    val torchEnabled = cameraController?.torchEnabled == true
                    // The icon shows what a tap will do: with the torch on it shows flash-off, and
                    // with it off it shows flash-on.
                    menu.findItem(R.id.menu_toggle_flashlight).icon = if (torchEnabled) {
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_flash_off)
                    } else {
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_baseline_flash_on)
                    }
                } else {
                    menu.findItem(R.id.menu_toggle_flashlight).isVisible = false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)

        // register the permission launcher to request permission
        cameraPermissionLauncher =
            registerForActivityResult(
                ActivityResultContracts.RequestPermission(),
                CameraPermissionCallback(this, view)
            )

        // The permission button is hidden in startCamera and shown in stopCamera, so it appears
        // only when the camera is not running.
        binding.permissionButton.setOnClickListener(PermissionButtonListener(this))

        // register the event listener
        MemberManager.addListener(memberListener)

        // Forces onPrepareMenu to run again so the ad, store and torch items reflect the current
        // state.
        requireActivity().invalidateMenu()
    }

    /**
     * Koin's view-model lazy takes no lock (LazyThreadSafetyMode.NONE), so read it only from the
     * main thread.
     */
    val viewModelLazy = viewModel<DatabaseBarcodeViewModel>()

    /**
     * Created once with the fragment and kept as a val, so the instance removed in onDestroy is
     * the same one added in onViewCreated.
     */
    private val memberListener = SwitchCallback(this, 21)
}
