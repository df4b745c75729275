/*
 * Hands out the shared LabelSerializer instance through serializer().
 */
package app.model;

public final class LabelSerializerProvider {
    public final f9.a_2 serializer() {
        return LabelSerializer.INSTANCE;
    }
}
