package app.core;

import android.database.Cursor;

/**
 * Reads the counts of events that reached the retry limit, by transport name, and records them as
 * dropped (MAX_RETRIES_REACHED) in the store.
 */
public final class CursorAction implements StoreFunction {
    public final Observable2 store;
    public final int kind;

    public CursorAction(Observable2 store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        while (cursor.moveToNext()) {
            store.run(new DroppedEventRecorder(cursor.getInt(0), cursor.getString(1), LogEventDropReason.MAX_RETRIES_REACHED));
        }
        return null;
    }
}
