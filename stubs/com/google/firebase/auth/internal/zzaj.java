package com.google.firebase.auth.internal;

import com.google.firebase.auth.SignInMethodQueryResult;
import java.util.List;

/**
 * Stand-in for Firebase Auth's sign-in methods result (firebase-auth is not served here).
 */
public final class zzaj extends SignInMethodQueryResult {
    public zzaj(List methods) {
        super(methods);
    }
}
