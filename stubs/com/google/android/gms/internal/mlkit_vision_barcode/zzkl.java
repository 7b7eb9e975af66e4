package com.google.android.gms.internal.mlkit_vision_barcode;

/**
 * Stand-in for ML Kit's log-event builder (ML Kit is not served here): it holds the detector type
 * and the detection record.
 */
public final class zzkl {
    public zzki type;
    public zzkx detection;

    public final zzkl zze(zzki type) {
        this.type = type;
        return this;
    }

    public final zzkl zzg(zzkx detection) {
        this.detection = detection;
        return this;
    }
}
