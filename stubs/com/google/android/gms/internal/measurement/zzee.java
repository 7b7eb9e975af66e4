package com.google.android.gms.internal.measurement;

/**
 * Stand-in for the measurement client of Play services (not served here): zze gives the service it
 * talks to, null while none is bound.
 */
public class zzee {
    private volatile zzcc service;

    public zzee(zzcc service) {
        this.service = service;
    }

    public static zzcc zze(zzee client) {
        return client.service;
    }
}
