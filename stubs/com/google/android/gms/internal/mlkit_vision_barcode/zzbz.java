package com.google.android.gms.internal.mlkit_vision_barcode;

/**
 * Stand-in for ML Kit's barcode detector options (ML Kit is not served here): zzf gives the
 * options as the log record carries them.
 */
public final class zzbz {
    private final Object logged;

    public zzbz(Object logged) {
        this.logged = logged;
    }

    public final Object zzf() {
        return logged;
    }
}
