package com.google.android.gms.internal.firebase_auth_api;

import java.io.IOException;

/**
 * Stand-in for the protobuf parse failure in Firebase Auth's copy of Tink (not served here).
 */
public class zzaaf extends IOException {
    public zzaaf(String message) {
        super(message);
    }
}
