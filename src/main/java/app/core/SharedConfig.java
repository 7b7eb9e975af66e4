package app.core;

import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;

/**
 * The one shared decision on bitmap allocation for the app's ImageDecoder listener: it asks
 * Glide's own {@link HardwareConfigState}, which tracks whether hardware bitmaps are supported,
 * blocked, or too small to be worth it.
 */
public final class SharedConfig {
    public static volatile SharedConfig instance;

    /**
     * True when the decode must allocate in software: hardware bitmaps are not allowed for this
     * size, this load or this device.
     */
    public boolean isSoftwareAllowed(int targetWidth, int targetHeight, boolean hardwareAllowed,
            boolean exifOrientationRequired) {
        return !HardwareConfigState.getInstance().isHardwareConfigAllowed(targetWidth, targetHeight,
                hardwareAllowed, exifOrientationRequired);
    }
}
