/*
 * Hands out the shared RatingSerializer instance through serializer().
 */
package app.model;

public final class RatingSerializerProvider {
    public final f9.a_2 serializer() {
        return RatingSerializer.INSTANCE;
    }
}
