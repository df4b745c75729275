/*
 * Decodes a barcode from a picked image in the background and reports through ScanResultHandler.
 * Alternatively it opens the gallery scan screen and passes that screen's OK result intent to
 * ScanResultHandler 18. While decoding, a non-cancelable progress dialog is shown; dismissDialog
 * closes it, and showErrorMessage closes it before showing its toast. Image reading, EXIF rotation
 * and decoding run on Dispatchers.Default inside runCatching, so every failure becomes a Failure
 * that fold routes to handler 16.
 */
package com.bradelin.scanner.presentation.views.fragments.main

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import app.ui.ScanResultHandler
import androidx.exifinterface.media.ExifInterface
import androidx.lifecycle.lifecycleScope
import app.launcher.ads.SwitchCallback
import app.scanner.ImageScanner
import com.bradelin.scanner.R
import com.bradelin.scanner.presentation.viewmodel.DatabaseBarcodeViewModel
import com.bradelin.scanner.presentation.views.activities.BarcodeScanFromImageGalleryActivity
import com.google.zxing.NotFoundException
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import member.MemberManager
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel as koinViewModel

/**
 * The scanner tab: scans a barcode from an image without the camera. A picked image is decoded
 * here (ScanResultHandler 17 handles the result, 16 the error); an image cropped on the gallery
 * scan screen comes back as a SCAN result intent (handled by the default branch of
 * ScanResultHandler).
 */
class MainScannerFragment : Hilt_MainScannerFragment() {

    /**
     * The progress dialog of the running scan, or null when none is shown.
     */
    var dialog: AlertDialog? = null
    /**
     * Kept as a Lazy; nothing here reads its value.
     */
    var viewModelLazy: Lazy<DatabaseBarcodeViewModel>? = koinViewModel()

    /**
     * GetContent yields null when the user backs out, and then nothing is scanned.
     */
    private val imagePicker = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { scanImage(it) }
    }

    private val galleryLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val data = result.data
            if (result.resultCode == Activity.RESULT_OK && data != null) {
                ScanResultHandler(18, data, this).run()
            }
        }

    /** Added in onViewCreated and removed in onDestroy. */
    private val memberListener = SwitchCallback(this, 22)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_main_scanner, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.scanner_pick_image_button).setOnClickListener {
            imagePicker.launch("image/*")
        }
        view.findViewById<View>(R.id.scanner_crop_image_button).setOnClickListener {
            galleryLauncher.launch(Intent(requireContext(), BarcodeScanFromImageGalleryActivity::class.java))
        }
        MemberManager.addListener(memberListener)
    }

    override fun onDestroy() {
        super.onDestroy()
        MemberManager.removeListener(memberListener)
    }

    private fun scanImage(uri: Uri) {
        // The dialog is not cancelable, so only dismissDialog closes it.
        dialog = AlertDialog.Builder(requireContext())
            .setMessage(R.string.scan_image_progress)
            .setCancelable(false)
            .show()
        // The scanner and content resolver are fetched here on the main thread, so the background
        // block never calls into the fragment.
        val scanner = get<ImageScanner>()
        val resolver = requireContext().contentResolver
        // viewLifecycleOwner's scope is cancelled with the view, so results are never delivered to
        // a destroyed view.
        viewLifecycleOwner.lifecycleScope.launch {
            val result = withContext(Dispatchers.Default) {
                runCatching {
                    // The stream is opened twice because decodeStream consumes the first one and
                    // ExifInterface has to read from the start. A null bitmap means the data could
                    // not be decoded.
                    val bitmap = resolver.openInputStream(uri).use { BitmapFactory.decodeStream(it) }
                        ?: throw IOException("cannot read the image $uri")
                    // Scanned the way a viewer shows it: turned by its EXIF orientation.
                    val degrees = resolver.openInputStream(uri)!!.use { ExifInterface(it).rotationDegrees }
                    val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
                    // With filtering on, an EXIF rotation of 90 turns a 4000x3000 bitmap into
                    // 3000x4000 before decoding; a rotation of 0 leaves the image unturned.
                    scanner.decode(Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true))
                }
            }
            // The success value goes to handler 17 together with the fragment, and the failure
            // goes to handler 16.
            result.fold(
                { ScanResultHandler(17, it, this@MainScannerFragment).run() },
                {
                    // zxing's NotFoundException has no message.
                    val error = if (it is NotFoundException) Exception(getString(R.string.scan_no_barcode)) else it
                    ScanResultHandler(16, this@MainScannerFragment, error).run()
                }
            )
        }
    }

    fun showErrorMessage(message: String) {
        // The progress dialog is closed first, so the error is not shown underneath it.
        dismissDialog()
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    fun copyToClipboard(label: String, text: String) {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
    }

    fun showToast(messageId: Int) {
        Toast.makeText(requireContext(), messageId, Toast.LENGTH_SHORT).show()
    }

    fun dismissDialog() {
        // Clearing the field makes a repeated call do nothing.
        dialog?.dismiss()
        dialog = null
    }
}
