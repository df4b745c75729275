package app.model;

public final class MemberInfoModelCompanion {
    public final f9.a_2 serializer() {
        // Returns the static MemberInfoModelSerializer.INSTANCE; MemberInfoModel.Companion refers
        // to this.
        return MemberInfoModelSerializer.INSTANCE;
    }
}
