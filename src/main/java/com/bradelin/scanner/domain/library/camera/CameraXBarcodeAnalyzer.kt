/*
 * analyze is called on CameraX's analysis executor. Each frame's Y plane is copied out, turned
 * upright, wrapped as a zxing luminance source, binarized, then decoded by one MultiFormatReader
 * that is reused across frames.
 */
package com.bradelin.scanner.domain.library.camera

import android.view.View
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import app.ui.ScanResultHandler
import androidx.camera.view.PreviewView
import com.bradelin.scanner.presentation.views.fragments.main.MainCameraXScannerFragment
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer

/**
 * Decodes the camera frames of the camera tab with zxing. A frame's luminance plane is turned by the
 * frame's rotation, so it is read as the user sees it (a 1D code held level); a decoded barcode is
 * posted to the main thread as branch 15 of ScanResultHandler, which stops the camera and hands the
 * result on. Frames without a barcode are dropped. The scan overlay is taken but not used.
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
            // The plane's buffer may hold row padding; the copy keeps it, and upright skips it by
            // reading rows with rowStride.
            val data = ByteArray(buffer.remaining())
            buffer.get(data)
            val rotation = image.imageInfo.rotationDegrees
            // At 90 or 270 degrees the upright image swaps its sides; for example, a 640x480 frame
            // becomes 480 wide and 640 tall.
            val width = if (rotation % 180 == 0) image.width else image.height
            val height = if (rotation % 180 == 0) image.height else image.width
            val source = PlanarYUVLuminanceSource(
                upright(data, plane.rowStride, image.width, image.height, rotation),
                width, height, 0, 0, width, height, false
            )
            val result = try {
                // Only NotFoundException counts as a frame with no barcode. The reset in finally
                // clears the reader's state after every attempt.
                reader.decodeWithState(BinaryBitmap(HybridBinarizer(source)))
            } catch (notFound: NotFoundException) {
                null
            } finally {
                reader.reset()
            }
            if (result != null) {
                // post hands the result to the main thread, because analyze runs off it.
                previewView.post(ScanResultHandler(15, fragment, result))
            }
        } finally {
            // CameraX sends the analyzer no new frame until this one is closed, so it is closed
            // whatever happens above.
            image.close()
        }
    }

    /**
     * The frame's luminance turned clockwise by degrees, without the padding of a row stride wider
     * than the image.
     */
    private fun upright(data: ByteArray, stride: Int, width: Int, height: Int, degrees: Int): ByteArray {
        // Example at 90 degrees with width 4 and height 2: pixel x=1, y=0 lands at index
        // 1*2+2-1-0=3, which is row 1, column 1 of the 2-wide output.
        val out = ByteArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                out[when (degrees) {
                    90 -> x * height + height - 1 - y
                    180 -> (height - 1 - y) * width + width - 1 - x
                    270 -> (width - 1 - x) * height + y
                    else -> y * width + x
                }] = data[y * stride + x]
            }
        }
        return out
    }
}
