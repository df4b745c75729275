/*
 * A plain mutable slot for CreationExtras, exposed as a Java field.
 */
package componentmanager

import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Holds the view-model creation extras of an activity while it lives; onDestroy clears them.
 */
class ExtrasHolder {
    @JvmField
    var extras: CreationExtras? = null
}
