package com.google.firebase.auth.internal;

import com.google.firebase.auth.FirebaseUser;

/**
 * Stand-in for Firebase Auth's signed-in user record (firebase-auth is not served here): the
 * user's id and, where the device holds that account, its FirebaseUser.
 */
public final class zzx {
    private final String uid;
    public final FirebaseUser user;

    public zzx(String uid, FirebaseUser user) {
        this.uid = uid;
        this.user = user;
    }

    public final String getUid() {
        return uid;
    }
}
