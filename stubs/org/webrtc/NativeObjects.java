// Stand-in for WebRTC (org.webrtc): not the real engine. It holds what the native library would
// hold behind its handles, and runs the callbacks on one "signaling thread", as WebRTC does.
package org.webrtc;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

final class NativeObjects {
    /** Guards every peer connection, transceiver and data channel of the process. */
    static final Object LOCK = new Object();

    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static final Map<Long, Object> objects = new ConcurrentHashMap<>();
    private static final ExecutorService signalingThread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "signaling_thread");
        t.setDaemon(true);
        return t;
    });

    private static final ScheduledExecutorService networkThread = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "network_thread");
        t.setDaemon(true);
        return t;
    });

    private NativeObjects() {}

    static long add(Object object) {
        long handle = nextHandle.getAndIncrement();
        objects.put(handle, object);
        return handle;
    }

    static <T> T get(long handle, Class<T> type) {
        Object object = objects.get(handle);
        if (object == null) {
            throw new IllegalStateException("No native object for handle " + handle);
        }
        return type.cast(object);
    }

    static void remove(long handle) {
        objects.remove(handle);
    }

    /** Runs a callback on the signaling thread, after those posted before it. */
    static void post(Runnable callback) {
        signalingThread.execute(() -> {
            try {
                callback.run();
            } catch (RuntimeException e) {
                Log.e("signaling_thread", "Callback failed", e);
            }
        });
    }

    /** Runs a callback on the signaling thread once the delay has passed. */
    static void postDelayed(Runnable callback, long delayMs) {
        networkThread.schedule(() -> post(callback), delayMs, TimeUnit.MILLISECONDS);
    }
}
