/*
 * Hands out the shared ShelfSerializer instance through serializer().
 */
package app.model;

public final class ShelfSerializerProvider {
    public final f9.a_2 serializer() {
        return ShelfSerializer.INSTANCE;
    }
}
