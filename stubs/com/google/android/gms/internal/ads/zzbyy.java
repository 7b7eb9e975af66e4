package com.google.android.gms.internal.ads;

import android.util.Log;

/**
 * Stand-in for the ads SDK's exception reporter (the ads SDK is not served here). With no ads
 * server to send to, zzc records the crash in the Android log.
 */
public final class zzbyy {
    public final void zzc(Thread thread, Throwable error) {
        Log.e("Ads", "Uncaught exception on thread " + thread.getName(), error);
    }
}
