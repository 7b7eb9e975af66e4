/*
 * Wires the outcome of a split hand-over back into a FakeSplitInstallManager. On success it adds
 * the modules and languages to the manager's b and c collections, then sets session status 5 with
 * the stored timestamp. On failure it sets status 6 with the error code. zzc repeats the hand-over
 * once with a new listener marked as already retried.
 */
package com.google.android.play.core.splitinstall.testing;

import java.util.List;

final class zzo implements com.google.android.play.core.splitinstall.zzf {
    public final FakeSplitInstallManager QIWPO9EWERFEWERF3233QIWPOWkjSLFDJKLDJf3233QIWPOJD9;
    public final List modules;
    public final List languages;
    public final long timestamp;
    /**
     * When true, zzc returns at once, so the hand-over happens at most twice in one chain.
     */
    public final boolean RF3233QIWPOf3233QIWPOJD9506DkjSLFDJKLDJf3233QIWPOJ;
    public final List D9506DFD9EWERFEWERF3233QIkjSLFDJKLDJf3233QIWPOJD95;

    @Override
    public final void zza() {
        FakeSplitInstallManager manager = QIWPO9EWERFEWERF3233QIWPOWkjSLFDJKLDJf3233QIWPOJD9;
        List modules = this.modules;
        List languages = this.languages;
        long timestamp = this.timestamp;
        // The collections are updated before the state change, so they already hold the new
        // entries when the update runs.
        manager.b.addAll(modules);
        manager.c.addAll(languages);
        // One boxed timestamp fills both time arguments.
        Long time = timestamp;
        manager.updateSessionState(null, 5, 0, time, time, null, null);
    }

    @Override
    public final void zzb(int errorCode) {
        FakeSplitInstallManager manager = QIWPO9EWERFEWERF3233QIWPOWkjSLFDJKLDJf3233QIWPOJD9;
        // Only status 6 and the error code are passed; every other argument is null.
        manager.updateSessionState(null, 6, errorCode, null, null, null, null);
    }

    @Override
    public final void zzc() {
        // Hand the splits over once more, with a listener that will not repeat this step.
        if (!RF3233QIWPOf3233QIWPOJD9506DkjSLFDJKLDJf3233QIWPOJ) {
            FakeSplitInstallManager manager = QIWPO9EWERFEWERF3233QIWPOWkjSLFDJKLDJf3233QIWPOJD9;
            List splits = D9506DFD9EWERFEWERF3233QIkjSLFDJKLDJf3233QIWPOJD95;
            List modules = this.modules;
            List languages = this.languages;
            long timestamp = this.timestamp;
            // The first listener has the flag false and hands over again; the second has it true,
            // so its zzc does nothing.
            manager.WERFEWERF3233QIWPOQIWPOWPOPOFD9EWEWERFEWERF3233QIW.zza()
                    .zzd(splits,
                    new zzo(timestamp, manager, modules, languages, splits, true));
        }
    }

    /**
     * Timestamp comes first here, though the fields declare the manager first.
     */
    public zzo(long timestamp, FakeSplitInstallManager manager, List modules, List languages, List splits, boolean retried) {
        QIWPO9EWERFEWERF3233QIWPOWkjSLFDJKLDJf3233QIWPOJD9 = manager;
        this.modules = modules;
        this.languages = languages;
        this.timestamp = timestamp;
        RF3233QIWPOf3233QIWPOJD9506DkjSLFDJKLDJf3233QIWPOJ = retried;
        D9506DFD9EWERFEWERF3233QIkjSLFDJKLDJf3233QIWPOJD95 = splits;
    }
}
