package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for a Firebase Auth internal callback type (firebase-auth is not served here); the
 * app's merged classes only declare it.
 */
public interface zzav {
}
