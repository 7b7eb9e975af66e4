package com.google.android.gms.internal.mlkit_vision_barcode;

/**
 * Stand-in for ML Kit's logging-options builder (ML Kit is not served here): it holds the latency,
 * the scanner options, the frame size and the two flags, and zzf builds the record.
 */
public final class zzka {
    public long durationMs;
    public zzkj options;
    public Object frameSize;
    public Boolean firstFlag;
    public Boolean secondFlag;

    public final zzka zza(Boolean value) {
        this.firstFlag = value;
        return this;
    }

    public final zzka zzb(Boolean value) {
        this.secondFlag = value;
        return this;
    }

    public final zzka zzc(long durationMs) {
        this.durationMs = durationMs;
        return this;
    }

    public final zzka zzd(zzkj options) {
        this.options = options;
        return this;
    }

    public final zzka zze(Object frameSize) {
        this.frameSize = frameSize;
        return this;
    }

    public final zzka zzf() {
        zzka built = new zzka();
        built.durationMs = durationMs;
        built.options = options;
        built.frameSize = frameSize;
        built.firstFlag = firstFlag;
        built.secondFlag = secondFlag;
        return built;
    }
}
