/*
 * Builds, once at class load, a table that maps each zxing BarcodeFormat ordinal to the case
 * number of a switch, so the switch branches on small ints rather than on the enum.
 */
package app.switchmap;

import com.google.zxing.BarcodeFormat;

/**
 * Maps ordinals of zxing {@code BarcodeFormat} to the case numbers of a switch over it.
 */
public abstract class BarcodeFormatSwitchMap {
    /**
     * Indexed by ordinal. AZTEC, DATA_MATRIX, MAXICODE, PDF_417, RSS_14, RSS_EXPANDED and
     * UPC_EAN_EXTENSION stay 0, which falls to the switch default. For example, QR_CODE becomes
     * case 1.
     */
    public static final int[] $SwitchMap$com$google$zxing$BarcodeFormat;

    static {
        // A constant missing from BarcodeFormat is skipped by its NoSuchFieldError.
        int[] ordinalMap = new int[BarcodeFormat.values().length];
        // The table is sized by values().length, so it has a slot for every ordinal. Each constant
        // has its own try, so a missing constant leaves only its own slot at 0 while the rest
        // still fill.
        try {
            ordinalMap[BarcodeFormat.QR_CODE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[BarcodeFormat.UPC_A.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[BarcodeFormat.UPC_E.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[BarcodeFormat.EAN_13.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[BarcodeFormat.EAN_8.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[BarcodeFormat.CODE_39.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[BarcodeFormat.CODE_93.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[BarcodeFormat.CODE_128.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[BarcodeFormat.CODABAR.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[BarcodeFormat.ITF.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        // The table is assigned inside the class initializer only after all ten entries are set,
        // so readers never see a half-filled table.
        $SwitchMap$com$google$zxing$BarcodeFormat = ordinalMap;
    }
}
