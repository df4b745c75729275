package app.scanner

import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import java.io.Serializable

/**
 * Chứa các tham số để tạo ảnh từ mã vạch.
 */
class BarcodeImageProperties(
    val contents: String,
    val format: BarcodeFormat,
    val errorCorrectionLevel: ErrorCorrectionLevel?
) : Serializable {
    // Các định dạng không tính độ rộng theo ký tự
    val withoutText: Boolean = when (format) {
        BarcodeFormat.AZTEC, BarcodeFormat.DATA_MATRIX, BarcodeFormat.MAXICODE, BarcodeFormat.PDF_417,
        BarcodeFormat.QR_CODE, BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED -> true
        else -> false
    }
    var scale: Float = 0.0f
    var frontColor: Int = Color.BLACK
    var backgroundColor: Int = Color.WHITE
    var size: Int = 1024
    var height: Int = if (!withoutText || format == BarcodeFormat.PDF_417) 512 else 1024


    /**
     * Formats without text get 0; otherwise size / (length + 2), e.g. size 1024 with 6 characters
     * gives 1024 / 8 = 128. Empty contents give 512, with no division by zero.
     */
    fun getCharacterWidth(): Float {
        return if (withoutText) 0f else size / (contents.length + 2f)
    }


    /**
     * PDF_417 and QR_CODE are encoded as UTF-8 and all others as ISO-8859-1. ERROR_CORRECTION is
     * added only when errorCorrectionLevel is non-null.
     */
    fun getHints(): Map<EncodeHintType, Any> {
        val characterSet = when (format) {
            BarcodeFormat.PDF_417, BarcodeFormat.QR_CODE -> "UTF-8"
            else -> "ISO-8859-1"
        }
        val level = errorCorrectionLevel
        return if (level != null)
            mapOf(
                Pair(EncodeHintType.CHARACTER_SET, characterSet),
                Pair(
                    EncodeHintType.ERROR_CORRECTION,
                    level
                )
            )
        else
            mapOf(Pair(EncodeHintType.CHARACTER_SET, characterSet))
    }


    /**
     * Size, height and scale are not part of equality, so two images that differ only in
     * dimensions compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return if (other !is BarcodeImageProperties) false else contents == other.contents &&
                format == other.format &&
                errorCorrectionLevel == other.errorCorrectionLevel &&
                frontColor == other.frontColor &&
                backgroundColor == other.backgroundColor
    }


    override fun hashCode(): Int {
        var result = contents.hashCode()
        result = 31 * result + format.hashCode()
        result = 31 * result + (errorCorrectionLevel?.hashCode() ?: 0)
        // Mixes in a fixed 1024 rather than size, so the hash never depends on a field that equals
        // ignores.
        result = 31 * result + 1024
        result = 31 * result + frontColor
        result = 31 * result + backgroundColor
        return result
    }


    override fun toString(): String =
        "BarcodeImageGeneratorProperties(contents=$contents, format=$format, qrCodeErrorCorrectionLevel=" +
                "$errorCorrectionLevel, size=1024, frontColor=$frontColor, backgroundColor=$backgroundColor)"
}
