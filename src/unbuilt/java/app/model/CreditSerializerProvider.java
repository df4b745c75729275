/*
 * Hands out the shared CreditSerializer instance through serializer().
 */
package app.model;

public final class CreditSerializerProvider {
    public final f9.a_2 serializer() {
        return CreditSerializer.INSTANCE;
    }
}
