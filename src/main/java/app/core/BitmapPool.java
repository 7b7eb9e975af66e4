package app.core;

import android.graphics.Bitmap;

/**
 * Bitmap pool keyed by size and config, with one removal method for eviction.
 */
public interface BitmapPool {

    String describe(Bitmap bitmap);

    int sizeOf(Bitmap bitmap);

    void put2(Bitmap bitmap);

    Bitmap get2(int width, int height, Bitmap.Config cfg);

    Bitmap removeLast();

    String makeKey(int width, int height, Bitmap.Config cfg);

    /** The bytes the bitmap holds; the same as sizeOf. */
    default int getSize(Bitmap bitmap) {
        return sizeOf(bitmap);
    }

    /** The bitmap's size and config as text for logs; the same as describe. */
    default String getLogString(Bitmap bitmap) {
        return describe(bitmap);
    }
}
