/*
 * Hands out the shared SeriesSerializer instance through serializer().
 */
package app.model;

public final class SeriesSerializerProvider {
    public final f9.a_2 serializer() {
        return SeriesSerializer.INSTANCE;
    }
}
