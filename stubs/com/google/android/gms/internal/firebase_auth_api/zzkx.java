package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for Tink's Keyset.Key as copied into Firebase Auth (not served here): zza is the key
 * id, zzb its key data, zzh its status and zzi its output prefix type.
 */
public final class zzkx {
    /** The key material's description; zze is its type URL. */
    public static final class KeyData {
        private final String typeUrl;

        public KeyData(String typeUrl) {
            this.typeUrl = typeUrl;
        }

        public final String zze() {
            return typeUrl;
        }
    }

    private final int keyId;
    private final KeyData keyData;
    private final int status;
    private final int outputPrefixType;

    public zzkx(int keyId, KeyData keyData, int status, int outputPrefixType) {
        this.keyId = keyId;
        this.keyData = keyData;
        this.status = status;
        this.outputPrefixType = outputPrefixType;
    }

    public final int zza() {
        return keyId;
    }

    public final KeyData zzb() {
        return keyData;
    }

    public final int zzh() {
        return status;
    }

    public final int zzi() {
        return outputPrefixType;
    }
}
