package model

/**
 * The global ad config: ads on or off, each placement on or off, and the order of the platforms
 * (their keys) for the splash ad.
 */
class AdConfig(
    @JvmField val enabled: Boolean,
    @JvmField val splash: AdItemConfig?,
    @JvmField val interstitial: AdItemConfig?,
    @JvmField val rewardVideo: AdItemConfig?,
    @JvmField val iconAd: AdItemConfig?,
    @JvmField val splashPlatforms: List<String>?,
)
