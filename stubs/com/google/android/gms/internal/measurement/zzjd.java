package com.google.android.gms.internal.measurement;

/**
 * Stand-in for the protobuf-lite ByteString copied into Play services measurement (not served
 * here): an immutable run of bytes; zzd is its size, zzb the byte at an index.
 */
public final class zzjd {
    private final byte[] bytes;

    public zzjd(byte[] bytes) {
        this.bytes = bytes.clone();
    }

    public final byte zzb(int index) {
        return bytes[index];
    }

    public final int zzd() {
        return bytes.length;
    }
}
