package com.google.android.gms.internal.firebase_auth_api;

import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.internal.zzx;

/**
 * Stand-in for Firebase Auth's user builder (firebase-auth is not served here): zzN gives the user
 * record of an account, with the app's signed-in user where it is that account.
 */
public final class zztq {
    private zztq() {
    }

    public static zzx zzN(FirebaseApp app, zzxs accountInfo) {
        FirebaseUser current = FirebaseAuth.getInstance(app).getCurrentUser();
        String email = accountInfo == null ? null : accountInfo.zzc();
        if (current != null && (email == null || email.equalsIgnoreCase(current.getEmail()))) {
            return new zzx(current.getUid(), current);
        }
        return new zzx(email, null);
    }
}
