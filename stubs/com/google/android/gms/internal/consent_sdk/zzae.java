package com.google.android.gms.internal.consent_sdk;

/**
 * Stand-in for the shared state object of Google's User Messaging Platform (consent) SDK, which is
 * not served here; the app's code only keeps one instance of it.
 */
public final class zzae {
}
