/*
 * Hands out the shared PlaylistSerializer instance through serializer().
 */
package app.model;

public final class PlaylistSerializerProvider {
    public final f9.a_2 serializer() {
        return PlaylistSerializer.INSTANCE;
    }
}
