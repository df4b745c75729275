/*
 * Builds, once at class load, a table from n_2 ordinals to switch case numbers 1 to 9. Ordinals 2
 * and any above 9 keep 0, which matches no case. Each store sits in its own try, so a
 * NoSuchFieldError skips only that entry.
 */
package app.switchmap;

import d3.n_2;

/**
 * Maps ordinals of {@link n_2} to the case numbers of a switch over it.
 */
public abstract class EnumSwitchMap {
    public static final int[] $SwitchMap$d3$n_2;

    static {
        // Sized from the current number of n_2 constants, so every ordinal has a slot.
        int[] ordinalMap = new int[n_2.values().length];
        try {
            ordinalMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[6] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[7] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[8] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ordinalMap[9] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            // Ordinal 4 gets case 9, after ordinals 5 to 9, so case numbers do not follow ordinal
            // order.
            ordinalMap[4] = 9;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$d3$n_2 = ordinalMap;
        // This second table is built but never stored.
        int[] otherOrdinalMap = new int[y2.a_2.values().length];
        // Maps y2.a_2 ordinals 11, 0, 5 and 10 to cases 1 to 4, and every other ordinal stays 0.
        try {
            otherOrdinalMap[11] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            otherOrdinalMap[0] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            otherOrdinalMap[5] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            otherOrdinalMap[10] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
