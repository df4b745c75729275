/*
 * Each placement carries a fixed lower-case string id set in its constructor, independent of the
 * constant's name.
 */
package app.model;

/**
 * Where an ad is shown; id names the placement in reports and platform-order requests.
 */
public enum AdPlacement {
    SPLASH("splash"),
    INTERSTITIAL("interstitial"),
    REWARD_VIDEO("reward_video"),
    CLICK("click");

    public final String id;

    AdPlacement(String id) {
        this.id = id;
    }
}
