package com.google.firebase.auth.internal;

import android.app.Activity;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;

/**
 * Stand-in for Firebase Auth's app verification (firebase-auth is not served here). No attestation
 * service runs here: zzd lets the pending call go on without an attestation token.
 */
public final class zzf {
    private static final zzf INSTANCE = new zzf();

    public static zzf zzc() {
        return INSTANCE;
    }

    public static void zzd(zzf verifier, FirebaseAuth auth, zzbm clientData, Activity activity, TaskCompletionSource callback) {
        callback.trySetResult(null);
    }
}
