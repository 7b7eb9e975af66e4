package com.google.android.gms.internal.consent_sdk;

/**
 * Stand-in for the consent form component of Google's User Messaging Platform (consent) SDK, which
 * is not served here.
 */
public interface zzat {
}
