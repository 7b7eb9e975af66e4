/*
 * Keeps the API 29 call setAllowedCapturePolicy in a class of its own, reached only through a
 * static method.
 */
package app.core;

import android.media.AudioAttributes;

/** AudioAttributes.Builder's setter that exists from API 29. */
public final class AudioAttributesApi29 {
    private AudioAttributesApi29() {
    }

    public static void applyCapturePolicy(AudioAttributes.Builder builder, int capturePolicy) {
        builder.setAllowedCapturePolicy(capturePolicy);
    }
}
