package com.bradelin.scanner.domain.library.camera

import android.view.View
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.impl.utils.a_2
import androidx.camera.view.PreviewView
import com.bradelin.scanner.presentation.views.fragments.main.MainCameraXScannerFragment
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer

/**
 * Decodes the camera frames of the camera tab with zxing. A frame's luminance plane is read as it
 * is; a decoded barcode is posted to the main thread as branch 15 of a_2, which stops the camera
 * and hands the result on. Frames without a barcode are dropped. The scan overlay is taken but not
 * used.
 */
class CameraXBarcodeAnalyzer(
    private val previewView: PreviewView,
    @Suppress("UNUSED_PARAMETER") scanOverlay: View,
    private val fragment: MainCameraXScannerFragment
) : ImageAnalysis.Analyzer {

    private val reader = MultiFormatReader()

    override fun analyze(image: ImageProxy) {
        try {
            val plane = image.planes[0]
            val buffer = plane.buffer
            val data = ByteArray(buffer.remaining())
            buffer.get(data)
            // The row stride may be wider than the image; the source skips the padding.
            val source = PlanarYUVLuminanceSource(
                data, plane.rowStride, image.height, 0, 0, image.width, image.height, false
            )
            val result = try {
                reader.decodeWithState(BinaryBitmap(HybridBinarizer(source)))
            } catch (notFound: NotFoundException) {
                null
            } finally {
                reader.reset()
            }
            if (result != null) {
                previewView.post(a_2(15, fragment, result))
            }
        } finally {
            image.close()
        }
    }
}
