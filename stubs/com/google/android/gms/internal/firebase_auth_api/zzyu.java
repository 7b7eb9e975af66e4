package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for the protobuf ByteString in Firebase Auth's copy of Tink (not served here): an
 * immutable run of bytes.
 */
public final class zzyu {
    private final byte[] bytes;

    public zzyu(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public final byte[] toByteArray() {
        return bytes.clone();
    }
}
