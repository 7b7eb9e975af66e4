package com.google.android.gms.internal.firebase_auth_api;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for Firebase Auth's record of a running call (firebase-auth is not served here): the
 * call and the task its result completes.
 */
public final class zzus {
    public final Object call;
    public final TaskCompletionSource result;

    public zzus(Object call, TaskCompletionSource result) {
        this.call = call;
        this.result = result;
    }
}
