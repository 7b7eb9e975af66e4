/*
 * Runs Room queries against the dependency table, which pairs a work_spec_id with the
 * prerequisite_id it waits on, and keeps a CacheTaskRunnable built for this DAO. Each query
 * acquires a pooled RoomSQLiteQuery, binds one argument, reads the cursor and releases both in a
 * finally block.
 */
package app.core;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import android.database.Cursor;

import java.util.ArrayList;

public final class WorkDependencyDao {

    public final RoomDatabase database;
    public final CacheTaskRunnable dependencyInserter;

    /**
     * A variant of 1 selects CacheTaskRunnable code 3 and any other value selects 0; database is
     * set the same way in both branches.
     */
    public WorkDependencyDao(RoomDatabase appDatabase, int variant) {
        if (variant != 1) {
            this.database = appDatabase;
            this.dependencyInserter = new CacheTaskRunnable(this, appDatabase, 0);
            return;
        }
        this.database = appDatabase;
        this.dependencyInserter = new CacheTaskRunnable(this, appDatabase, 3);
    }

    public final ArrayList getDependentWorkSpecIds(String prerequisiteId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", 1);

        // A null id binds SQL NULL, and prerequisite_id=NULL matches no row, so the result is an
        // empty list.
        if (prerequisiteId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, prerequisiteId);
        }

        this.database.assertNotSuspendingTransaction();
        Cursor cursor = this.database.query(query);

        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());

            while (cursor.moveToNext()) {
                arrayList.add(cursor.getString(0));
            }

            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    // True when no prerequisite of the work spec is in a state other than 2.
    public final boolean allPrerequisitesComplete(String workSpecId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)", 1);

        if (workSpecId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, workSpecId);
        }

        this.database.assertNotSuspendingTransaction();
        Cursor cursor = this.database.query(query);

        try {
            // A spec with no dependency rows gives a count of 0, so the query returns 1 and the
            // method returns true; one prerequisite in state 1 gives a count of 1, so it returns
            // false.
            return cursor.moveToFirst() && cursor.getInt(0) != 0;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
