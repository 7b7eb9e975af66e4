/*
 * Controls audio capture through AudioCapture and processes incoming AudioFrame events on a
 * background thread. start registers this object with the default EventBus and takes the shared
 * AudioRecord. It acquires recording only when an AudioRecord is returned. Each posted frame is
 * wrapped in a DeferredTask and queued on a single-thread executor, so frames are handled one at a
 * time in posting order. stop releases recording and unregisters; shutdown also tears down capture
 * and ends the executor. After shutdown, frames are ignored. Start, stop and shutdown all lock on
 * this instance, so they never interleave.
 */
package app.core;

import android.media.AudioRecord;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

public final class AudioRecorder {
    /**
     * A single worker thread keeps frame tasks strictly sequential and in the order they were
     * submitted.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public boolean recording = false;
    public AudioRecord recorder = null;
    public final CallbackHandler callback;

    public AudioRecorder(CallbackHandler callback) {
        this.callback = callback;
    }

    public final void shutdown() {
        synchronized (this) {
            // Stopping first releases any held recording and unregisters before the capture is
            // torn down.
            stop();
            AudioCapture.tearDown();
            recorder = null;
            if (!executor.isShutdown()) {
                executor.shutdownNow();
            }
        }
    }

    public final void start() {
        synchronized (this) {
            // A second start while recording would acquire recording again and unbalance the
            // matching release in stop.
            if (recording) return;
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            recorder = AudioCapture.getAudioRecord();
            if (recorder != null) {
                AudioCapture.acquireRecording();
                recording = true;
            }
        }
    }

    public final void stop() {
        synchronized (this) {
            if (recording) {
                // Release happens only when the flag shows an acquire took place, so each acquire
                // is matched by exactly one release.
                AudioCapture.releaseRecording();
            }
            recording = false;
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEvent(AudioFrame me) {
        // Calling execute on a shut-down executor throws RejectedExecutionException, so late
        // frames are dropped here instead.
        if (executor.isShutdown()) return;
        executor.execute(new DeferredTask(17, this, me));
    }
}
