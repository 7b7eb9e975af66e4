package com.google.android.gms.internal.consent_sdk;

/**
 * Stand-in for the app-level component of Google's User Messaging Platform (consent) SDK, which is
 * not served here; the app's code only hands it on.
 */
public final class zzam {
}
