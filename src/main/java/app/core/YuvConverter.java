/*
 * Converts WebRTC I420 frames into byte layouts that Android's YuvImage accepts. toYuvImage copies
 * the three planes into arrays and assembles NV21 by hand, honouring row strides. The other method
 * hands the planes to YuvHelper, writing into a direct buffer sized for a full Y plane plus
 * interleaved chroma.
 */
package app.core;

import android.graphics.ImageFormat;
import android.graphics.YuvImage;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.webrtc.VideoFrame;
import org.webrtc.YuvHelper;

public abstract class YuvConverter {
    public static YuvImage toYuvImage(VideoFrame.I420Buffer i420Buffer) {
        int[] strides = {i420Buffer.getStrideY(), i420Buffer.getStrideU(), i420Buffer.getStrideV()};
        ByteBuffer dataY = i420Buffer.getDataY();
        ByteBuffer dataV = i420Buffer.getDataV();
        ByteBuffer dataU = i420Buffer.getDataU();
        int width = i420Buffer.getWidth(), height = i420Buffer.getHeight();
        // A full Y plane plus half as much interleaved chroma; for example, 640x480 gives 307200 +
        // 153600 = 460800 bytes. Odd sizes are floored by the integer division.
        byte[] nv21Data = new byte[(width * height * 3) / 2];
        // order() changes these buffers in place and returns them; it does not alter the
        // single-byte reads below.
        ByteBuffer byteBufferY = dataY.order(ByteOrder.nativeOrder());
        ByteBuffer byteBufferV = dataV.order(ByteOrder.nativeOrder());
        ByteBuffer byteBufferU = dataU.order(ByteOrder.nativeOrder());
        int strideV = strides[2];
        int strideU = strides[1];
        // Copies everything from each buffer's current position, row padding included, and
        // advances that buffer's position.
        int lengthYScaled = byteBufferY.remaining();
        byte[] bufferY = new byte[lengthYScaled];
        byteBufferY.get(bufferY, 0, lengthYScaled);
        int lengthVScaled = byteBufferV.remaining();
        byte[] bufferV = new byte[lengthVScaled];
        byteBufferV.get(bufferV, 0, lengthVScaled);
        int lengthUScaled = byteBufferU.remaining();
        byte[] bufferU = new byte[lengthUScaled];
        byteBufferU.get(bufferU, 0, lengthUScaled);
        // Source row r starts at r times the Y stride, but destination row r starts at r times
        // width, so padding past width is dropped.
        for (int row = 0; row < height; row++)
            System.arraycopy(bufferY, row * strides[0], nv21Data, row * width, width);
        // Interleave V and U after the Y plane
        for (int i = 0, destIndex = width * height; i < height / 2; i++)
            for (int j = 0; j < width / 2; j++) {
                // V is written before U for each chroma pair, using each plane's own stride. For a
                // 4x2 frame, Y fills indexes 0 to 7, then V0 U0 V1 U1 fill 8 to 11.
                nv21Data[destIndex++] = bufferV[i * strideV + j];
                nv21Data[destIndex++] = bufferU[i * strideU + j];
            }
        return new YuvImage(nv21Data, ImageFormat.NV21, width, height, null);
    }

    public static byte[] toNv12(VideoFrame.I420Buffer i420Buffer) {
        int width = i420Buffer.getWidth();
        int height = i420Buffer.getHeight();
        ByteBuffer dataY = i420Buffer.getDataY();
        ByteBuffer dataU = i420Buffer.getDataU();
        ByteBuffer dataV = i420Buffer.getDataV();
        final int strideY = i420Buffer.getStrideY();
        final int strideU = i420Buffer.getStrideU();
        final int strideV = i420Buffer.getStrideV();
        // Rounds chroma dimensions up for odd sizes; for example, 5x3 gives 3*2*2 + 15 = 27 bytes.
        final int capacity = (width + 1) / 2 * ((height + 1) / 2) * 2 + width * height;
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(capacity);
        // The V plane and stride are passed ahead of the U plane and stride.
        YuvHelper.I420ToNV12(dataY, strideY, dataV, strideV, dataU, strideU, byteBuffer, width, height);
        // The filled buffer's bytes are wrapped with the NV21 format tag, and that image's data is
        // returned.
        YuvImage yuvImage = new YuvImage(byteBuffer.array(), ImageFormat.NV21, width, height, null);
        return yuvImage.getYuvData();

    }

}
