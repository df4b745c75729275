/*
 * Vibrates once for 100 ms through the system Vibrator service.
 */
package app.scanner

import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/** A short vibration after a successful scan. */
class VibrationFeedback(private val context: Context) {

    fun vibrate() {
        // When there is no vibrator service, the method does nothing and raises no error.
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator? ?: return
        // API 26 and up takes a VibrationEffect; older levels use the deprecated duration call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(100L, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(100L)
        }
    }
}
