/*
 * Supplies Koin with a parameter list that holds one value, read from the intent each time it is
 * invoked.
 */
package app.ui

import android.content.Intent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * The Koin parameters that give the error correction level of a SCAN result intent (its level
 * name, or null when it has none).
 */
class ScanIntentParameters(private val intent: Intent) : () -> ParametersHolder {

    /**
     * A missing extra gives parametersOf(null).
     */
    override fun invoke(): ParametersHolder =
        parametersOf(intent.getStringExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL"))
}
