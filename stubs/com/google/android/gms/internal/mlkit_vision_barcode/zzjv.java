package com.google.android.gms.internal.mlkit_vision_barcode;

/**
 * Stand-in for ML Kit's image-info log builder (ML Kit is not served here): it holds the image
 * format and byte size, and zzd builds the record.
 */
public final class zzjv {
    public zzjw format;
    public int size;

    public final zzjv zza(zzjw format) {
        this.format = format;
        return this;
    }

    public final zzjv zzb(int size) {
        this.size = size;
        return this;
    }

    public final zzjv zzd() {
        zzjv built = new zzjv();
        built.format = format;
        built.size = size;
        return built;
    }
}
