/*
 * Builds a fresh object chosen by index on each call: a date formatter, a camera resolution
 * selector, a back-lens camera selector or a preview use case. Any other index gives Unit.
 */
package app.ui

import androidx.camera.core.CameraSelector
import androidx.camera.core.Preview
import androidx.camera.core.resolutionselector.ResolutionSelector

import app.time.DateFormats

class ConstantProvider(private val constantIndex: Int) : Function0<Any> {
    override fun invoke(): Any {
        return when (constantIndex) {
            0 -> DateFormats.createFormatter("yyyy-MM-dd-HH-mm-ss")
            1 -> ResolutionSelector.Builder().build()
            2 -> CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK).build()
            3 -> Preview.Builder().build()
            else -> Unit
        }
    }
}
