/*
 * Wraps an IllegalStateException and codec format as a DecoderFailedException; the surface is
 * touched only by identityHashCode and isValid, whose results are discarded.
 */
package app.core;

import android.view.Surface;

public final class SurfaceCodecException extends DecoderFailedException {
    public SurfaceCodecException(IllegalStateException illegalStateException,
                                 AudioFormat2 mediaCodecFormat, Surface surface) {
        super(illegalStateException, mediaCodecFormat);
        System.identityHashCode(surface);
        if (surface != null) {
            surface.isValid();
        }
    }
}
