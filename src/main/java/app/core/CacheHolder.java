package app.core;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.crashlytics.internal.settings.SettingsProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Records crashes on the device, as the Crashlytics stand-in does: each session has a folder under
 * the app's files holding its log, its fatal events and its last timestamp. There is no server, so
 * closed sessions stay on the device as reports.
 */
public final class CacheHolder {
    public static final String DIRECTORY = "crashlytics";

    /** The log lines of the open session, written out on flush. */
    public final class SessionLogs {
        private final List<String> lines = new ArrayList<>();

        public synchronized void add(String line) {
            lines.add(line);
        }

        public synchronized void flush() {
            if (sessionId != null && !lines.isEmpty()) {
                append(new File(sessionDir(sessionId), "log"), String.join("\n", lines) + "\n");
                lines.clear();
            }
        }
    }

    /** Writes fatal events into their session's folder. */
    public final class EventPersister {
        public void persistFatalEvent(Throwable error, Thread thread, String session, long seconds) {
            StringWriter trace = new StringWriter();
            error.printStackTrace(new PrintWriter(trace));
            append(new File(sessionDir(session), "fatal-" + seconds), "thread " + thread.getName() + "\n" + trace);
        }
    }

    /** Whether reports are handled without the app asking for each. */
    public final class DataCollectionArbiter {
        public volatile boolean automatic = true;

        public boolean isAutomaticDataCollectionEnabled() {
            return automatic;
        }
    }

    /** Runs the recorder's work, one task at a time. */
    public final class TaskRunner {
        private final ExecutorService executor = Executors.newSingleThreadExecutor();

        public Executor getExecutor() {
            return executor;
        }

        /** Runs the callable on this runner and gives the task that the callable's task ends with. */
        public Task submitTask(Callable<Task> callable) {
            return Tasks.call(executor, callable).continueWithTask(executor, started -> (Task) started.getResult());
        }
    }

    /** Hands over the closed sessions; with no server they are kept on the device. */
    public final class Reporter {
        public void sendReports(Executor executor) {
            executor.execute(() -> {
                File[] sessions = root().listFiles(File::isDirectory);
                int count = sessions == null ? 0 : sessions.length;
                Log.i("FirebaseCrashlytics", count + " crash report(s) kept on the device");
            });
        }
    }

    /** Writes out what is waiting to be written. */
    public final class Worker {
        public void flush(Object unused) {
            sessionLogs.flush();
        }
    }

    public final Context context;
    public final SessionLogs sessionLogs = new SessionLogs();
    public final EventPersister eventPersister = new EventPersister();
    public final DataCollectionArbiter dataCollectionArbiter = new DataCollectionArbiter();
    public final TaskRunner taskRunner = new TaskRunner();
    public final Reporter reporter = new Reporter();
    public final Worker worker = new Worker();
    private volatile String sessionId;

    public CacheHolder(Context context) {
        this.context = context;
    }

    /** Opens a new session and gives its id. */
    public final synchronized String openSession() {
        sessionId = UUID.randomUUID().toString().replace("-", "");
        sessionDir(sessionId).mkdirs();
        return sessionId;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public final void writeTimestamp(long timestamp) {
        if (sessionId != null) {
            write(new File(sessionDir(sessionId), "timestamp"), Long.toString(timestamp));
        }
    }

    /** Closes the open session; its folder stays as a report. */
    public final synchronized void finalizeSession(boolean skipCurrent, SettingsProvider settings) {
        if (!skipCurrent && sessionId != null) {
            write(new File(sessionDir(sessionId), "finalized"), "");
        }
    }

    public static void writeSessionMetadata(CacheHolder holder, File file) {
        String session = holder.sessionId == null ? "" : holder.sessionId;
        holder.write(file, "session=" + session + "\n");
    }

    /** Makes the folder the sessions are kept in. */
    public static void prepare(CacheHolder holder) {
        holder.root().mkdirs();
    }

    private File root() {
        return new File(context.getFilesDir(), DIRECTORY);
    }

    private File sessionDir(String session) {
        return new File(root(), session);
    }

    private void write(File file, String text) {
        save(file, text, false);
    }

    private void append(File file, String text) {
        save(file, text, true);
    }

    private void save(File file, String text, boolean append) {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file, append)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            Log.w("FirebaseCrashlytics", "Could not write " + file, e);
        }
    }
}
