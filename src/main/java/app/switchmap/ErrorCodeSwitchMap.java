package app.switchmap;

/**
 * Maps ordinals of zxing {@code BarcodeFormat} to the case numbers of a switch over it.
 */
public abstract class ErrorCodeSwitchMap {
    /**
     * Indexed by ordinal. Ordinals 0, 5, 9, 10, 12, 13 and any from 16 up stay 0, which falls to
     * the switch default. For example, ordinal 11 becomes case 1.
     */
    public static final int[] $SwitchMap$y2$a_2;

    static {
        // BarcodeFormat needs at least 16 constants. With fewer, index 15 is out of bounds and the
        // uncaught exception fails class initialization.
        int[] ordinalMap = new int[com.google.zxing.BarcodeFormat.values().length];
        try {
            ordinalMap[11] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[14] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[15] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[7] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[6] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[2] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[3] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[4] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[1] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[8] = 10;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$y2$a_2 = ordinalMap;
    }
}
