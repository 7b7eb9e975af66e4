/*
 * Immutable value pairing a non-null SDK name with a millisecond count. Its equality and hashing
 * depend only on those two fields.
 */
package app.core;

import com.google.firebase.heartbeatinfo.SdkHeartBeatResult;

public final class HeartBeatResultValue extends SdkHeartBeatResult {
    public final long millis;
    public final String sdkName;

    public HeartBeatResultValue(String str, long j) {
        // A null name throws NullPointerException, so equals and hashCode can dereference sdkName
        // without a check.
        if (str != null) {
            this.sdkName = str;
            this.millis = j;
            return;
        }
        throw new NullPointerException("Null sdkName");
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any SdkHeartBeatResult implementation can compare equal, because it is read through its
        // getters rather than by concrete class.
        if (!(obj instanceof SdkHeartBeatResult)) {
            return false;
        }
        SdkHeartBeatResult sdkHeartBeatResult = (SdkHeartBeatResult) obj;
        if (this.sdkName.equals(sdkHeartBeatResult.getSdkName()) && this.millis == sdkHeartBeatResult.getMillis()) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long j = this.millis;
        // The name hash is mixed with the constant 1000003, and millis is folded to an int by
        // xoring its high and low 32 bits; for example, millis 1L<<32 folds to 1.
        return ((this.sdkName.hashCode() ^ 1000003) * 1000003) ^ ((int) (j ^ (j >>> 32)));
    }

    @Override
    public final String toString() {
        return CodeUtils.newBuilderWith("SdkHeartBeatResult{sdkName=").append(this.sdkName).append(", millis=").append(this.millis).append("}").toString();
    }

    @Override
    public final long getMillis() {
        return this.millis;
    }

    @Override
    public final String getSdkName() {
        return this.sdkName;
    }
}
