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
}
