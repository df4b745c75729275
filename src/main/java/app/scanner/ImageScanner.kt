/*
 * Decodes a barcode from an Android bitmap: it copies the pixels into a zxing luminance source and
 * runs the shared MultiFormatReader over a hybrid-binarized image.
 */
package app.scanner

import android.graphics.Bitmap
import com.google.zxing.BinaryBitmap
import com.google.zxing.InvertedLuminanceSource
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer

/**
 * Reads barcodes from images with zxing. The scan-from-image screens take it from Koin as their
 * barcode reader (BitmapBarcodeAnalyzer decodes with [reader]); the scanner tab calls [decode].
 */
class ImageScanner {

    @JvmField
    val reader = MultiFormatReader()

    /**
     * Decodes a bitmap, trying the inverted image (light bars on dark) when the plain one holds no
     * barcode. Throws NotFoundException when neither does.
     */
    fun decode(bitmap: Bitmap): Result {
        // The array holds one ARGB int per pixel, with rows packed at a stride of width; a 640 by
        // 480 bitmap gives 307200 ints.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return try {
            reader.decode(BinaryBitmap(HybridBinarizer(source)))
        } catch (notFound: NotFoundException) {
            // A NotFoundException from this second attempt is not caught and reaches the caller.
            reader.decode(BinaryBitmap(HybridBinarizer(InvertedLuminanceSource(source))))
        }
    }
}
