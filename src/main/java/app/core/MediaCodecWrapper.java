/*
 * Declares the codec operations callers use: dequeuing and fetching input and output buffers,
 * queuing clear or encrypted input, rendering or releasing output, switching the output surface,
 * and start, flush, release and parameter calls. Callers depend on this contract rather than on
 * any one implementing class.
 */
package app.core;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import java.nio.ByteBuffer;

public interface MediaCodecWrapper {
    int dequeueOutputBuffer(MediaCodec.BufferInfo bufferInfo);

    ByteBuffer getInputBuffer(int mode);

    ByteBuffer getOutputBuffer(int i);

    void setVideoScalingMode(int mode);

    int getBufferCount();

    void queueSecureInputBuffer(int index, MediaCodec.CryptoInfo info, long presentationTimeUs);

    void setOutputSurface(Surface surface);

    void queueInputBuffer(int index, int offset, long presentationTimeUs, int flags);

    void flush();

    MediaFormat getOutputFormat();

    void start();

    void setCallback(MediaCodec.Callback callback, Handler handler);

    void renderOutputBuffer(int index, long presentationTimeUs);

    void release();

    void releaseOutputBuffer(int index, boolean render);

    void setParameters(Bundle params);
}
