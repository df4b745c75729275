/*
 * Hands out the shared NoticeSerializer instance through serializer().
 */
package app.model;

public final class NoticeSerializerProvider {
    public final f9.a_2 serializer() {
        return NoticeSerializer.INSTANCE;
    }
}
