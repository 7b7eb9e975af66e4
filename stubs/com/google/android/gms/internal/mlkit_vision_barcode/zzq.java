package com.google.android.gms.internal.mlkit_vision_barcode;

/**
 * Stand-in for the barcode of the legacy vision API in ML Kit (ML Kit is not served here): zzb is
 * the barcode's raw text.
 */
public final class zzq {
    public final String zzb;

    public zzq(String rawValue) {
        this.zzb = rawValue;
    }
}
