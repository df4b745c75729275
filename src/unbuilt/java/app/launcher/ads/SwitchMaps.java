/*
 * Builds lookup arrays indexed by enum ordinal for use by switch statements over enums. Each array
 * is sized by its enum's value count and maps chosen ordinals to case numbers starting at 1,
 * leaving the rest 0. A NoSuchFieldError on any entry just skips that entry.
 */
package app.launcher.ads;

public abstract /* synthetic */ class SwitchMaps {
    public static final /* synthetic */ int[] $SwitchMap$y2$a_2;

    static {
        int[] formatMap = new int[y2.a_2.values().length];
        try {
            formatMap[11] = 1;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$y2$a_2 = formatMap;
        int[] imageFormatMap = new int[m4.b.values().length];
        try {
            imageFormatMap[0] = 1;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            m4.b png = m4.b.PNG;
            imageFormatMap[1] = 2;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            m4.b png = m4.b.PNG;
            imageFormatMap[2] = 3;
        } catch (NoSuchFieldError unused4) {
        }
    }
}
