package com.google.android.gms.internal.mlkit_vision_common;

/**
 * Stand-in for the options of an ML Kit vision task's logger (ML Kit is not served here): zzb is
 * the name of the library the task belongs to.
 */
public final class zzjn {
    private final String libraryName;

    public zzjn(String libraryName) {
        this.libraryName = libraryName;
    }

    public final String zzb() {
        return libraryName;
    }
}
