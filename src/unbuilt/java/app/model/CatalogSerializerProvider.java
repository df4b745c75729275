/*
 * Hands out the shared CatalogSerializer instance through serializer().
 */
package app.model;

public final class CatalogSerializerProvider {
    public final f9.a_2 serializer() {
        return CatalogSerializer.INSTANCE;
    }
}
