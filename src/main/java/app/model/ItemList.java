/*
 * Holds a name and a list of items. The constructor reads a seen-fields bit mask and leaves each
 * field null when its bit is clear, and Companion returns the matching serializer.
 */
package app.model;

import app.ads.loader.SwitchSupplier;

import java.util.List;

@kotlinx.serialization.Serializable
public final class ItemList {
    public static final ItemListCompanion Companion = new ItemListCompanion();
    // Lazily created serializers of the fields; the name field needs none.
    public static final kotlin.Lazy[] childSerializers = {null, kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.PUBLICATION, new SwitchSupplier(16))};

    public final List items;
    public final String name;

    /**
     * Bit 1 guards name and bit 2 guards items, so seenFields 2 gives a null name and keeps the
     * given items.
     */
    public ItemList(int seenFields, String name, List items) {
        if ((seenFields & 1) == 0)
            this.name = null;
        else
            this.name = name;
        if ((seenFields & 2) == 0)
            this.items = null;
        else
            this.items = items;
    }


}
