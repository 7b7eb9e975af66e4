package com.google.android.play.core.internal;

/**
 * Stand-in for Play Core's internal lazy value (the monolithic Play Core is not served here): zza
 * gives the value, made on first use.
 */
public interface zzco<T> {
    T zza();
}
