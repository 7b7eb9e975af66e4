package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.PhoneAuthCredential;

/**
 * Stand-in for Firebase Auth's result callbacks to the app (firebase-auth is not served here):
 * zzh reports a failure, zzc and zzj a response, zzf a sign-in that needs a second factor, zzg a
 * failure with the phone credential that caused it, zzd a request that finished with no data.
 */
public interface zzts {
    void zzh(Status status);

    void zzc(zzvv response);

    void zzj(zzxb response);

    void zzf(zzqe pendingSecondFactor);

    void zzg(Status status, PhoneAuthCredential credential);

    void zzd();
}
