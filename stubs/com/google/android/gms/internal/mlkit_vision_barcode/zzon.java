package com.google.android.gms.internal.mlkit_vision_barcode;

/**
 * Stand-in for ML Kit's barcode result (ML Kit is not served here): zzm is the barcode's raw text.
 */
public final class zzon {
    private final String rawValue;

    public zzon(String rawValue) {
        this.rawValue = rawValue;
    }

    public final String zzm() {
        return rawValue;
    }
}
