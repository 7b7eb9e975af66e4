package com.google.android.play.core.splitinstall;

import android.content.Context;
import com.google.android.play.core.internal.zzcs;

/**
 * Stand-in for Play Core's context provider (the monolithic Play Core is not served here): zzb
 * gives the application context.
 */
public final class zzad implements zzcs {
    private final Context context;

    public zzad(Context context) {
        this.context = context;
    }

    public final Context zzb() {
        return context;
    }

    @Override
    public final Object zza() {
        return zzb();
    }
}
