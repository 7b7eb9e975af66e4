/*
 * Builds a new FakeSplitInstallManager on each zza call. The context, file and install info come
 * from three providers, and the fourth provider is wrapped in a lazy holder instead of being
 * resolved.
 */
package com.google.android.play.core.splitinstall.testing;

import android.content.Context;

import com.google.android.play.core.internal.zzco;
import com.google.android.play.core.internal.zzcq;
import com.google.android.play.core.internal.zzcs;
import com.google.android.play.core.splitinstall.zzad;

import java.io.File;

public final class zzr implements zzcs {
    public final zzcs contextProvider;
    public final zzcs fileProvider;
    public final zzcs infoProvider;
    public final zzcs RF3233QIWPOf3233QIWPOJD9506DkjSLFDJKLDJf3233QIWPOJ;

    @Override
    public final Object zza() {
        // The cast requires contextProvider to be a zzad, or this throws ClassCastException.
        Context context = ((zzad) contextProvider).zzb();
        File file = (File) fileProvider.zza();
        com.google.android.play.core.splitinstall.zzs installInfo = (com.google.android.play.core.splitinstall.zzs) infoProvider.zza();
        // zza is not called on this provider here, so its value is not produced yet.
        zzco lazyDependency = zzcq.zzb(RF3233QIWPOf3233QIWPOJD9506DkjSLFDJKLDJf3233QIWPOJ);
        // No instance is cached, so every call returns a separate manager.
        return new FakeSplitInstallManager(context, file, installInfo, lazyDependency);
    }

    public zzr(zzcs contextProvider, zzcs fileProvider, zzcs infoProvider, zzcs dependencyProvider) {
        this.contextProvider = contextProvider;
        this.fileProvider = fileProvider;
        this.infoProvider = infoProvider;
        RF3233QIWPOf3233QIWPOJD9506DkjSLFDJKLDJf3233QIWPOJ = dependencyProvider;
    }
}
