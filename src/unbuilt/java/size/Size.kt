/*
 * Pairs a width and a height, each a Dimension.
 */
package size

import common.Dimension

data class Size(val width: Dimension, val height: Dimension) {

    companion object {
        /**
         * Uses Dimension.Original for both sides.
         */
        val ORIGINAL = Size(Dimension.Original, Dimension.Original)
    }
}
