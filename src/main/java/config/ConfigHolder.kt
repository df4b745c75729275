/*
 * A global mutable slot that MainTabMenuProvider reads when preparing its menu.
 */
package config

import model.AdConfig

/** The ad config the backend last sent; null until it arrives. */
object ConfigHolder {
    @JvmField
    var adConfig: AdConfig? = null
}
