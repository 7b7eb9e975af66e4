// Stand-in for WebRTC (org.webrtc): a frame in the NV21 bytes a Camera1 preview delivers. Its I420
// copy is made in Java instead of libyuv.
package org.webrtc;

public class NV21Buffer implements VideoFrame.Buffer {
    private final byte[] data;
    private final int width;
    private final int height;
    private final Runnable releaseCallback;
    private int refCount = 1;

    public NV21Buffer(byte[] data, int width, int height, Runnable releaseCallback) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.releaseCallback = releaseCallback;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /** The Y plane, then the V and U bytes of NV21's interleaved chroma split into their planes. */
    @Override
    public VideoFrame.I420Buffer toI420() {
        JavaI420Buffer i420 = JavaI420Buffer.allocate(width, height);
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;
        i420.getDataY().put(data, 0, width * height);
        for (int row = 0; row < chromaHeight; row++) {
            for (int col = 0; col < chromaWidth; col++) {
                int at = width * height + row * chromaWidth * 2 + col * 2;
                i420.getDataV().put(row * chromaWidth + col, data[at]);
                i420.getDataU().put(row * chromaWidth + col, data[at + 1]);
            }
        }
        return i420;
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
        if (releaseCallback != null) {
            releaseCallback.run();
        }
    }
}
