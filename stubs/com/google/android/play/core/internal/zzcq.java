package com.google.android.play.core.internal;

/**
 * Stand-in for Play Core's internal lazy wrapper (the monolithic Play Core is not served here):
 * zzb wraps a provider so that it is asked once, on first use, and its value kept.
 */
public final class zzcq<T> implements zzco<T> {
    private final zzcs provider;
    private volatile boolean made;
    private T value;

    private zzcq(zzcs provider) {
        this.provider = provider;
    }

    public static zzco zzb(zzcs provider) {
        return provider instanceof zzco ? (zzco) provider : new zzcq(provider);
    }

    @Override
    public synchronized T zza() {
        if (!made) {
            value = (T) provider.zza();
            made = true;
        }
        return value;
    }
}
