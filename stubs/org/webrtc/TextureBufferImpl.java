// Stand-in for WebRTC (org.webrtc): a frame held in an OpenGL texture, with the matrix that maps
// it. The stand-in has no GL, so it cannot read a texture back into memory.
package org.webrtc;

import android.graphics.Matrix;

public class TextureBufferImpl implements VideoFrame.TextureBuffer {
    public final int width;
    public final int height;
    final int unscaledWidth;
    final int unscaledHeight;
    final Matrix transformMatrix;
    private final TextureBufferImpl parent;
    private int refCount = 1;

    TextureBufferImpl(int width, int height, int unscaledWidth, int unscaledHeight, Matrix transformMatrix,
            TextureBufferImpl parent) {
        this.width = width;
        this.height = height;
        this.unscaledWidth = unscaledWidth;
        this.unscaledHeight = unscaledHeight;
        this.transformMatrix = transformMatrix;
        this.parent = parent;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public VideoFrame.I420Buffer toI420() {
        throw new UnsupportedOperationException("The WebRTC stand-in holds no GL textures to read.");
    }

    @Override
    public synchronized void retain() {
        refCount++;
    }

    @Override
    public void release() {
        synchronized (this) {
            if (--refCount != 0) {
                return;
            }
        }
        if (parent != null) {
            parent.release();
        }
    }

    /** A buffer of the same texture whose matrix first applies the given one; it holds this one. */
    public TextureBufferImpl applyTransformMatrix(Matrix transformMatrix, int newWidth, int newHeight,
            int unscaledWidth, int unscaledHeight) {
        Matrix newMatrix = new Matrix(this.transformMatrix);
        newMatrix.preConcat(transformMatrix);
        retain();
        return new TextureBufferImpl(newWidth, newHeight, unscaledWidth, unscaledHeight, newMatrix, this);
    }
}
