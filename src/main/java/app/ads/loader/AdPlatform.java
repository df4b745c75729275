/*
 * A platform is started through initialize; the shown managers call addToTotal on every path and
 * pass the SDK's start result to resultListener, and isEnabled then follows that result.
 */
package app.ads.loader;

import com.bradelin.scanner.BarcodeScannerApplication;

import app.model.AdProvider;

/**
 * One ad platform; ListOrderComparator sorts platforms by getProvider().key.
 */
public interface AdPlatform {
    boolean isEnabled();

    AdProvider getProvider();

    AdPresenter getAdPresenter();

    AdLoader getAdLoader();

    BannerAdLoader getBannerLoader();

    void initialize(BarcodeScannerApplication app, SwitchSupplier addToTotal, InitResultListener resultListener);
}
