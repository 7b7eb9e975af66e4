package com.google.android.play.core.internal;

/**
 * Stand-in for Play Core's internal provider (the monolithic Play Core is not served here): zza
 * gives the value.
 */
public interface zzcs {
    Object zza();
}
