/*
 * Hands out the shared TrackSerializer instance through serializer().
 */
package app.model;

public final class TrackSerializerProvider {
    public final f9.a_2 serializer() {
        return TrackSerializer.INSTANCE;
    }
}
