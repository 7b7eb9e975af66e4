/*
 * Returns a same-sized texture buffer whose transform rotates and optionally mirrors the image
 * about its centre.
 */
package app.core;

import android.graphics.Matrix;

import org.webrtc.TextureBufferImpl;
import org.webrtc.VideoFrame;

public abstract class TextureBufferFactory {

    public static VideoFrame.TextureBuffer rotateTextureBuffer(
            TextureBufferImpl textureBuffer,
            boolean mirror, int rotation) {
        // Pre-concatenation applies these steps to points in reverse order: shift the centre to
        // the origin, rotate, mirror, then shift back.
        Matrix transformMatrix = new Matrix();
        transformMatrix.preTranslate(/* dx= */ 0.5f, /* dy= */ 0.5f);
        if (mirror) {
            transformMatrix.preScale(/* sx= */ -1f, /* sy= */ 1f);
        }
        transformMatrix.preRotate(rotation);
        transformMatrix.preTranslate(/* dx= */ -0.5f, /* dy= */ -0.5f);
        int width = textureBuffer.width, height = textureBuffer.height;
        return textureBuffer.applyTransformMatrix(
                transformMatrix, width, height, width, height);
    }

}
