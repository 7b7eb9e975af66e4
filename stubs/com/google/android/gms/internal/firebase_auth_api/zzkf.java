package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for Tink's HPKE private key as copied into Firebase Auth (not served here): zzf gives
 * the key's bytes, whose zzt is the raw X25519 private key.
 */
public final class zzkf {
    /** The bytes of a key. */
    public static final class KeyBytes {
        private final byte[] bytes;

        public KeyBytes(byte[] bytes) {
            this.bytes = bytes.clone();
        }

        public final byte[] zzt() {
            return bytes.clone();
        }
    }

    private final KeyBytes privateKey;

    public zzkf(byte[] privateKey) {
        this.privateKey = new KeyBytes(privateKey);
    }

    public final KeyBytes zzf() {
        return privateKey;
    }
}
