package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for Tink's byte helpers as copied into Firebase Auth (not served here): zzc joins byte
 * arrays, zzd XORs two arrays of one length.
 */
public final class zzmj {
    private zzmj() {
    }

    public static byte[] zzc(byte[]... parts) {
        int length = 0;
        for (byte[] part : parts) {
            length += part.length;
        }
        byte[] out = new byte[length];
        int at = 0;
        for (byte[] part : parts) {
            System.arraycopy(part, 0, out, at, part.length);
            at += part.length;
        }
        return out;
    }

    public static byte[] zzd(byte[] a, byte[] b) {
        if (a.length != b.length) {
            throw new IllegalArgumentException("The lengths of x and y should match.");
        }
        byte[] out = new byte[a.length];
        for (int i = 0; i < a.length; i++) {
            out[i] = (byte) (a[i] ^ b[i]);
        }
        return out;
    }
}
