package app.core;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.List;

/**
 * Room's RoomDatabase as the app's five databases extend it. RoomSchemaDelegate opens all of them
 * from this package, where RoomDatabase's protected open steps can't be reached; these members
 * reach them for it.
 */
public abstract class AppDatabase extends RoomDatabase {

    public final void setCurrentDatabase(SupportSQLiteDatabase db) {
        mDatabase = db;
    }

    public final void attachDatabase(SupportSQLiteDatabase db) {
        internalInitInvalidationTracker(db);
    }

    public final List<? extends RoomDatabase.Callback> getCallbacks() {
        return mCallbacks;
    }

    /**
     * Room's clearAllTables for the given tables: deletes their rows in one transaction, then
     * checkpoints the WAL and vacuums once no transaction is open.
     */
    protected final void clearTables(String... tables) {
        assertNotMainThread();
        final SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            for (String table : tables) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            setTransactionSuccessful();
        } finally {
            endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }
}
