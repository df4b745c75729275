/*
 * Gives callers the single ItemListSerializer instance through serializer().
 */
package app.model;

public final class ItemListCompanion {
    public final kotlinx.serialization.KSerializer<ItemList> serializer() {
        return ItemListSerializer.INSTANCE;
    }
}
