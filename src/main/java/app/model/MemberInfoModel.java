/*
 * Carries a member's status: membership flags, expiry time, play time and whether paying is
 * enabled. The mask constructor fills each field from its bit, and a field with a clear bit gets
 * false or zero. equals, hashCode and toString each cover all five fields.
 */
package app.model;

@kotlinx.serialization.Serializable
public final class MemberInfoModel {
    public static final MemberInfoModelCompanion Companion =
        new MemberInfoModelCompanion();

    public final long expireTime;
    public final boolean isEnablePay;
    public final boolean isMember;
    public final boolean isPermanentMember;
    public final long playTime;

    /**
     * Bits 1, 2, 4, 8 and 16 guard isMember, expireTime, isPermanentMember, playTime and
     * isEnablePay in that order. For example, seenFields 3 keeps isMember and expireTime and
     * leaves the other three false or 0.
     */
    public MemberInfoModel(
        int seenFields, boolean isMember, long expireTime, boolean isPermanentMember, long playTime, boolean isEnablePay) {
        if ((seenFields & 1) == 0) {
            this.isMember = false;
        } else {
            this.isMember = isMember;
        }
        if ((seenFields & 2) == 0) {
            this.expireTime = 0L;
        } else {
            this.expireTime = expireTime;
        }
        if ((seenFields & 4) == 0) {
            this.isPermanentMember = false;
        } else {
            this.isPermanentMember = isPermanentMember;
        }
        if ((seenFields & 8) == 0) {
            this.playTime = 0L;
        } else {
            this.playTime = playTime;
        }
        if ((seenFields & 16) == 0) {
            this.isEnablePay = false;
        } else {
            this.isEnablePay = isEnablePay;
        }
    }

    /**
     * Compares all five fields by value. A null or any other type fails the instanceof test and
     * gives false.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MemberInfoModel)) {
            return false;
        }
        MemberInfoModel memberInfoModel = (MemberInfoModel) obj;
        return this.isMember == memberInfoModel.isMember &&
            this.expireTime == memberInfoModel.expireTime &&
            this.isPermanentMember == memberInfoModel.isPermanentMember &&
            this.playTime == memberInfoModel.playTime &&
            this.isEnablePay == memberInfoModel.isEnablePay;
    }

    /**
     * Folds isMember, expireTime, isPermanentMember, playTime and isEnablePay in that order with
     * multiplier 31, so equal objects hash alike. With every flag false and both times 0,
     * Boolean.hashCode(false) is 1237, and the result is 1143585471.
     */
    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isEnablePay) +
            ((Long.hashCode(this.playTime) +
                (((Long.hashCode(this.expireTime) +
                        (Boolean.hashCode(this.isMember) * 31)) *
                        31) +
                    Boolean.hashCode(this.isPermanentMember)) * 31) *
                31);
    }

    @Override
    public final String toString() {
        return "MemberInfoModel(isMember=" + this.isMember + ", expireTime=" + this.expireTime + ", isPermanentMember=" + this.isPermanentMember + ", playTime=" + this.playTime + ", isEnablePay=" + this.isEnablePay + ")";
    }


}
