/*
 * startRecording opens a MediaMuxer for a segment and resets the shared timing and track state.
 * Frames then arrive through onFrame and are encoded one at a time on videoExecutor, while audio,
 * when enabled, comes from an AudioRecorder. drain moves each encoder's output into the muxer: it
 * adds a track when the encoder reports its format, and writes samples only after startMuxer has
 * started the muxer. The muxer, the track indices and the current encoders are guarded by
 * muxerLock. stopCodecs drains and releases both encoders and finishes the file, and stopRecorder
 * also lets go of the microphone and the EGL context.
 */
package com.velvetro.eye.recording;

import android.app.Service;
import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.IBinder;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import app.core.AudioRecorder;
import app.core.CallbackHandler;
import app.core.DeferredTask;
import app.core.ErrorLogger;
import app.core.RecorderBinder;

import org.webrtc.EglBase;
import org.webrtc.GlRectDrawer;
import org.webrtc.VideoFrame;
import org.webrtc.z;

/**
 * Records the camera's event videos while monitoring: the camera screen binds it, hands it the
 * preview frames during a recording, and the microphone when audio is recorded. Frames are drawn
 * into an H.264 encoder's input surface and the PCM blocks go to an AAC encoder; both tracks are
 * written into one MP4 file per segment.
 */
public final class VideoRecorderService extends Service {
    /**
     * Static, so the flag is shared process-wide; onFrame and drain check it, and stopCodecs
     * clears it first.
     */
    public static final AtomicBoolean isRecording = new AtomicBoolean(false);
    /** System.nanoTime() of the first audio block of the running recording, 0 before it. */
    public static long firstAudioTimestamp;
    /**
     * The last timestamp handed out by presentationTimeUs; each segment resets it to 0.
     */
    public static long lastPresentationTimeUs;
    /** Bit rates by the video quality setting: low, normal, high. */
    public static final int[] BIT_RATES = {1_000_000, 2_000_000, 4_000_000};

    public final ExecutorService encoderExecutor = Executors.newSingleThreadExecutor();
    /**
     * A single thread, so frames are encoded in the order they arrived.
     */
    public final ExecutorService videoExecutor = Executors.newSingleThreadExecutor();
    /**
     * Java monitors are reentrant, so drainLocked and stopCodecs taking this lock again while
     * already holding it is allowed.
     */
    public final Object muxerLock = new Object();
    public AudioRecorder audioRecorder;

    public EglBase.Context eglContext;
    public boolean audioEnabled;
    /**
     * An index into BIT_RATES; the default 1 picks 2_000_000.
     */
    public int bitrateLevel = 1;
    public boolean isRotated;
    public z frameDrawer;
    public EglBase eglBase;
    public GlRectDrawer glDrawer;
    /** The display rotation the frames are drawn with, set by the camera screen. */
    public int rotation;

    public MediaCodec videoEncoder;
    public MediaCodec audioEncoder;
    public final MediaCodec.BufferInfo videoBufferInfo = new MediaCodec.BufferInfo();
    public final MediaCodec.BufferInfo audioBufferInfo = new MediaCodec.BufferInfo();
    public MediaMuxer muxer;
    public boolean muxerStarted;
    /**
     * Stays -1 until the encoder's first format change adds its track; no sample is written to a
     * track that is still -1.
     */
    public int videoTrackIndex = -1;
    public int audioTrackIndex = -1;
    public int frameCounter;
    public int width;
    public int height;
    public File outputFile;
    public File outputDir;

    @Override
    public IBinder onBind(Intent intent) {
        return new RecorderBinder(this);
    }

    @Override
    public void onDestroy() {
        stopRecorder();
        encoderExecutor.shutdownNow();
        videoExecutor.shutdownNow();
        super.onDestroy();
    }

    public boolean isRecording() {
        return isRecording.get();
    }

    /** Microseconds since the first audio block, strictly increasing over both tracks. */
    public static synchronized long presentationTimeUs() {
        // Example: 2.5 ms after firstAudioTimestamp gives 2500; if the last value handed out was
        // already 2500, this call returns 2501.
        long timeUs = (System.nanoTime() - firstAudioTimestamp) / 1000;
        if (timeUs <= lastPresentationTimeUs) {
            timeUs = lastPresentationTimeUs + 1;
        }
        lastPresentationTimeUs = timeUs;
        return timeUs;
    }

    /** Starts a new segment into file; the encoders are made from the first frame. */
    public void startRecording(File file) {
        synchronized (muxerLock) {
            // A running segment is finished first, so one call closes the old file and opens the
            // new one.
            if (isRecording.get()) {
                stopCodecs();
            }
            try {
                muxer = new MediaMuxer(file.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            } catch (IOException e) {
                ErrorLogger.log(e, e);
                // If the file can't be opened, recording is not marked as running; a segment
                // stopped just above stays stopped.
                return;
            }
            outputFile = file;
            outputDir = file.getParentFile();
            muxerStarted = false;
            videoTrackIndex = -1;
            audioTrackIndex = -1;
            frameCounter = 0;
            // Both tracks count from this moment, even when audio is off.
            firstAudioTimestamp = System.nanoTime();
            lastPresentationTimeUs = 0;
            isRecording.set(true);
        }
        if (audioEnabled) {
            // The recorder is made once and reused across segments; stopCodecs only stops it, and
            // stopRecorder shuts it down.
            if (audioRecorder == null) {
                audioRecorder = new AudioRecorder(new CallbackHandler(this, 0));
            }
            audioRecorder.start();
        }
    }

    /**
     * Hands one preview frame to the video encoder. The buffer is retained here and released by
     * the encoding task.
     */
    public void onFrame(VideoFrame.I420Buffer buffer) {
        if (!isRecording() || videoExecutor.isShutdown()) {
            return;
        }
        // The size of the latest frame; prepareVideoEncoder reads these when it builds the
        // encoder.
        width = buffer.getWidth();
        height = buffer.getHeight();
        // Keeps the frame's memory alive after this callback returns; without retain, the buffer
        // could be freed before the queued task draws it.
        buffer.retain();
        videoExecutor.execute(new DeferredTask(19, this, buffer));
    }

    public void prepareVideoEncoder() throws IOException {
        // Until a frame has set the size there is nothing to configure, and no encoder is made.
        if (width <= 0 || height <= 0) {
            return;
        }
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        // Surface input: frames are drawn with GL into the encoder's input surface instead of
        // being queued as byte buffers.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // bitrateLevel is clamped to 0..2, so a level of 5 still picks 4_000_000 and -1 picks
        // 1_000_000.
        format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATES[Math.max(0, Math.min(bitrateLevel, BIT_RATES.length - 1))]);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        // One key frame per second at the nominal 30 frames per second.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        videoEncoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
        videoEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        if (eglBase == null) {
            eglBase = org.webrtc.f.create(eglContext, EglBase.CONFIG_RECORDABLE);
        }
        // createInputSurface must come after configure and before start, which is why start comes
        // last; the EGL context is made once and reused across segments.
        eglBase.createSurface(videoEncoder.createInputSurface());
        eglBase.makeCurrent();
        glDrawer = new GlRectDrawer();
        if (frameDrawer == null) {
            frameDrawer = new z();
        }
        videoEncoder.start();
    }

    public void prepareAudioEncoder() throws IOException {
        // 48 kHz mono AAC-LC at 64 kbit/s.
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 48_000, 1);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64_000);
        audioEncoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        audioEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        audioEncoder.start();
    }

    public void startMuxer() {
        synchronized (muxerLock) {
            // Starting a muxer twice would throw, so only the first call for each new muxer starts
            // it.
            if (muxer != null && !muxerStarted) {
                muxer.start();
                muxerStarted = true;
            }
        }
    }

    public void drainVideoEncoder() {
        drain(videoEncoder, videoBufferInfo, true);
    }

    public void drainAudioEncoder() {
        drain(audioEncoder, audioBufferInfo, false);
    }

    /** Moves every finished sample of one encoder into the muxer; the first format adds the track. */
    public void drain(MediaCodec encoder, MediaCodec.BufferInfo info, boolean video) {
        synchronized (muxerLock) {
            // An encoder that a segment change replaced or released while this call waited for the
            // lock is not touched.
            if (isRecording() && encoder == (video ? videoEncoder : audioEncoder)) {
                drainLocked(encoder, info, video);
            }
        }
    }

    private void drainLocked(MediaCodec encoder, MediaCodec.BufferInfo info, boolean video) {
        while (encoder != null) {
            // A timeout of 0 returns at once, so a drain takes only the output that is ready and
            // never blocks while holding the lock.
            int index = encoder.dequeueOutputBuffer(info, 0);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                return;
            }
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                synchronized (muxerLock) {
                    // Tracks can be added only before the muxer starts; a format change after
                    // that, or with no muxer, ends this drain.
                    if (muxer == null || muxerStarted) {
                        return;
                    }
                    int track = muxer.addTrack(encoder.getOutputFormat());
                    if (video) {
                        videoTrackIndex = track;
                    } else {
                        audioTrackIndex = track;
                    }
                }
                continue;
            }
            if (index < 0) {
                // Other negative codes are skipped and the loop asks again.
                continue;
            }
            ByteBuffer data = encoder.getOutputBuffer(index);
            if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                // Codec config data is not written as a sample, because it already reached the
                // muxer through the track format.
                info.size = 0;
            }
            synchronized (muxerLock) {
                int track = video ? videoTrackIndex : audioTrackIndex;
                if (data != null && info.size > 0 && muxerStarted && track != -1) {
                    data.position(info.offset);
                    data.limit(info.offset + info.size);
                    // The encoder's own timestamp is replaced by the shared clock, so both tracks'
                    // times keep increasing within the file.
                    info.presentationTimeUs = presentationTimeUs();
                    muxer.writeSampleData(track, data, info);
                }
            }
            // The buffer is released whether or not its sample was written, so the encoder gets it
            // back.
            encoder.releaseOutputBuffer(index, false);
        }
    }

    /** Ends the current segment: the encoders stop and the MP4 file is finished. */
    public void stopCodecs() {
        // Cleared before draining, so onFrame and drain stop working with encoders that are about
        // to be released.
        isRecording.set(false);
        if (audioRecorder != null) {
            audioRecorder.stop();
        }
        synchronized (muxerLock) {
            try {
                // A failure in this last drain is logged, so the releases below still happen.
                drainLocked(videoEncoder, videoBufferInfo, true);
                drainLocked(audioEncoder, audioBufferInfo, false);
            } catch (RuntimeException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            videoEncoder = release(videoEncoder);
            audioEncoder = release(audioEncoder);
            if (muxer != null) {
                try {
                    if (muxerStarted) {
                        // stop on a muxer that was never started would throw; release is called
                        // either way.
                        muxer.stop();
                    }
                    muxer.release();
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                muxer = null;
            }
            muxerStarted = false;
            videoTrackIndex = -1;
            audioTrackIndex = -1;
        }
        // Only the encoder's input surface is released; the EGL context stays for the next
        // segment.
        if (eglBase != null && eglBase.hasSurface()) {
            eglBase.releaseSurface();
        }
    }

    public void stopRecording() {
        stopCodecs();
    }

    /** Ends any segment and lets go of the microphone and the drawing context. */
    public void stopRecorder() {
        stopCodecs();
        if (audioRecorder != null) {
            audioRecorder.shutdown();
            audioRecorder = null;
        }
        if (eglBase != null) {
            eglBase.release();
            eglBase = null;
        }
        if (glDrawer != null) {
            glDrawer.release();
            glDrawer = null;
        }
    }

    /** A recording whose storage filled up is ended. */
    public void checkRecording() {
        // Ends only the segment; the microphone and the EGL context stay for the next one.
        if (isRecording() && outputDir != null && app.core.AppUtils2.isStorageFull(outputDir)) {
            stopRecording();
        }
    }

    /**
     * Returns null so callers can clear their field in the same assignment; a failing stop is
     * printed, and release still runs.
     */
    public static MediaCodec release(MediaCodec codec) {
        if (codec != null) {
            try {
                codec.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            codec.release();
        }
        return null;
    }
}
