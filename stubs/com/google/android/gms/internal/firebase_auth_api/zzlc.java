package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for Tink's KeysetInfo.KeyInfo as copied into Firebase Auth (not served here): what a
 * keyset tells of one key without its material. zzb starts a builder.
 */
public final class zzlc {
    public final String typeUrl;
    public final int status;
    public final int outputPrefixType;
    public final int keyId;

    zzlc(String typeUrl, int status, int outputPrefixType, int keyId) {
        this.typeUrl = typeUrl;
        this.status = status;
        this.outputPrefixType = outputPrefixType;
        this.keyId = keyId;
    }

    public static zzlb zzb() {
        return new zzlb();
    }
}
