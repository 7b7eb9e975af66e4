package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for a Firebase Auth internal type (firebase-auth is not served here); the app's merged
 * classes only take a value of it and hand it on.
 */
public final class zzki {
}
