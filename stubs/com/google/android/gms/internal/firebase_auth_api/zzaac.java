package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for a Firebase Auth message type (firebase-auth is not served here); the app's code
 * only checks a value of it for null.
 */
public final class zzaac {
}
