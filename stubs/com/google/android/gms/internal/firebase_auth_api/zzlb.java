package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for the builder of Tink's KeysetInfo.KeyInfo as copied into Firebase Auth (not served
 * here): it holds the type URL, status, output prefix type and key id, and zzk builds the info.
 */
public final class zzlb {
    private String typeUrl;
    private int status;
    private int outputPrefixType;
    private int keyId;

    public final zzlb zza(int keyId) {
        this.keyId = keyId;
        return this;
    }

    public final zzlb zzb(String typeUrl) {
        this.typeUrl = typeUrl;
        return this;
    }

    public final zzlb zzc(int outputPrefixType) {
        this.outputPrefixType = outputPrefixType;
        return this;
    }

    public final zzlb zzd(int status) {
        this.status = status;
        return this;
    }

    public final Object zzk() {
        return new zzlc(typeUrl, status, outputPrefixType, keyId);
    }
}
