package app.ads.loader;

import android.content.Context;
import android.widget.FrameLayout;

import app.launcher.ads.SplashAdListener;

/**
 * Loads a banner for requestId into the caller's container FrameLayout.
 */
public interface BannerAdLoader {
    void loadBanner(Context context, FrameLayout container, String requestId, SplashAdListener eventCallback, SplashAdRetryTask onFailure);
}
