/*
 * Turns a zxing Result into an Intent whose action and extra keys follow that protocol, and copies
 * the optional values only when they are present.
 */
package intents

import android.content.Intent
import com.google.zxing.Result
import com.google.zxing.ResultMetadataType

/**
 * The result intent of a SCAN request, with the extras of the zxing scan intent protocol.
 */
object ResultIntents {

    @JvmStatic
    fun fromResult(result: Result): Intent {
        val intent = Intent("com.google.zxing.client.android.SCAN")
        intent.putExtra("SCAN_RESULT", result.text)
        intent.putExtra("SCAN_RESULT_FORMAT", result.barcodeFormat.toString())
        // When there are no raw bytes, SCAN_RESULT_BYTES is left out rather than set to null.
        result.rawBytes?.let { intent.putExtra("SCAN_RESULT_BYTES", it) }
        // Null metadata or a missing level skips the extra.
        val level = result.resultMetadata?.get(ResultMetadataType.ERROR_CORRECTION_LEVEL)
        if (level != null) {
            intent.putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", level.toString())
        }
        return intent
    }
}
