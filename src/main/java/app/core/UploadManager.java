package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Uploads the analytics queue of one app. There is no analytics server here: an upload hands the
 * queued bundles to the log and reports success, and ProxyHandler's upload role then deletes them
 * from the queue and schedules the next upload.
 */
public final class UploadManager {
    /** The analytics worker thread. */
    public static final class Worker {
        private final Handler handler;

        public Worker() {
            HandlerThread thread = new HandlerThread("Measurement Worker");
            thread.start();
            handler = new Handler(thread.getLooper());
        }

        public void checkOnWorkerThread() {
            if (Thread.currentThread() != handler.getLooper().getThread()) {
                throw new IllegalStateException("Call expected from worker thread");
            }
        }

        public void post(Runnable task, long delayMillis) {
            handler.postDelayed(task, delayMillis);
        }
    }

    public static final long UPLOAD_INTERVAL_MS = 60 * 60 * 1000L;

    public final String appId;
    public final SessionState3 persistedState;
    public final MeasurementStore store;
    public final NetworkMonitor network;
    private final Worker worker;
    private final MeasurementLog log;
    public ArrayList uploadingRowIds;
    public ArrayList retryRowIds;
    public long scheduledTime = -1L;
    public long uploadDisabledTime;
    public boolean uploading;

    public UploadManager(Context context, String appId, MeasurementRuntime runtime) {
        this.appId = appId;
        this.persistedState = runtime.persistedState();
        this.log = runtime.logger();
        this.worker = new Worker();
        this.store = new MeasurementStore(context, new MeasurementHost(log), worker);
        this.network = new NetworkMonitor(context);
        store.initialize();
    }

    /** Throws unless the component was made. */
    public static void ensureInitialized(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public Worker getScheduler() {
        return worker;
    }

    public MeasurementLog getLog() {
        return log;
    }

    public void checkReady() {
        store.checkInitialized();
    }

    public boolean hasPendingUploads() {
        return !store.pendingRowIds(appId).isEmpty();
    }

    /** Hands the queued bundles over and reports the outcome to the upload role of ProxyHandler. */
    public void uploadData() {
        worker.checkOnWorkerThread();
        if (uploading || uploadingRowIds != null) {
            return;
        }
        ArrayList<Long> rowIds = store.pendingRowIds(appId);
        if (rowIds.isEmpty()) {
            return;
        }
        uploading = true;
        uploadingRowIds = rowIds;
        persistedState.lastUploadAttempt.set(System.currentTimeMillis());
        log.verbose.logValue(rowIds.size(), "Uploading data. app, bundles: " + appId);
        new ProxyHandler(0, this, null).onResponse(appId, 204, null, new byte[0], Collections.emptyMap());
    }

    /** Plans the next upload while bundles wait, unless uploads are disabled after a failure. */
    public void scheduleNextUpload() {
        worker.checkOnWorkerThread();
        if (uploadDisabledTime != 0L || !hasPendingUploads()) {
            scheduledTime = -1L;
            return;
        }
        long next = Math.max(persistedState.lastUpload.get(), persistedState.backoff.get()) + UPLOAD_INTERVAL_MS;
        long delay = Math.max(0L, next - System.currentTimeMillis());
        scheduledTime = SystemClock.elapsedRealtime() + delay;
        worker.post(() -> {
            if (network.isNetworkConnected()) {
                uploadData();
            } else {
                scheduleNextUpload();
            }
        }, delay);
    }

    public void onUploadFinished() {
        log.verbose.logValue(appId, "Upload finished. app");
    }
}
