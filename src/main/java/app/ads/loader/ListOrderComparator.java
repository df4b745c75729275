/*
 * Orders AdPlatform items by the position of their provider key in the order list, earlier
 * positions first.
 */
package app.ads.loader;

import java.util.Comparator;
import java.util.List;

public final class ListOrderComparator implements Comparator {
    public final List order;

    @Override
    public int compare(Object o1, Object o2) {
        AdPlatform first = (AdPlatform) o1;
        AdPlatform second = (AdPlatform) o2;
        Integer index = this.order.indexOf(first.getProvider().key);
        // A key missing from order gets Integer.MAX_VALUE, so it sorts after every listed key, and
        // unlisted keys compare equal to each other; with order [a, b], keys b, z, a sort as a, b,
        // z.
        if (index < 0) {
            index = null;
        }
        int firstIndex = index != null ? index.intValue() : Integer.MAX_VALUE;
        index = this.order.indexOf(second.getProvider().key);
        if (index < 0) {
            index = null;
        }
        int secondIndex = index != null ? index.intValue() : Integer.MAX_VALUE;
        return kotlin.comparisons.ComparisonsKt.compareValues((Integer) firstIndex, secondIndex);
    }

    public ListOrderComparator(List order) {
        this.order = order;
    }
}
