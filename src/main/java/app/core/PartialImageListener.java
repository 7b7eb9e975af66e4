package app.core;

import android.graphics.ImageDecoder;

/**
 * Fails a decode whose source turns out incomplete or broken, rather than returning a partly
 * blank image.
 */
public final class PartialImageListener implements ImageDecoder.OnPartialImageListener {
    @Override
    public boolean onPartialImage(ImageDecoder.DecodeException e) {
        return false;
    }
}
