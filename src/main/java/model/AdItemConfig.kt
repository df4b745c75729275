package model

/** One ad placement of the config; animationUrl is the picture of the icon ad. */
class AdItemConfig(
    @JvmField val enabled: Boolean,
    @JvmField val animationUrl: String? = null,
)
