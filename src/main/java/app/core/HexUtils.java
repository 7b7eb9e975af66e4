package app.core;

import android.graphics.Bitmap;

import com.bumptech.glide.util.Util;

/** Lower-case hex digits of a SHA-256 digest, and the bytes a bitmap holds. */
public final class HexUtils {
    /** The hex digits, indexed by a nibble's value. */
    public static final char[] hexDigits = "0123456789abcdef".toCharArray();
    /** Shared buffer for the 64 hex characters of a SHA-256 digest; fill it under its lock. */
    public static final char[] hexChars = new char[64];

    private HexUtils() {
    }

    public static int getBitmapByteCount(Bitmap bitmap) {
        return Util.getBitmapByteSize(bitmap);
    }
}
