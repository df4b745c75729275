/*
 * Gives callers the single MemberInfoModelSerializer instance through serializer().
 */
package app.model;

public final class MemberInfoModelCompanion {
    public final kotlinx.serialization.KSerializer<MemberInfoModel> serializer() {
        return MemberInfoModelSerializer.INSTANCE;
    }
}
