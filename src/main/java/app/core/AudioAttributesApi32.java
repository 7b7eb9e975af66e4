/*
 * Keeps the API 32 call setSpatializationBehavior in a class of its own, reached only through a
 * static method.
 */
package app.core;

import android.media.AudioAttributes;

/** AudioAttributes.Builder's setter that exists from API 32. */
public final class AudioAttributesApi32 {
    private AudioAttributesApi32() {
    }

    public static void applySpatialization(AudioAttributes.Builder builder, int spatializationBehavior) {
        builder.setSpatializationBehavior(spatializationBehavior);
    }
}
