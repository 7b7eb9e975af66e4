package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's copy of Guava's Joiner (the ads SDK is not served here): zza gives
 * the text of one part to join.
 */
public final class zzfol {
    private zzfol() {
    }

    public static CharSequence zza(Object part, String separator) {
        if (part == null) {
            throw new NullPointerException();
        }
        return part instanceof CharSequence ? (CharSequence) part : part.toString();
    }
}
