package com.google.android.gms.internal.consent_sdk;

/**
 * Stand-in for the builder of the consent form component of Google's User Messaging Platform
 * (consent) SDK, which is not served here: zza sets the form settings, zzb builds the component.
 */
public interface zzas {
    zzas zza(zzbc settings);

    zzat zzb();
}
