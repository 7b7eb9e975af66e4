package com.google.android.play.core.splitinstall.testing;

import android.content.Context;

import com.google.android.play.core.internal.zzco;
import com.google.android.play.core.internal.zzcq;
import com.google.android.play.core.internal.zzcs;
import com.google.android.play.core.splitinstall.zzad;

import java.io.File;

public final class zzr implements zzcs {
    public final zzcs kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234;
    public final zzcs kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234;
    public final zzcs kjSLFDJKLDJkjSLFDJKLDJf3233QIWPOJD9506DFD9EWERFEWE;
    public final zzcs RF3233QIWPOf3233QIWPOJD9506DkjSLFDJKLDJf3233QIWPOJ;

    @Override
    public final Object zza() {
        // The first provider itself is cast to zzad, so it must be a zzad instance or a
        // ClassCastException is thrown.
        Context context = ((zzad) kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234).zzb();
        File file = (File) kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234.zza();
        com.google.android.play.core.splitinstall.zzs installInfo = (com.google.android.play.core.splitinstall.zzs) kjSLFDJKLDJkjSLFDJKLDJf3233QIWPOJD9506DFD9EWERFEWE.zza();
        // The fourth provider is only wrapped by zzcq.zzb here, never asked for a value.
        zzco lazyDependency = zzcq.zzb(RF3233QIWPOf3233QIWPOJD9506DkjSLFDJKLDJf3233QIWPOJ);
        // Every call builds a new manager.
        return new FakeSplitInstallManager(context, file, installInfo, lazyDependency);
    }

    public zzr(zzcs contextProvider, zzcs fileProvider, zzcs infoProvider, zzcs dependencyProvider) {
        this.kJKJSDFS90234234234kjSLFDJKLDJfkJKJSDFS90234234234 = contextProvider;
        this.kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234 = fileProvider;
        this.kjSLFDJKLDJkjSLFDJKLDJf3233QIWPOJD9506DFD9EWERFEWE = infoProvider;
        RF3233QIWPOf3233QIWPOJD9506DkjSLFDJKLDJf3233QIWPOJ = dependencyProvider;
    }
}
