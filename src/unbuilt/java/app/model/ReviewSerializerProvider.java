/*
 * Hands out the shared ReviewSerializer instance through serializer().
 */
package app.model;

public final class ReviewSerializerProvider {
    public final f9.a_2 serializer() {
        return ReviewSerializer.INSTANCE;
    }
}
