package com.google.android.gms.internal.ads;

import android.util.Log;

/**
 * Stand-in for the ads SDK's logger (the ads SDK is not served here): zzg and zzh log errors, zzj
 * a warning, to the Android log under the Ads tag.
 */
public final class zzcfi {
    private zzcfi() {
    }

    public static void zzg(String message) {
        Log.e("Ads", message);
    }

    public static void zzh(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void zzj(String message) {
        Log.w("Ads", message);
    }
}
