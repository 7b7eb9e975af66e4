package com.google.android.play.core.splitinstall;

/**
 * Stand-in for Play Core's split-verification listener (the monolithic Play Core is not served
 * here): zza on success, zzb with an error code on failure, zzc when the splits should be handed
 * over again.
 */
public interface zzf {
    void zza();

    void zzb(int errorCode);

    void zzc();
}
