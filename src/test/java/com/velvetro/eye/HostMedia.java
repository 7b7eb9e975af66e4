package com.velvetro.eye;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaMuxer;
import org.robolectric.util.ReflectionHelpers;

/**
 * What Android's media framework does for the recorders that Robolectric's shadows leave out, for
 * the tests that record ({@code @Config(shadows = {HostMedia.Encoder.class, HostMedia.Muxer.class})}).
 */
public final class HostMedia {
    private HostMedia() {}

    /**
     * A codec that also takes its input from a surface, as a hardware encoder does: each frame
     * posted to the surface from createInputSurface() comes out as one encoded buffer stamped with
     * the time it arrived (System.nanoTime, the app's clock). The host reads no pixels from a
     * surface, so the buffer holds an H.264 access unit delimiter only: a frame, with no picture.
     * Byte-buffer input is Robolectric's copy of input to output.
     */
    @Implements(MediaCodec.class)
    public static class Encoder extends ShadowMediaCodec {
        private static final byte[] ACCESS_UNIT_DELIMITER = {0, 0, 0, 1, 9, (byte) 0xf0};
        @RealObject private MediaCodec codec;
        private HandlerThread input;

        @Implementation
        protected Surface createInputSurface() {
            input = new HandlerThread("encoder input");
            input.start();
            SurfaceTexture frames = new SurfaceTexture(false);
            frames.setOnFrameAvailableListener(texture -> encodeFrame(System.nanoTime() / 1000), new Handler(input.getLooper()));
            return new Surface(frames);
        }

        private synchronized void encodeFrame(long timeUs) {
            if (input == null) {
                return;
            }
            int index = codec.dequeueInputBuffer(0);
            if (index >= 0) {
                codec.getInputBuffer(index).put(ACCESS_UNIT_DELIMITER);
                codec.queueInputBuffer(index, 0, ACCESS_UNIT_DELIMITER.length, timeUs, 0);
            }
        }

        @Implementation
        protected synchronized void native_release() {
            if (input != null) {
                input.quitSafely();
                input = null;
            }
        }
    }

    /**
     * Robolectric's muxer, which writes the samples into the file, also gives the file its
     * duration, from the first to the last sample, as an MP4's header holds it for
     * MediaMetadataRetriever.
     */
    @Implements(MediaMuxer.class)
    public static class Muxer extends ShadowMediaMuxer {
        private static final Map<Long, String> paths = new ConcurrentHashMap<>();
        private static final Map<Long, long[]> sampleTimes = new ConcurrentHashMap<>();
        @RealObject private MediaMuxer muxer;

        @Implementation
        @Override
        protected void __constructor__(String path, int format) throws java.io.IOException {
            super.__constructor__(path, format);
            paths.put(ReflectionHelpers.getField(muxer, "mNativeObject"), path);
        }

        @Implementation
        protected static void nativeWriteSampleData(long nativeObject, int trackIndex, ByteBuffer byteBuf,
                int offset, int size, long presentationTimeUs, int flags) {
            ShadowMediaMuxer.nativeWriteSampleData(nativeObject, trackIndex, byteBuf, offset, size, presentationTimeUs, flags);
            sampleTimes.merge(nativeObject, new long[] {presentationTimeUs, presentationTimeUs},
                    (times, sample) -> new long[] {Math.min(times[0], sample[0]), Math.max(times[1], sample[1])});
        }

        @Implementation
        protected static void nativeStop(long nativeObject) {
            ShadowMediaMuxer.nativeStop(nativeObject);
            long[] times = sampleTimes.remove(nativeObject);
            String path = paths.remove(nativeObject);
            if (times != null && path != null) {
                ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION,
                        String.valueOf((times[1] - times[0]) / 1000));
            }
        }
    }
}
