/*
 * Gives callers the single ScanItemSerializer instance through serializer().
 */
package app.model;

public final class ScanItemCompanion {
    public final f9.a_2 serializer() {
        return ScanItemSerializer.INSTANCE;
    }
}
