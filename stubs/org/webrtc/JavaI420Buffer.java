// Stand-in for WebRTC (org.webrtc): an I420 frame in memory. Its planes are ByteBuffers with
// arrays, as the buffers of ART are (the desktop JVM's direct buffers have none).
package org.webrtc;

import java.nio.ByteBuffer;

public class JavaI420Buffer implements VideoFrame.I420Buffer {
    private final int width;
    private final int height;
    private final ByteBuffer dataY;
    private final ByteBuffer dataU;
    private final ByteBuffer dataV;

    private JavaI420Buffer(int width, int height, ByteBuffer dataY, ByteBuffer dataU, ByteBuffer dataV) {
        this.width = width;
        this.height = height;
        this.dataY = dataY;
        this.dataU = dataU;
        this.dataV = dataV;
    }

    /** A buffer of the given size whose planes have no stride padding. */
    public static JavaI420Buffer allocate(int width, int height) {
        int chromaSize = ((width + 1) / 2) * ((height + 1) / 2);
        ByteBuffer buffer = ByteBuffer.allocate(width * height + 2 * chromaSize);
        buffer.position(0).limit(width * height);
        ByteBuffer dataY = buffer.slice();
        buffer.position(width * height).limit(width * height + chromaSize);
        ByteBuffer dataU = buffer.slice();
        buffer.position(width * height + chromaSize).limit(width * height + 2 * chromaSize);
        ByteBuffer dataV = buffer.slice();
        return new JavaI420Buffer(width, height, dataY, dataU, dataV);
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
    public ByteBuffer getDataY() {
        return dataY.slice();
    }

    @Override
    public ByteBuffer getDataU() {
        return dataU.slice();
    }

    @Override
    public ByteBuffer getDataV() {
        return dataV.slice();
    }

    @Override
    public int getStrideY() {
        return width;
    }

    @Override
    public int getStrideU() {
        return (width + 1) / 2;
    }

    @Override
    public int getStrideV() {
        return (width + 1) / 2;
    }

    @Override
    public VideoFrame.I420Buffer toI420() {
        retain();
        return this;
    }

    /** The planes are heap memory: there is nothing to hold or free. */
    @Override
    public void retain() {
    }

    @Override
    public void release() {
    }
}
