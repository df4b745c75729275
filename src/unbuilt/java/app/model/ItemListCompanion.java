package app.model;

public final class ItemListCompanion {
    public final f9.a_2 serializer() {
        // Returns the static ItemListSerializer.INSTANCE; ItemList.Companion refers to this.
        return ItemListSerializer.INSTANCE;
    }
}
