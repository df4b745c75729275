/*
 * Hands out the shared GenreSerializer instance through serializer().
 */
package app.model;

public final class GenreSerializerProvider {
    public final f9.a_2 serializer() {
        return GenreSerializer.INSTANCE;
    }
}
