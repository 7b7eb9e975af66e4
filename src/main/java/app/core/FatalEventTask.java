/*
 * Records a fatal exception against the open session and returns a Task for any follow-up work.
 * call() first converts the millisecond timestamp to seconds. If no session is open, it logs an
 * error and returns an already completed null Task. Otherwise it flushes the session logs,
 * persists the fatal event, writes the timestamp, finalizes the session and writes session
 * metadata, in that order. A continuation on the async settings is chained only when automatic
 * data collection is enabled, and it runs on the controller's task-runner executor.
 */
package app.core;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.settings.SettingsProvider;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class FatalEventTask implements Callable {
    public final CacheHolder controller;
    public final boolean isBackground;
    public final SettingsProvider settingsProvider;
    public final long timestamp;
    public final Throwable exception;
    public final Thread thread;

    public FatalEventTask(CacheHolder controller, long timestamp, Throwable exception, Thread thread, SettingsProvider settingsProvider, boolean isBackground) {
        this.controller = controller;
        this.timestamp = timestamp;
        this.exception = exception;
        this.thread = thread;
        this.settingsProvider = settingsProvider;
        this.isBackground = isBackground;
    }

    @Override
    public final Object call() {
        // Integer division truncates: for example, 12345 ms becomes 12 s. The persisted event gets
        // seconds, while writeTimestamp below gets the raw milliseconds.
        long seconds = this.timestamp / 1000L;
        String sessionId = this.controller.getSessionId();
        if (sessionId == null) {
            Logger.getLogger().e("Tried to write a fatal exception while no session was open.");
            return Tasks.forResult(null);
        }
        this.controller.sessionLogs.flush();
        this.controller.eventPersister.persistFatalEvent(this.exception, this.thread, sessionId, seconds);
        this.controller.writeTimestamp(this.timestamp);
        this.controller.finalizeSession(false, this.settingsProvider);
        CacheHolder cacheHolder = this.controller;
        new SessionMetadataWriter(this.controller.context);
        CacheHolder.writeSessionMetadata(cacheHolder, SessionMetadataWriter.sessionMetadataFile);
        if (this.controller.dataCollectionArbiter.isAutomaticDataCollectionEnabled()) {
            Executor executor = this.controller.taskRunner.getExecutor();
            // The continuation gets the same executor and session id that this task used.
            return this.settingsProvider.getSettingsAsync().continueWithTask(executor, new ElementCollector(this, executor, sessionId, 10));
        }
        return Tasks.forResult(null);
    }
}
