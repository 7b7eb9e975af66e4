/*
 * Reads and writes the video_moments table through Room, one CacheRecord per row. Inserts and
 * updates run inside a transaction through Room's entity adapters, which both bind a moment's
 * fields with bindMoment, so the two statements share their first nine parameters. Deletes reuse
 * one shared statement by video_id, and findByKey reads one row back into a CacheRecord, column by
 * column. All the methods check first that they are not called from inside a suspending Room
 * transaction.
 */
package app.core;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velvetro.eye.moments.database.MomentsDatabase;

/**
 * Access to video_moments. A row is a CacheRecord: key is video_id, tag video_file_path, source
 * camera_id, target time, owner date, lastAccess video_size, expiry video_duration, dirty
 * complete_video and refCount the primaryKey.
 */
public final class MomentsDao {
    /**
     * Opens the transactions and runs the queries; every statement below is built against it.
     */
    public final MomentsDatabase database;
    /**
     * Binds a moment into INSERT OR REPLACE, so a moment that clashes with a stored row takes its
     * place.
     */
    public final EntityInsertionAdapter<CacheRecord> insertAdapter;
    /**
     * Binds a moment into an UPDATE keyed by its primaryKey, which is the moment's refCount.
     */
    public final EntityDeletionOrUpdateAdapter<CacheRecord> updateAdapter;
    /**
     * One compiled DELETE, taken and given back around each deleteByPath call so it is not
     * recompiled every time.
     */
    public final SharedSQLiteStatement deleteByIdStatement;

    public MomentsDao(MomentsDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<CacheRecord>(database) {
            @Override
            protected String createQuery() {
                // nullif turns a refCount of 0 into NULL, so a new moment goes in without a key of
                // its own, while a refCount of 5 replaces the row whose primaryKey is 5.
                return "INSERT OR REPLACE INTO `video_moments` (`primaryKey`,`video_id`,`video_file_path`,`video_size`,`video_duration`,`camera_id`,`time`,`date`,`complete_video`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CacheRecord moment) {
                bindMoment(statement, moment);
            }
        };
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<CacheRecord>(database) {
            @Override
            protected String createQuery() {
                // OR ABORT stops this statement if it breaks a constraint, and that exception
                // leaves update before its transaction is marked successful.
                return "UPDATE OR ABORT `video_moments` SET `primaryKey` = ?,`video_id` = ?,`video_file_path` = ?,`video_size` = ?,`video_duration` = ?,`camera_id` = ?,`time` = ?,`date` = ?,`complete_video` = ? WHERE `primaryKey` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CacheRecord moment) {
                bindMoment(statement, moment);
                // Parameter 10 is the WHERE key and gets the same value as parameter 1, so an
                // update never moves a row to another key.
                statement.bindLong(10, moment.refCount);
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            protected String createQuery() {
                return "DELETE FROM video_moments WHERE video_id = ?";
            }
        };
    }

    /**
     * The indexes follow the column order of the INSERT, 1 primaryKey to 9 complete_video. dirty
     * is stored as 1 or 0, and findByKey reads any nonzero value back as true.
     */
    static void bindMoment(SupportSQLiteStatement statement, CacheRecord moment) {
        statement.bindLong(1, moment.refCount);
        bindText(statement, 2, moment.key);
        bindText(statement, 3, moment.tag);
        statement.bindLong(4, moment.lastAccess);
        statement.bindLong(5, moment.expiry);
        bindText(statement, 6, moment.source);
        bindText(statement, 7, moment.target);
        bindText(statement, 8, moment.owner);
        statement.bindLong(9, moment.dirty ? 1 : 0);
    }

    /**
     * Binds a null string as SQL NULL, so a null field is stored as NULL rather than passed to
     * bindString.
     */
    static void bindText(SupportSQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * endTransaction in the finally rolls the insert back if insertAdapter throws, because
     * setTransactionSuccessful is then never reached.
     */
    public void insert(CacheRecord moment) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertAdapter.insert(moment);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public void update(CacheRecord moment) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // handle binds the moment and runs the UPDATE; a moment whose refCount matches no row
            // changes nothing.
            updateAdapter.handle(moment);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** Deletes the moment whose video_id is videoId (the recorder's moment id). */
    public void deleteByPath(String videoId) {
        // The statement is bound before the transaction opens, and it is given back in the finally
        // even when the delete throws.
        database.assertNotSuspendingTransaction();
        SupportSQLiteStatement statement = deleteByIdStatement.acquire();
        bindText(statement, 1, videoId);
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
            deleteByIdStatement.release(statement);
        }
    }

    /** The moment whose video_id is videoId, or null. */
    public CacheRecord findByKey(String videoId) {
        // The trailing 1 is the number of parameters the pooled query must hold.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM video_moments WHERE video_id = ?", 1);
        // A null id binds NULL, and since video_id = NULL is never true in SQL, the query finds no
        // row and the method returns null.
        if (videoId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, videoId);
        }
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query);
        try {
            // Only the first row is read, so if several rows share a video_id the rest are
            // ignored.
            if (!cursor.moveToFirst()) {
                return null;
            }
            // The five text columns go through the constructor in CacheRecord's order (key, tag,
            // source, target, owner); the numeric ones are set afterwards.
            CacheRecord moment = new CacheRecord(
                    readText(cursor, "video_id"), readText(cursor, "video_file_path"),
                    readText(cursor, "camera_id"), readText(cursor, "time"), readText(cursor, "date"));
            moment.refCount = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "primaryKey"));
            moment.lastAccess = cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "video_size"));
            moment.expiry = cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "video_duration"));
            // Any nonzero complete_video reads as dirty, matching the 1 or 0 that bindMoment
            // writes.
            moment.dirty = cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "complete_video")) != 0;
            return moment;
        } finally {
            cursor.close();
            // Closes the cursor and hands the query back to Room's pool on every path, including
            // the early return of null.
            query.release();
        }
    }

    /**
     * getColumnIndexOrThrow throws if the column is missing, and a NULL cell gives null instead of
     * a string.
     */
    static String readText(Cursor cursor, String column) {
        int index = CursorUtil.getColumnIndexOrThrow(cursor, column);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }
}
