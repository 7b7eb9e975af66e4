package com.google.android.gms.internal.mlkit_common;

/**
 * Stand-in for ML Kit's API-info telemetry record (ML Kit is not served here): it holds the api
 * value that ApiInfoEncoder writes.
 */
public final class zzic {
    private final Object api;

    public zzic(Object api) {
        this.api = api;
    }

    public final Object zza() {
        return api;
    }
}
