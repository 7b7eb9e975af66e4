package app.core;

import com.bumptech.glide.util.Util;

/**
 * Checks target sizes the way Glide does: each side must be positive or Target.SIZE_ORIGINAL.
 */
public final class SizeValidator {
    private SizeValidator() {
    }

    public static boolean isValid(int width, int height) {
        return Util.isValidDimensions(width, height);
    }
}
