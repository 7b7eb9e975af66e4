/*
 * Shares one microphone AudioRecord among several users and attaches echo cancelling and noise
 * suppression to its session when the device offers them. getAudioRecord builds the record lazily.
 * acquireRecording counts a user in and, if the record exists and is not already recording, starts
 * it together with a new capture thread. releaseRecording counts a user out and stops the record
 * when the count reaches zero, and tearDown frees everything only while no user is counted. The
 * public methods synchronize on the class, so they never interleave on this static state.
 */
package app.core;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class AudioCapture {
    /**
     * Counts current users of the recording; releaseRecording never takes it below zero, and
     * tearDown resets it to zero.
     */
    public static final AtomicInteger refCount;
    public static AcousticEchoCanceler echoCanceler = null;
    public static NoiseSuppressor noiseSuppressor = null;
    public static int frameSize = -1;
    public static AudioRecord audioRecord = null;
    public static Thread captureThread = null;
    /** The microphone sources to record from, the first one preferred. */
    public static final int[] audioSources = {MediaRecorder.AudioSource.MIC};

    static {
        refCount = new AtomicInteger(0);
        refCount.set(0);
    }

    public static synchronized void releaseRecording() {
        // The count is decremented only while it is positive, so extra releases are ignored; 3 is
        // AudioRecord.RECORDSTATE_RECORDING, so only a running record is stopped.
        if (refCount.get() > 0 && refCount.decrementAndGet() <= 0 && audioRecord != null && audioRecord.getRecordingState() == 3) {
            audioRecord.stop();
        }
    }

    public static synchronized void acquireRecording() {
        // Does nothing if getAudioRecord has not yet created a record, so call that first; the
        // count still goes up either way.
        if (refCount.incrementAndGet() > 0 && audioRecord != null && audioRecord.getRecordingState() != 3) {
            audioRecord.startRecording();
            if (captureThread != null) {
                captureThread.interrupt();
            }
            captureThread = new Thread(new TaskRunnable(24));
            captureThread.setName("audioCapturingThread");
            captureThread.start();
        }
    }

    /**
     * The first call fixes the size at 960, and later calls return that cached value.
     */
    public static synchronized int getFrameSize() {
        if (frameSize > 0) {
            return frameSize;
        }
        frameSize = 960;
        return 960;
    }

    public static synchronized AudioRecord getAudioRecord() {
        if (audioRecord == null) {
            int audioSource = audioSources[0];
            try {
                // 48000 Hz, CHANNEL_IN_MONO (16) and ENCODING_PCM_16BIT (2); -1 and -2 are
                // AudioRecord.ERROR and ERROR_BAD_VALUE.
                int minBufferSize = AudioRecord.getMinBufferSize(48000, 16, 2);
                if (minBufferSize == -1 || minBufferSize == -2) {
                    return null;
                }
                // Doubles the minimum but never drops below the frame size; for a minimum of 3840
                // bytes the buffer is max(7680, 960) = 7680.
                int bufferSize = Math.max(minBufferSize * 2, AudioCapture.getFrameSize());
                audioRecord = new AudioRecord(audioSource, 48000, 16, 2, bufferSize);
                int sessionId = audioRecord.getAudioSessionId();
                if (AcousticEchoCanceler.isAvailable()) {
                    echoCanceler = AcousticEchoCanceler.create(sessionId);
                    if (echoCanceler != null) {
                        echoCanceler.setEnabled(true);
                    }
                }
                if (NoiseSuppressor.isAvailable()) {
                    noiseSuppressor = NoiseSuppressor.create(sessionId);
                    if (noiseSuppressor != null) {
                        noiseSuppressor.setEnabled(true);
                    }
                }
                // 1 is AudioRecord.STATE_INITIALIZED; a record that failed to initialise is
                // released, which leaves audioRecord null, so the method returns null.
                if (audioRecord.getState() != 1) {
                    releaseFailedRecord();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(exception);
                releaseFailedRecord();
            }
        }
        return audioRecord;
    }

    private static void releaseFailedRecord() {
        if (echoCanceler != null) {
            echoCanceler.release();
            echoCanceler = null;
        }
        if (noiseSuppressor != null) {
            noiseSuppressor.release();
            noiseSuppressor = null;
        }
        if (audioRecord != null) {
            audioRecord.release();
            audioRecord = null;
        }
    }

    public static synchronized void tearDown() {
        if (refCount.get() <= 0) {
            try {
                if (captureThread != null && !captureThread.isInterrupted()) {
                    captureThread.interrupt();
                }
                if (audioRecord != null) {
                    if (audioRecord.getRecordingState() == 3) {
                        audioRecord.stop();
                    }
                    audioRecord.release();
                    audioRecord = null;
                }
                if (echoCanceler != null) {
                    echoCanceler.release();
                    echoCanceler = null;
                }
                if (noiseSuppressor != null) {
                    noiseSuppressor.release();
                    noiseSuppressor = null;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                FirebaseCrashlytics instance = FirebaseCrashlytics.getInstance();
                instance.recordException(exception);
            } finally {
                // Zeroes the count even when one of the releases threw.
                refCount.set(0);
            }
        }
    }
}
