package com.google.android.gms.internal.consent_sdk;

/**
 * Stand-in for the builder checks of Google's User Messaging Platform (consent) SDK, which is not
 * served here: zzb requires a builder value to be set.
 */
public final class zzck {
    private zzck() {
    }

    public static void zzb(Object value, Class type) {
        if (value == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }
}
