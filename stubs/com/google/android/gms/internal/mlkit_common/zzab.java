package com.google.android.gms.internal.mlkit_common;

/**
 * Stand-in for ML Kit's copy of Guava's Preconditions (ML Kit is not served here): zzb checks a
 * position index, which may equal the size.
 */
public final class zzab {
    private zzab() {
    }

    public static int zzb(int index, int size, String desc) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException(desc + " (" + index + ") must be between 0 and size (" + size + ")");
        }
        return index;
    }
}
