/*
 * Runs as a store function on an open database: it looks up the row for a log source and drop
 * reason, then either adds the new count to it or creates it, so each pair keeps one running
 * total.
 */
package app.core;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** Adds dropped events of a log source and reason to the store's counts (in its transaction). */
public final class DroppedEventRecorder implements StoreFunction {
    public final long count;
    public final String logSource;
    public final LogEventDropReason reason;

    public DroppedEventRecorder(long count, String logSource, LogEventDropReason reason) {
        this.count = count;
        this.logSource = logSource;
        this.reason = reason;
    }

    @Override
    public Object apply(Object input) {
        SQLiteDatabase db = (SQLiteDatabase) input;
        // The reason is stored by its enum ordinal, so rows match only while the enum's order
        // stays the same.
        String[] key = {logSource, Integer.toString(reason.ordinal())};
        boolean known;
        try (Cursor cursor = db.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", key)) {
            known = cursor.getCount() > 0;
        }
        if (known) {
            // An existing total grows by count: 5 stored plus a count of 3 leaves 8.
            db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                    new Object[]{count, logSource, reason.ordinal()});
        } else {
            ContentValues values = new ContentValues();
            values.put("log_source", logSource);
            values.put("reason", reason.ordinal());
            values.put("events_dropped_count", count);
            db.insert("log_event_dropped", null, values);
        }
        return null;
    }
}
