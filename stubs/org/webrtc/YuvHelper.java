// Stand-in for WebRTC (org.webrtc): YUV plane copies done in Java instead of libyuv.
package org.webrtc;

import java.nio.ByteBuffer;

public class YuvHelper {
    /** Copies the Y plane, then interleaves the U and V planes into dst, without stride padding. */
    public static void I420ToNV12(ByteBuffer srcY, int srcStrideY, ByteBuffer srcU, int srcStrideU,
            ByteBuffer srcV, int srcStrideV, ByteBuffer dst, int width, int height) {
        int chromaWidth = (width + 1) / 2;
        int chromaHeight = (height + 1) / 2;
        if (dst.capacity() < width * height + chromaWidth * chromaHeight * 2) {
            throw new IllegalArgumentException("Expected destination buffer capacity to be at least "
                    + (width * height + chromaWidth * chromaHeight * 2) + " was " + dst.capacity());
        }
        int base = dst.position();
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                dst.put(base + row * width + col, srcY.get(srcY.position() + row * srcStrideY + col));
            }
        }
        int uvBase = base + width * height;
        for (int row = 0; row < chromaHeight; row++) {
            for (int col = 0; col < chromaWidth; col++) {
                int at = uvBase + row * chromaWidth * 2 + col * 2;
                dst.put(at, srcU.get(srcU.position() + row * srcStrideU + col));
                dst.put(at + 1, srcV.get(srcV.position() + row * srcStrideV + col));
            }
        }
    }
}
