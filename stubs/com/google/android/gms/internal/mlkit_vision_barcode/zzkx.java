package com.google.android.gms.internal.mlkit_vision_barcode;

/**
 * Stand-in for ML Kit's barcode-detection log builder (ML Kit is not served here): it holds the
 * logging options, the rotation, the two detector options and the image info, and zzj builds the
 * record.
 */
public final class zzkx {
    public zzka options;
    public int rotationDegrees;
    public Object primaryOptions;
    public Object secondaryOptions;
    public zzjv imageInfo;

    public final zzkx zze(Object primaryOptions) {
        this.primaryOptions = primaryOptions;
        return this;
    }

    public final zzkx zzf(Object secondaryOptions) {
        this.secondaryOptions = secondaryOptions;
        return this;
    }

    public final zzkx zzg(zzjv imageInfo) {
        this.imageInfo = imageInfo;
        return this;
    }

    public final zzkx zzh(zzka options) {
        this.options = options;
        return this;
    }

    public final zzkx zzi(int rotationDegrees) {
        this.rotationDegrees = rotationDegrees;
        return this;
    }

    public final zzkx zzj() {
        zzkx built = new zzkx();
        built.options = options;
        built.rotationDegrees = rotationDegrees;
        built.primaryOptions = primaryOptions;
        built.secondaryOptions = secondaryOptions;
        built.imageInfo = imageInfo;
        return built;
    }
}
