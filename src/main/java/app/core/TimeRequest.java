/*
 * Runs as a store function on the SQLite database it is handed, turning the stored last metrics
 * upload time into a ConfigSnapshot window that ends at the given now.
 */
package app.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** The window of the store's metrics: from the last metrics upload until now. */
public final class TimeRequest implements StoreFunction {
    public final long now;
    public final int kind;

    public TimeRequest(long now, int kind) {
        this.now = now;
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        SQLiteDatabase db = (SQLiteDatabase) input;
        try (Cursor cursor = db.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", new String[0])) {
            // With no stored row the window starts at now, so it is empty.
            long start = cursor.moveToNext() ? cursor.getLong(0) : now;
            return new ConfigSnapshot(start, now);
        }
    }
}
