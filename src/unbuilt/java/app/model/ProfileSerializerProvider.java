/*
 * Hands out the shared ProfileSerializer instance through serializer().
 */
package app.model;

public final class ProfileSerializerProvider {
    public final f9.a_2 serializer() {
        return ProfileSerializer.INSTANCE;
    }
}
