package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for a protobuf message in Firebase Auth's copy of Tink (not served here): zzo gives its
 * serialized bytes.
 */
public interface zzabc {
    zzyu zzo();
}
