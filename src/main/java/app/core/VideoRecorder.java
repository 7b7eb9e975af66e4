/*
 * Records camera frames and audio chunks into an MP4 file. Frames go to an H.264 encoder through
 * an EGL input surface, audio goes to an AAC encoder through input buffers, and both encoders'
 * output is written into a MediaMuxer. handleVideoFrame and encodeAudioChunk each push input and
 * then drain their encoder; a drain adds its track to the muxer when the encoder reports its
 * output format, and handleVideoFrame starts the muxer once the needed tracks exist. The static
 * active flag gates every drain loop and frame, muxerLock guards the muxer and its started flag,
 * and stateLock serialises encoder setup with stopRecording. stopRecording finalises the muxer,
 * releases both encoders, checks the saved file against its database record and resets the
 * per-recording state.
 */
package app.core;

import android.content.pm.PackageManager;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Bundle;
import android.os.Looper;
import android.view.Surface;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.Application;
import com.velvetro.eye.moments.database.MomentsDatabase;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.webrtc.EglBase;
import org.webrtc.GlRectDrawer;
import org.webrtc.VideoFrame;

public final class VideoRecorder {
    /**
     * Static, so one recording flag is shared by every instance; isRecording reads it and
     * stopRecording clears it, which ends both drain loops on their next check.
     */
    public static final AtomicBoolean active = new AtomicBoolean(false);
    /**
     * Static clock origin shared by all instances; nextPresentationTimeUs subtracts it from
     * System.nanoTime(), and encodeAudioChunk sets it from the first chunk's timestamp while it is
     * zero or negative.
     */
    public static long baseTimeUs = 0;
    /**
     * Last timestamp handed out by nextPresentationTimeUs, kept so each later value can be forced
     * strictly above it.
     */
    public static long lastTimestampUs = 0;
    public final String name;
    /**
     * Guards muxer, muxerStarted and the addTrack calls, since the video and audio drains run on
     * different executor threads and share one muxer.
     */
    public final Object muxerLock = new Object();
    /**
     * Held by ensureVideoEncoder and stopRecording so encoder creation and teardown cannot
     * interleave.
     */
    public final ReentrantLock stateLock = new ReentrantLock();
    /**
     * Each executor has one thread, so the tasks queued on it run one at a time in posting order.
     */
    public final ExecutorService audioExecutor = Executors.newFixedThreadPool(1);
    public final ExecutorService videoExecutor = Executors.newFixedThreadPool(1);
    public EglBase eglBase;
    public MediaCodec.BufferInfo videoBufferInfo;
    public MediaCodec.BufferInfo audioBufferInfo;
    public int videoTrackIndex = -1;
    public int audioTrackIndex = -1;
    public int width;
    public int height;
    /**
     * -1 means no video sample has been written yet; drainVideoEncoder sets it from the first
     * positive presentation time and subtracts it from every later one.
     */
    public long firstPresentationTimeUs = -1;
    public File outputFile = null;
    public MediaCodec videoEncoder = null;
    public MediaCodec audioEncoder = null;
    /**
     * Counts frames after the muxer has started; handleVideoFrame resets it after each storage
     * check.
     */
    public int frameCounter;
    public int frameRotation;
    public GlRectDrawer drawer;
    public Surface inputSurface;
    public MediaMuxer muxer;
    public MediaFormat videoFormat;
    /**
     * Set only under muxerLock, once the muxer has started; samples are written only while it is
     * true.
     */
    public boolean muxerStarted = false;
    public String currentPath;
    /**
     * Decides whether the muxer waits for both an audio and a video track or for the video track
     * alone before starting.
     */
    public boolean audioEnabled = false;
    public final org.webrtc.z frameSender;

    public VideoRecorder(String str, EglBase.Context context) {
        this.name = str;
        frameSender = new org.webrtc.z();
        // EglBase.CONFIG_RECORDABLE is the EGL config that allows rendering into a MediaCodec
        // input surface, which ensureVideoEncoder creates later.
        eglBase = org.webrtc.f.create(context, EglBase.CONFIG_RECORDABLE);
    }

    public static boolean isRecording() {
        return active.get();
    }

    /**
     * Returns a new empty .mp4 file, or null when the day folder or the file cannot be created.
     */
    public static File createOutputFile() throws PackageManager.NameNotFoundException, IOException {

        int i = 2;
        // The storage index picks the base path: 0 selects storage 2, any other value selects
        // storage 3.
        if (AppUtils2.getMomentsStorageIndex(AppUtils2.hasSdCard()) == 0) i = 2;
        else i = 3;
        String path = AppUtils2.getStoragePath(i) + "video_moments";

        // Files are grouped into one folder per day, named with the yyyy-MM-dd pattern under the
        // video_moments path.
        File baseDir = new File(AppLog.joinPath(path, "/").append(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date())).toString());

        // mkdirs runs only when the folder is missing, and a failed mkdirs returns null instead of
        // throwing.
        if (!baseDir.exists() && !baseDir.mkdirs()) {
            return null;
        }

        String filePath = baseDir.getAbsolutePath() + "/" + System.currentTimeMillis() + ".mp4";
        File file = new File(filePath);
        // Naming by System.currentTimeMillis() means two calls in the same millisecond collide;
        // createNewFile then returns false and the method returns null.
        if (!file.createNewFile()) {
            return null;
        }

        return file;
    }

    // Timestamps must keep increasing; retry until the clock has moved past the last one.
    public static long nextPresentationTimeUs() {
        synchronized (VideoRecorder.class) {
            // baseTimeUs is subtracted from System.nanoTime(), and dividing the difference by 1000
            // turns nanoseconds into microseconds. Example: with a difference of 2,500,000 ns, the
            // result is 2,500 µs.
            long timeUs = (System.nanoTime() - baseTimeUs) / 1000;
            if (timeUs <= lastTimestampUs) {
                timeUs = nextPresentationTimeUs();
            }
            lastTimestampUs = timeUs;
            return timeUs;
        }
    }

    /**
     * Creates the AAC encoder on first use, queues one chunk as input, then drains any finished
     * output into the muxer.
     */
    public final void encodeAudioChunk(AudioFrame chunk) {
        if (audioEncoder == null) {
            try {
                // AAC-LC, mono, 48 kHz, at 64 * 1024 = 65,536 bps.
                audioEncoder = MediaCodec.createEncoderByType("audio/mp4a-latm");
                MediaFormat format = MediaFormat.createAudioFormat("audio/mp4a-latm", 48_000, 1);
                format.setInteger(MediaFormat.KEY_BIT_RATE, 64 * 1024);
                format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
                format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
                format.setInteger(MediaFormat.KEY_SAMPLE_RATE, 48_000);
                audioEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                audioEncoder.start();
            } catch (Exception e) {
                ErrorLogger.log(e, e);
                if (audioEncoder != null) {
                    audioEncoder.stop();
                    audioEncoder.release();
                    audioEncoder = null;
                }

            }
        }

        try {
            if (audioEncoder == null) {
                return;
            }
            if (chunk.data == null) {
                return;
            }
            // A timeout of 0 means no waiting: if no input buffer is free, this chunk is dropped,
            // but the drain below still runs.
            int index = audioEncoder.dequeueInputBuffer(0);
            if (index >= 0) {
                ByteBuffer buffer = audioEncoder.getInputBuffer(index);
                if (buffer == null) return;
                buffer.clear();
                buffer.put(chunk.data);
                // Only the first chunk sets the origin; after that, baseTimeUs stays positive.
                if (baseTimeUs <= 0) {
                    baseTimeUs = chunk.timestamp;
                }

                // The presentation time comes from the shared monotonic clock, not from
                // chunk.timestamp, so input timestamps keep increasing even if chunk timestamps
                // repeat.
                audioEncoder.queueInputBuffer(index, 0, chunk.data.length, nextPresentationTimeUs(), 0);
            }
            // The drain runs after every queued chunk so encoded output does not back up inside
            // the codec.
            drainAudioEncoder();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            ErrorLogger.log(e, e);
        }
    }

    /**
     * Returns currentPath when the recorded file exists, is non-empty and lasts at least 3
     * seconds; otherwise it deletes the file and its database row and returns null.
     */
    public final String validateOutputFile() {
        if (currentPath == null) return null;

        // The record is looked up by currentPath, but the file checked is the one named in the
        // record's tag field.
        CacheRecord item = MomentsDatabase.getInstance(Application.instance).momentsDao().findByKey(currentPath);
        if (item == null) return null;

        // With no record, the method returns null before this point and nothing is deleted.
        File file = new File(item.tag);
        if (!file.exists() || file.length() <= 0) {
            String filePath = currentPath;
            file.delete();
            MomentsDatabase.getInstance(Application.instance).momentsDao().deleteByPath(filePath);
            return null;
        }

        int duration = AppUtils2.getVideoDurationSeconds(file);
        // Example: a 2-second clip is deleted with its row, while a 3-second clip is kept.
        if (duration < 3) {
            String filePath = currentPath;
            file.delete();
            MomentsDatabase.getInstance(Application.instance).momentsDao().deleteByPath(filePath);
            return null;
        }

        // A kept file's byte length is stored in lastAccess and its duration in seconds in expiry,
        // and dirty is set before the row is updated.
        item.lastAccess = file.length();
        item.expiry = duration;
        item.dirty = true;
        MomentsDatabase.getInstance(Application.instance).momentsDao().update(item);

        return currentPath;
    }

    /**
     * Pulls every available encoded video buffer and writes it to the muxer, stopping when the
     * codec has no output ready, recording ends, or end of stream is reached.
     */
    public final void drainVideoEncoder() {
        try {
            while (isRecording()) {
                if (videoEncoder == null || muxer == null || videoBufferInfo == null) {
                    System.out.println("VIDEO MEDIA CODEC OR MUXER IS NULL");
                    break;
                }

                // Waits at most 100 µs for output, so a call made while a frame is still encoding
                // returns quickly through INFO_TRY_AGAIN_LATER.
                int track = videoEncoder.dequeueOutputBuffer(videoBufferInfo, 100);
                if (track == MediaCodec.INFO_TRY_AGAIN_LATER) break;
                else if (track == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED)
                    continue;
                else if (track == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // The video track is added from the codec's actual output format, which
                    // carries the codec-specific data the muxer needs; with no format or no muxer,
                    // the drain returns.
                    MediaFormat newFormat = videoEncoder.getOutputFormat();
                    Objects.toString(newFormat);
                    synchronized (this.muxerLock) {
                        if (newFormat != null && this.muxer != null) {
                            this.videoTrackIndex = this.muxer.addTrack(newFormat);
                            continue;
                        } else {
                            return;
                        }
                    }
                } else if (track < 0) {
                    // Invalid output buffer index
                    continue;
                }

                try {
                    ByteBuffer buf = videoEncoder.getOutputBuffer(track);
                    if (buf == null) {
                        break;
                    }
                    if ((videoBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        // The codec config data was pulled out and fed to the muxer when we got
                        // the INFO_OUTPUT_FORMAT_CHANGED status.  Ignore it.
                        videoBufferInfo.size = 0;
                    }

                    // Until the muxer starts, encoded buffers are released unwritten and the loop
                    // ends, so frames encoded before the start are discarded.
                    if (!muxerStarted) {
                        videoEncoder.releaseOutputBuffer(track, false);
                        break;
                    }

                    if (videoBufferInfo.size > 0) {
                        buf.position(videoBufferInfo.offset);
                        buf.limit(videoBufferInfo.offset + videoBufferInfo.size);

                        synchronized (this.muxerLock) {
                            // Only the first positive presentation time becomes the offset.
                            // Example: first sample at 5,000,000 µs is written at 0, and the next
                            // at 5,033,333 µs is written at 33,333 µs.
                            if (firstPresentationTimeUs > 0 || videoBufferInfo.presentationTimeUs <= 0) {
                            } else {
                                firstPresentationTimeUs = videoBufferInfo.presentationTimeUs;
                            }

                            videoBufferInfo.presentationTimeUs -= firstPresentationTimeUs;
                            if (muxer != null && muxerStarted) {
                                muxer.writeSampleData(videoTrackIndex, buf, videoBufferInfo);
                            }
                        }
                    }
                    if (videoEncoder != null) {
                        videoEncoder.releaseOutputBuffer(track, false);
                    }
                    // The buffer is released before this check, so the end-of-stream flag is read
                    // from videoBufferInfo, not from the released buffer.
                    if ((videoBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        if (videoEncoder != null) {
                            videoEncoder.signalEndOfInputStream();
                        }

                        break;
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                    return;
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            // Any non-state exception here ends the whole recording through stopRecording.
            stopRecording();
        }
    }

    /**
     * Must run off the main thread; it creates the encoder only when none exists and binds it to
     * EGL through an input surface.
     */
    public final void ensureVideoEncoder() {
        try {
            stateLock.lock();

            // The RuntimeException is caught below, so a main-thread call only logs and leaves
            // videoEncoder null.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new RuntimeException("Wrong Thread!");
            }

            // A second call after a successful setup is a no-op, so handleVideoFrame can call this
            // on every frame until the encoder exists.
            if (videoEncoder != null) {
                return;
            }

            // The current EGL surface is detached and released first, because eglBase can hold
            // only one window surface and the new input surface replaces it.
            eglBase.detachCurrent();
            if (eglBase.hasSurface()) eglBase.releaseSurface();

            // The format depends on width and height, so these must be set before this call.
            configureVideoFormat();

            videoEncoder = MediaCodec.createEncoderByType("video/avc");

            videoEncoder.configure(this.videoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);

            if (inputSurface != null) {
                inputSurface.release();
                inputSurface = null;
            }

            if (drawer != null) {
                drawer.release();
                drawer = null;
            }

            if (videoEncoder != null) {
                // MediaCodec requires createInputSurface after configure and before start; eglBase
                // then renders into it, and drawer is created while that context is current.
                inputSurface = videoEncoder.createInputSurface();
                eglBase.createSurface(inputSurface);
                eglBase.makeCurrent();
                drawer = new GlRectDrawer();
                if (videoEncoder != null) {
                    videoEncoder.start();
                }
            } else {
                return;
            }
        } catch (Exception e) {
            // A failure anywhere in setup stops and releases the encoder so the next call starts
            // again from scratch.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            if (videoEncoder != null) {
                videoEncoder.stop();
                videoEncoder.release();
                videoEncoder = null;
            }
        } finally {
            stateLock.unlock();
        }
    }

    /**
     * The first frame seen without an encoder only triggers encoder creation and is dropped.
     */
    public final void handleVideoFrame(BufferHolder cameraFrameHolder) {
        try {
            if (!isRecording()) return;
            if (videoEncoder == null) {
                ensureVideoEncoder();
                return;
            }
            // Start the muxer once the required tracks have been added.
            if (audioEnabled && !muxerStarted && videoTrackIndex != -1 && audioTrackIndex != -1) {
                // The state is checked again under the lock so only one thread starts the muxer;
                // requestKeyFrame then makes the first written sample a key frame.
                synchronized (muxerLock) {
                    if (muxer != null && !muxerStarted) {
                        muxer.start();
                        muxerStarted = true;
                        requestKeyFrame();
                    }
                }
            } else if (!audioEnabled && !muxerStarted && videoTrackIndex != -1) {
                // Without audio, the video track alone is enough to start the muxer.
                synchronized (muxerLock) {
                    if (muxer != null && !muxerStarted) {
                        muxer.start();
                        muxerStarted = true;
                        requestKeyFrame();
                    }
                }
            } else if (muxerStarted) {
                // The counter is checked after incrementing, so storage is checked once every 31
                // frames (at 31, then reset to 0).
                frameCounter++;
                if (frameCounter > 30) { // جڏهن به 30 فريم ٿيڻ تي، هڪ دفعو چڪاس
                    if (AppUtils2.isStorageNearlyFull(outputFile)) {
                        Bundle data = new Bundle();
                        data.putString("info", "storage_full");
                        data.putString("video", "stopped_manual_recording");
                        AppUtils2.logAnalyticsEvent(data);
                        stopRecording();
                        return; // ريڪارڊنگ ختم ڪيو وڃي ٿي
                    }
                    frameCounter = 0; // چڪاس جو سلسلو ٻيهڻ لاء ڪائونٽر سيٽ ڪيو وڃي ٿو
                }
            } else if (videoTrackIndex != -1) {
                // Reached when the video track exists but the muxer is still waiting for the audio
                // track, so the frame is dropped; while the video track is still missing, frames
                // keep flowing so the encoder can report its format.
                return;
            }
            // A null buffer skips the frame without touching the encoder.
            VideoFrame.I420Buffer buffer = cameraFrameHolder.buffer;
            if (buffer == null) return;
            // The rotation comes from frameRotation, and the timestamp is 0 because encoder timing
            // is assigned when buffers are drained.
            VideoFrame videoFrame = new VideoFrame(buffer, this.frameRotation, 0L);
            frameSender.drawFrame(videoFrame, drawer);
            // The drain runs before swapBuffers, so output for this frame is collected on a later
            // call.
            drainVideoEncoder();
            // swapBuffers on the encoder's input surface is what submits the drawn frame to the
            // encoder.
            if (this.eglBase != null && this.eglBase.hasSurface()) {
                this.eglBase.swapBuffers();
            }
        } catch (Throwable th) {
            th.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(th);
        }

    }

    // Asks the encoder for a key frame so the written video can be decoded from its start.
    private void requestKeyFrame() {
        if (videoEncoder == null) return;
        Bundle params = new Bundle();
        params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
        videoEncoder.setParameters(params);
    }

    /**
     * Builds the H.264 format from width and height; failures are only logged and leave
     * videoFormat as it was.
     */
    public final void configureVideoFormat() {
        try {

            if (Looper.myLooper() == Looper.getMainLooper()) {
                throw new RuntimeException("Wrong Thread!");
            }

            this.videoFormat = MediaFormat.createVideoFormat("video/avc", this.width, this.height);
            // COLOR_FormatSurface tells the codec that frames come through its input surface
            // rather than byte buffers.
            this.videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);

            int bitrateKbps = 2_000;

            // Either orientation of 720p or larger gets 4,000 kbps. Example: 1280x720 or 720x1280
            // gets 4,000, while 640x480 keeps 2,000.
            if (this.width >= 1280 && this.height >= 720 || this.width >= 720 && this.height >= 1280) {
                bitrateKbps = 4_000; // 4 Mbps
            }

            Bundle info = new Bundle();
            info.putString("info", "remote_video_recording");
            info.putInt("remote_video_bitrate", bitrateKbps);
            AppUtils2.logAnalyticsEvent(info);

            // Shifting by 10 multiplies by 1024. Example: 2,000 becomes 2,048,000 bps, and 4,000
            // becomes 4,096,000 bps.
            this.videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitrateKbps << 10); // Convert kbps to bps
            this.videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
            // KEY_I_FRAME_INTERVAL is measured in seconds, so a sync frame is requested every 30
            // seconds, in addition to the one requested when the muxer starts.
            this.videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 30);
            this.videoFormat.setInteger(MediaFormat.KEY_WIDTH, this.width);
            this.videoFormat.setInteger(MediaFormat.KEY_HEIGHT, this.height);
        } catch (Exception e) {
            ErrorLogger.log(e, e);
        }
    }

    /**
     * Ends the recording and returns the validated file path, or null when nothing was recording,
     * the file was discarded, or teardown failed.
     */
    public final String stopRecording() {
        try {
            stateLock.lock();
            // Only the first caller proceeds, so repeated calls return null without releasing
            // anything twice.
            if (!active.get()) return null;

            active.set(false);

            // The muxer is finalised before the encoders are released, and clearing active first
            // makes the drain loops stop at their next check.
            releaseMuxer();

            // Stop and release are in separate try blocks for each encoder, so one failing call
            // does not skip the rest of the teardown.
            try {
                if (audioEncoder != null) {
                    audioEncoder.stop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (audioEncoder != null) {
                    audioEncoder.release();
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            try {
                if (videoEncoder != null) {
                    videoEncoder.stop();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (videoEncoder != null) {
                    videoEncoder.release();
                }

            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            audioEncoder = null;
            videoEncoder = null;

            // Unregistering stops new frame and audio events from reaching this instance.
            if (EventBus.getDefault()
                    .isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }

            if (inputSurface != null) {
                inputSurface.release();
                inputSurface = null;
            }

            // Validation reads currentPath, so it must run before currentPath is cleared.
            String p = this.validateOutputFile();
            currentPath = null;
            firstPresentationTimeUs = -1;
            videoTrackIndex = -1;
            audioTrackIndex = -1;
            // Width and height are reset to -1, so a new recording must set them again before
            // ensureVideoEncoder runs.
            width = -1;
            height = -1;
            videoBufferInfo = null;
            audioBufferInfo = null;
            videoFormat = null;
            return p;
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        } finally {
            stateLock.unlock();
        }
    }

    /**
     * MediaMuxer.stop throws when the muxer was never started, so stop is called only after a
     * start, while release always runs.
     */
    public final void releaseMuxer() {
        try {
            synchronized (muxerLock) {
                if (muxer != null) {
                    try {
                        if (muxerStarted) {
                            muxer.stop();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                    try {
                        muxer.release();
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }
                // Nulling the muxer under the lock makes both drains exit on their next null
                // check.
                muxer = null;
                muxerStarted = false;
            }
        } catch (Throwable th) {
            th.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(th);
        }

    }

    /**
     * Drains encoded audio into the muxer like drainVideoEncoder, but gives every written sample a
     * fresh timestamp from the shared clock.
     */
    public final void drainAudioEncoder() {
        try {

            while (isRecording()) {

                if (audioEncoder == null) {
                    break;
                }
                if (muxer == null) {
                    break;
                }
                // This check returns instead of breaking, but both exit the loop with nothing
                // written.
                if (audioBufferInfo == null) {
                    return;
                }

                // Waits at most 100 µs for output before giving up through INFO_TRY_AGAIN_LATER.
                int track = audioEncoder.dequeueOutputBuffer(audioBufferInfo, 100);

                if (track == MediaCodec.INFO_TRY_AGAIN_LATER) break;
                else if (track == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    // not expected for an encoder
                    continue;
                } else if (track == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // A format change after the muxer has started cannot add a track, so it is
                    // thrown and caught by the outer handler, which logs it and ends this drain.
                    if (this.muxerStarted) {
                        throw new Exception("format changed after muxer start");
                    }
                    MediaFormat newFormat = audioEncoder.getOutputFormat();
                    Objects.toString(newFormat);
                    synchronized (this.muxerLock) {
                        if (newFormat != null && this.muxer != null) {
                            this.audioTrackIndex = this.muxer.addTrack(newFormat);
                            continue;
                        }
                        return;
                    }
                } else if (track < 0) {
                    // Invalid output buffer index
                    continue;
                }

                try {
                    ByteBuffer buf = audioEncoder.getOutputBuffer(track);
                    if ((audioBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        // The codec config data was pulled out and fed to the muxer when we got
                        // the INFO_OUTPUT_FORMAT_CHANGED status.  Ignore it.
                        audioBufferInfo.size = 0;
                    }

                    // Samples that arrive before the audio track is added, or that are empty or
                    // codec config, are released without being written.
                    if (audioTrackIndex != -1 && audioBufferInfo.size > 0) {

                        buf.position(audioBufferInfo.offset);
                        buf.limit(audioBufferInfo.offset + audioBufferInfo.size);

                        synchronized (this.muxerLock) {
                            // The encoder's own presentation time is replaced with
                            // nextPresentationTimeUs, which keeps audio timestamps strictly
                            // increasing on the shared clock.
                            audioBufferInfo.presentationTimeUs = nextPresentationTimeUs();
                            if (muxer != null && muxerStarted) {
                                muxer.writeSampleData(audioTrackIndex, buf, audioBufferInfo);
                            }
                        }
                    }

                    if (audioEncoder != null) {
                        audioEncoder.releaseOutputBuffer(track, false);
                    }

                    if ((audioBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        if (audioEncoder != null) {
                            audioEncoder.signalEndOfInputStream();
                        }
                        break;
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                    return;
                }

            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            ErrorLogger.log(e, e);
        }
    }

    /**
     * POSTING runs on the poster's thread, so each audio chunk is handed to a single-thread
     * executor instead of being encoded there.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEvent(AudioFrame chunk) {
        // Once the executor is shut down, chunks are dropped rather than submitted, which would
        // throw RejectedExecutionException.
        if (videoExecutor.isShutdown() || videoExecutor.isTerminated()) {
            return;
        }
        videoExecutor.execute(new DeferredTask(3, this, chunk));
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEvent(BufferHolder cameraFrameHolder) {
        if (audioExecutor.isShutdown() || audioExecutor.isTerminated()) {
            // When frames can no longer be queued, the I420 buffer is released here so it does not
            // stay held; a null holder or buffer is ignored.
            if (cameraFrameHolder == null || cameraFrameHolder.buffer == null) return;
            cameraFrameHolder.buffer.release();
            return;
        }
        audioExecutor.execute(new DeferredTask(2, this, cameraFrameHolder));
    }
}
