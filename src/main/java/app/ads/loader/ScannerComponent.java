package app.ads.loader;

import com.bradelin.scanner.BarcodeScannerApplication;

import app.model.AdProvider;

/**
 * One ad platform; ListOrderComparator sorts platforms by getPreferences().key.
 */
public interface ScannerComponent {
    boolean isEnabled();

    AdProvider getPreferences();

    AdPresenter getAdPresenter();

    AdLoader getAdLoader();

    BannerAdLoader getBannerLoader();

    void initialize(BarcodeScannerApplication app, SwitchSupplier addToTotal, InitResultListener resultListener);
}
