package com.google.android.gms.internal.ads;

/**
 * Stand-in for the ads SDK's mediation adapter (the ads SDK is not served here); the app's code
 * only hands it on.
 */
public final class zzbug {
}
