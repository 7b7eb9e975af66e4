package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for Tink's KeyData as copied into Firebase Auth (not served here): a key's type URL,
 * serialized value and material type. zza starts a builder.
 */
public final class zzkl {
    public final String typeUrl;
    public final zzyu value;
    public final int keyMaterialType;

    zzkl(String typeUrl, zzyu value, int keyMaterialType) {
        this.typeUrl = typeUrl;
        this.value = value;
        this.keyMaterialType = keyMaterialType;
    }

    public static zzkk zza() {
        return new zzkk();
    }
}
