package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for the builder of Tink's KeyData as copied into Firebase Auth (not served here): it
 * holds the type URL (zza), value (zzb) and material type (zzc), and zzk builds the key data.
 */
public final class zzkk {
    private String typeUrl;
    private zzyu value;
    private int keyMaterialType;

    public final zzkk zza(String typeUrl) {
        this.typeUrl = typeUrl;
        return this;
    }

    public final zzkk zzb(zzyu value) {
        this.value = value;
        return this;
    }

    public final zzkk zzc(int keyMaterialType) {
        this.keyMaterialType = keyMaterialType;
        return this;
    }

    public final Object zzk() {
        return new zzkl(typeUrl, value, keyMaterialType);
    }
}
