/*
 * Immutable value holding one success flag; two instances are equal exactly when their flags
 * match, and hashCode follows that flag so equal instances hash alike.
 */
package app.ads;

public final class RecoveryResult {
    public final boolean isSuccess;

    public RecoveryResult(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    @Override
    public final boolean equals(Object o) {
        // The same reference is equal at once; otherwise only another RecoveryResult with the same
        // flag is equal.
        if (this != o) {
            if (o instanceof RecoveryResult) {
                RecoveryResult other = (RecoveryResult) o;
                if (isSuccess == other.isSuccess) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(isSuccess);
    }

    @Override
    public final String toString() {
        return "RecoveryResult(isSuccess=" + isSuccess + ")";
    }
}
