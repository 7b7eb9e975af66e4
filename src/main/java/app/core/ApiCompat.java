package app.core;

import android.graphics.ImageDecoder;

/**
 * ImageDecoder settings (API 28+) the app's decoders apply before a decode.
 */
public final class ApiCompat {
    private ApiCompat() {
    }

    public static void useSoftwareAllocator(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }

    public static void useHardwareAllocator(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
    }

    /** Asks for the smaller-memory decode, as RGB_565 where the image allows it. */
    public static void setPreferRgb565(ImageDecoder decoder) {
        decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
    }
}
