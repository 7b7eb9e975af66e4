package com.google.android.gms.internal.mlkit_vision_barcode;

/**
 * Stand-in for ML Kit's loggable event (ML Kit is not served here): zzd wraps a filled log-event
 * builder.
 */
public final class zznp {
    public final zzkl event;

    private zznp(zzkl event) {
        this.event = event;
    }

    public static zznp zzd(zzkl event) {
        return new zznp(event);
    }
}
