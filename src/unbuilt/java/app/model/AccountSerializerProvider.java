/*
 * Hands out the shared AccountSerializer instance through serializer().
 */
package app.model;

public final class AccountSerializerProvider {
    public final f9.a_2 serializer() {
        return AccountSerializer.INSTANCE;
    }
}
