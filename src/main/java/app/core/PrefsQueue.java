package app.core;

import android.content.SharedPreferences;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/**
 * A queue of strings kept in SharedPreferences under a key, each entry followed by the separator;
 * each change is written back on the executor (ActionRunner 13).
 */
public final class PrefsQueue {
    public final ArrayDeque<String> queue = new ArrayDeque<>();
    public final SharedPreferences prefs;
    public final String key;
    public final String separator;
    public final Executor executor;

    public PrefsQueue(SharedPreferences prefs, String key, String separator, Executor executor) {
        this.prefs = prefs;
        this.key = key;
        this.separator = separator;
        this.executor = executor;
        String stored = prefs.getString(key, "");
        for (String entry : stored.split(java.util.regex.Pattern.quote(separator), -1)) {
            if (!entry.isEmpty()) {
                queue.add(entry);
            }
        }
    }

    public boolean add(String entry) {
        if (entry.isEmpty() || entry.contains(separator)) {
            return false;
        }
        synchronized (queue) {
            queue.add(entry);
        }
        executor.execute(new ActionRunner(this, 13));
        return true;
    }
}
