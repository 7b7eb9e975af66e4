/*
 * Keeps analytics bundles in a SQLite table named queue until they are uploaded, one row per
 * bundle holding its app id, its bytes and a retry count. Callers must call initialize before
 * queueing, listing or counting retries, or checkInitialized throws. Every database method first
 * hands the thread check to the worker it was given. beginTransaction, setTransactionSuccessful
 * and endTransaction wrap the writable database, so several inserts or updates can be committed
 * together.
 */
package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The analytics upload queue: bundles waiting for upload, one row each, with how often their
 * upload was tried. Used only on the analytics worker thread.
 */
public final class MeasurementStore extends SQLiteOpenHelper {
    public final Object host;
    private final UploadManager.Worker worker;
    private boolean initialized;

    public MeasurementStore(Context context, MeasurementHost host, UploadManager.Worker worker) {
        // The database file is opened at schema version 1, so onCreate builds the table once on
        // first open.
        super(context, "google_app_measurement_queue.db", null, 1);
        this.host = host;
        this.worker = worker;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The implicit rowid serves as the bundle's id, and retry_count starts at 0 through its
        // default because queueBundle never sets it.
        db.execSQL("CREATE TABLE queue (app_id TEXT NOT NULL, data BLOB NOT NULL, retry_count INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void initialize() {
        initialized = true;
    }

    public void checkOnWorkerThread() {
        worker.checkOnWorkerThread();
    }

    public void checkInitialized() {
        // Only initialize sets the flag, and nothing clears it, so one call covers the store's
        // whole life.
        if (!initialized) {
            throw new IllegalStateException("Not initialized");
        }
    }

    public void beginTransaction() {
        checkOnWorkerThread();
        // On Android, endTransaction rolls back every change since beginTransaction unless
        // setTransactionSuccessful was called first.
        getWritableDatabase().beginTransaction();
    }

    public void setTransactionSuccessful() {
        checkOnWorkerThread();
        getWritableDatabase().setTransactionSuccessful();
    }

    public void endTransaction() {
        checkOnWorkerThread();
        getWritableDatabase().endTransaction();
    }

    /** Queues a bundle for upload and gives its row id. */
    public long queueBundle(String appId, byte[] data) {
        checkOnWorkerThread();
        checkInitialized();
        ContentValues values = new ContentValues();
        values.put("app_id", appId);
        values.put("data", data);
        // insertOrThrow raises an SQLException on failure instead of returning -1, so any id
        // returned is a real row.
        return getWritableDatabase().insertOrThrow("queue", null, values);
    }

    /** The row ids of the bundles of appId waiting for upload, oldest first. */
    public ArrayList<Long> pendingRowIds(String appId) {
        checkOnWorkerThread();
        checkInitialized();
        ArrayList<Long> ids = new ArrayList<>();
        // Try-with-resources closes the cursor even if reading fails, and rows come back in
        // ascending rowid order.
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT rowid FROM queue WHERE app_id = ? ORDER BY rowid", new String[]{appId})) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getLong(0));
            }
        }
        return ids;
    }

    public void incrementRetryCount(List rowIds) {
        checkOnWorkerThread();
        checkInitialized();
        SQLiteDatabase db = getWritableDatabase();
        for (Object id : rowIds) {
            // Each id runs its own UPDATE, so an id given twice, as in [5, 5], adds 2, and an id
            // with no row changes nothing.
            db.execSQL("UPDATE queue SET retry_count = retry_count + 1 WHERE rowid = ?", new Object[]{id});
        }
    }
}
