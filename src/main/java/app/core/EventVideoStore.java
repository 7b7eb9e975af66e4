/*
 * One class plays three roles, picked by its constructor: the views of the event video player
 * layout, queries and writes on the videos_download_cache table, or an event list and executor
 * with a local image database. inflate finds four child views and builds the view form. The query
 * methods bind a camera ID and a detection ID to a pooled RoomSQLiteQuery, read the cursor into a
 * count or a DetectionRecord list, and close the cursor and release the query in a finally block.
 * Inserts and deletes run inside a database transaction, using pooled statements held in the
 * fields. The image side creates an EventDatabase in imageStore on first use and shares it between
 * getImagesForDetection and the two queueing methods. Each method casts the Object fields, so it
 * only works on an instance built by the matching constructor.
 */
package app.core;

import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;

import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.textview.MaterialTextView;
import com.velvetro.eye.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public final class EventVideoStore {

    // The fields hold different kinds of objects depending on the constructor used:
    // view-binding views, database collaborators, or a list/executor pair.
    public final Object eventList;
    public final Object executor;
    public final Object imageDir;
    public final Object dbHelper;
    public Object imageStore = null;

    /**
     * List and executor constructor, used by the image side: getImagesForDetection and the
     * queueing methods pass dbHelper, cast to DatabaseHelper, and imageDir to a new EventDatabase,
     * and release clears eventList and shuts down executor; imageStore stays null until the first
     * of those calls.
     */
    public EventVideoStore(List eventList, ExecutorService executor, Object imageDir, DatabaseHelper dbHelper) {
        this.eventList = eventList;
        this.executor = executor;
        this.imageDir = imageDir;
        this.dbHelper = dbHelper;
    }

    /**
     * The layout is inflated with no parent, so it is not attached anywhere. Each lookup first
     * sets id to the view it wants, so a missing view throws with that view's resource name; for
     * example, if the title is absent, id holds R.id.title and the message names it, and the later
     * views are never looked up.
     */
    public static EventVideoStore inflate(LayoutInflater inflater) {
        View inflatedView = inflater.inflate(R.layout.event_video_player, null, false);
        int id = R.id.loadingBar;
        View loadingBar = ViewFinder.findChildViewById(inflatedView, R.id.loadingBar);
        if (loadingBar != null) {
            ActionHolder holder = ActionHolder.ofIndicator(loadingBar);
            id = R.id.playerView;
            StyledPlayerView player = (StyledPlayerView) ViewFinder.findChildViewById(inflatedView, R.id.playerView);
            if (player != null) {
                id = R.id.title;
                MaterialTextView title = (MaterialTextView) ViewFinder.findChildViewById(inflatedView, R.id.title);
                if (title != null) {
                    id = R.id.watermark;
                    AppCompatImageView watermark = (AppCompatImageView) ViewFinder.findChildViewById(inflatedView, R.id.watermark);
                    if (watermark != null) {
                        // The root of the inflated layout must be a ConstraintLayout, or this cast
                        // throws ClassCastException.
                        return new EventVideoStore((ConstraintLayout) inflatedView,
                                holder, player, title, watermark);
                    }
                }
            }
        }
        String resName = inflatedView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resName));
    }

    /**
     * Needs the database constructor, since eventList is cast to AppDatabase. Both arguments are
     * matched with LIKE, so % and _ inside them act as wildcards, and ASCII letters match without
     * regard to case. A null argument is bound as SQL NULL, which makes LIKE yield NULL, so no row
     * matches and the count is 0.
     */
    public final int countVideos(String cameraId, String detectionId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(detection_id) FROM videos_download_cache WHERE videos_download_cache.camera_id LIKE ? AND videos_download_cache.detection_id LIKE ?", 2);
        if (cameraId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, cameraId);
        }
        if (detectionId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, detectionId);
        }

        ((AppDatabase)this.eventList).assertNotSuspendingTransaction();
        Cursor cursor = ((AppDatabase)this.eventList).query(query);
        try {
            // COUNT gives back one row even when nothing matches; the moveToFirst check only
            // covers a cursor with no rows, and returns 0 then.
            if (cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
            return 0;
        } finally {
            // The cursor is closed before the query is released; releasing returns the query to
            // Room's shared pool, so it must not be used after this.
            cursor.close();
            query.release();
        }
    }

    /**
     * Reads the local_event_images rows whose detection_id matches with LIKE, one EventItem per
     * row. Each item gets the detectionId that was passed in, not the stored column, plus -1 and
     * null for its last two values. The result is null only when rawQuery gives no cursor. An
     * exception while querying or reading is logged, and the list built so far is returned, so a
     * caller can get a partial list.
     */
    public final ArrayList getImagesForDetection(String detectionId) {
        String sqlStatement;
        Cursor cursor;

        // Created lazily and kept in imageStore, so this method and both queueing methods share
        // one EventDatabase until release drops it.
        if (imageStore == null) {
            imageStore = new EventDatabase((DatabaseHelper) dbHelper, imageDir);
        }

        EventDatabase dbImpl = (EventDatabase) imageStore;
        ArrayList<EventItem> results = null;

        sqlStatement = "SELECT * FROM local_event_images WHERE detection_id LIKE ?;";
        results = new ArrayList<>();

        try {
            cursor = dbImpl.dbHelper.getReadableDatabase()
                    .rawQuery(sqlStatement, new String[]{String.valueOf(detectionId)});
            if (cursor == null) {
                if (cursor != null) {
                    cursor.close();
                }
                return null;
            }

            try {
                cursor.moveToFirst();
                // The row count bounds the loop, and each pass ends with moveToNext, so every row
                // is read once; an empty cursor runs no passes and gives an empty list.
                for (int i = 0; i < cursor.getCount(); i++) {
                    String date = cursor.getString(cursor.getColumnIndex("date"));
                    String time = cursor.getString(cursor.getColumnIndex("time"));
                    String imagePath = cursor.getString(cursor.getColumnIndex("image_path"));
                    results.add(new EventItem(date, time, detectionId, imagePath, -1, null));
                    cursor.moveToNext();
                }
            } catch (Throwable th) {
                // The cursor is closed before the failure is rethrown, and a second failure from
                // close is attached as suppressed, so the first error is the one reported.
                try {
                    cursor.close();
                } catch (Throwable th2) {
                    th.addSuppressed(th2);
                }
                throw th;
            }
            cursor.close();
        } catch (Exception e) {
            // Only Exceptions are caught here; an Error from the read loop still propagates after
            // the cursor is closed.
            ErrorLogger.log(e, e);
        }
        return results;
    }

    /**
     * Returns the rows of matching cameras whose detection_id compares below the given one,
     * ordered by detection_id descending, so the nearest lower ID comes first. For example, with
     * IDs a, b, c, d and detectionId c, the result is b then a. A null detectionId makes the
     * comparison NULL, so the list is empty.
     */
    public final ArrayList getOlderEvents(String cameraId, String detectionId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM videos_download_cache WHERE videos_download_cache.camera_id LIKE ? AND videos_download_cache.detection_id<? ORDER BY videos_download_cache.detection_id DESC", 2);
        if (cameraId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, cameraId);
        }
        if (detectionId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, detectionId);
        }

        ((AppDatabase)this.eventList).assertNotSuspendingTransaction();
        Cursor cursor = ((AppDatabase)this.eventList).query(query);
        try {
            // Column positions are resolved once, before the loop; getColumnIndexOrThrow throws
            // IllegalArgumentException if the table lacks any of these columns.
            int columnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "detection_id");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursor, "event_video_id");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursor, "video_size");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursor, "video_duration");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursor, "preview_img");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursor, "camera_id");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursor, "added_time");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(cursor, "primaryKey");

            // The list is presized to the cursor's row count, which is the exact number of records
            // added.
            ArrayList<DetectionRecord> results = new ArrayList<>(cursor.getCount());
            // A fresh cursor sits before the first row, so moveToNext alone visits each row once.
            while (cursor.moveToNext()) {
                String detId = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
                String videoId = cursor.isNull(columnIndex2) ? null : cursor.getString(columnIndex2);
                String videoSize = cursor.isNull(columnIndex3) ? null : cursor.getString(columnIndex3);
                String videoDuration = cursor.isNull(columnIndex4) ? null : cursor.getString(columnIndex4);
                String previewImg = cursor.isNull(columnIndex5) ? null : cursor.getString(columnIndex5);
                String camId = cursor.isNull(columnIndex6) ? null : cursor.getString(columnIndex6);
                String addedTime = cursor.isNull(columnIndex7) ? null : cursor.getString(columnIndex7);
                String time = cursor.isNull(columnIndex8) ? null : cursor.getString(columnIndex8);
                String date = cursor.isNull(columnIndex9) ? null : cursor.getString(columnIndex9);

                DetectionRecord record = new DetectionRecord(detId, videoId, videoSize, videoDuration,
                        previewImg, camId, addedTime, time, date);
                // primaryKey is not a constructor argument, so it is set afterwards and read as an
                // int.
                record.primaryKey = cursor.getInt(columnIndex10);
                results.add(record);
            }
            return results;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Same as getOlderEvents but keeps IDs above the given one, still in descending order, so the
     * farthest ID comes first. For example, with IDs a, b, c, d and detectionId b, the result is d
     * then c.
     */
    public final ArrayList getNewerEvents(String cameraId, String detectionId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM videos_download_cache WHERE videos_download_cache.camera_id LIKE ? AND videos_download_cache.detection_id>? ORDER BY videos_download_cache.detection_id DESC", 2);
        if (cameraId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, cameraId);
        }
        if (detectionId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, detectionId);
        }

        ((AppDatabase)this.eventList).assertNotSuspendingTransaction();
        Cursor cursor = ((AppDatabase)this.eventList).query(query);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "detection_id");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursor, "event_video_id");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursor, "video_size");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursor, "video_duration");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursor, "preview_img");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursor, "camera_id");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursor, "added_time");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(cursor, "primaryKey");

            ArrayList<DetectionRecord> results = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String detId = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
                String videoId = cursor.isNull(columnIndex2) ? null : cursor.getString(columnIndex2);
                String videoSize = cursor.isNull(columnIndex3) ? null : cursor.getString(columnIndex3);
                String videoDuration = cursor.isNull(columnIndex4) ? null : cursor.getString(columnIndex4);
                String previewImg = cursor.isNull(columnIndex5) ? null : cursor.getString(columnIndex5);
                String camId = cursor.isNull(columnIndex6) ? null : cursor.getString(columnIndex6);
                String addedTime = cursor.isNull(columnIndex7) ? null : cursor.getString(columnIndex7);
                String time = cursor.isNull(columnIndex8) ? null : cursor.getString(columnIndex8);
                String date = cursor.isNull(columnIndex9) ? null : cursor.getString(columnIndex9);

                DetectionRecord record = new DetectionRecord(detId, videoId, videoSize, videoDuration,
                        previewImg, camId, addedTime, time, date);
                record.primaryKey = cursor.getInt(columnIndex10);
                results.add(record);
            }
            return results;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Both filters use LIKE, and the order is ascending by detection_id. A detection pattern such
     * as 12% returns every matching ID of the camera, not just one.
     */
    public final ArrayList findRecords(String cameraId, String detectionId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM videos_download_cache WHERE videos_download_cache.camera_id LIKE ? AND videos_download_cache.detection_id LIKE ? ORDER BY videos_download_cache.detection_id", 2);
        if (cameraId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, cameraId);
        }
        if (detectionId == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, detectionId);
        }

        ((AppDatabase)this.eventList).assertNotSuspendingTransaction();
        Cursor cursor = ((AppDatabase)this.eventList).query(query);
        try {
            int columnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "detection_id");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursor, "event_video_id");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursor, "video_size");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursor, "video_duration");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursor, "preview_img");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursor, "camera_id");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursor, "added_time");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(cursor, "primaryKey");

            ArrayList<DetectionRecord> results = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String detId = cursor.isNull(columnIndex) ? null : cursor.getString(columnIndex);
                String videoId = cursor.isNull(columnIndex2) ? null : cursor.getString(columnIndex2);
                String videoSize = cursor.isNull(columnIndex3) ? null : cursor.getString(columnIndex3);
                String videoDuration = cursor.isNull(columnIndex4) ? null : cursor.getString(columnIndex4);
                String previewImg = cursor.isNull(columnIndex5) ? null : cursor.getString(columnIndex5);
                String camId = cursor.isNull(columnIndex6) ? null : cursor.getString(columnIndex6);
                String addedTime = cursor.isNull(columnIndex7) ? null : cursor.getString(columnIndex7);
                String time = cursor.isNull(columnIndex8) ? null : cursor.getString(columnIndex8);
                String date = cursor.isNull(columnIndex9) ? null : cursor.getString(columnIndex9);

                DetectionRecord obj = new DetectionRecord(detId, videoId, videoSize, videoDuration,
                        previewImg, camId, addedTime, time, date);
                obj.primaryKey = cursor.getInt(columnIndex10);
                results.add(obj);
            }
            return results;
        } finally {
            cursor.close();
            query.release();
        }
    }

    /**
     * Needs the database constructor, where executor holds the CacheTaskRunnable used here as the
     * insertion adapter.
     */
    public final void insert(DetectionRecord record) {
        AppDatabase db = (AppDatabase)this.eventList;

        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            ((EntityInsertionAdapter) executor).
                    insert(record);
            // If the insert throws, this line is skipped, and endTransaction then rolls the
            // transaction back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Loads the image events from index arg2 up to, not including, index arg3; EventLoadTask takes
     * its last index, arg3 - 1. The trailing 1 marks the image variant. Once the executor is shut
     * down, the task is dropped silently.
     */
    public final void queueTaskEnabled(int arg1, int arg2, int arg3) {

        if (imageStore == null) {
            imageStore = new EventDatabase((DatabaseHelper) dbHelper, imageDir);
        }

        EventDatabase dbImpl = (EventDatabase) imageStore;

        // The task goes into EventDatabase's own executor, not this object's executor field. For
        // example, arg2 = 10 and arg3 = 20 queue a task for indices 10 through 19, with arg1
        // passed fourth.
        if (!dbImpl.executor.isShutdown()) {
            dbImpl.executor.execute(new EventLoadTask(dbImpl, arg2, arg3 - 1, arg1, 1));
        }

    }

    /**
     * Loads the same index range as queueTaskEnabled, but passes 0 as the last argument instead of
     * 1, and is likewise dropped once the executor is shut down.
     */
    public final void queueTaskDisabled(int arg1, int arg2, int arg3) {

        if (imageStore == null) {
            imageStore = new EventDatabase((DatabaseHelper) dbHelper, imageDir);
        }

        EventDatabase dbImpl = (EventDatabase) imageStore;

        if (!dbImpl.executor.isShutdown()) {
            dbImpl.executor.execute(new EventLoadTask(dbImpl, arg2, arg3 - 1, arg1, 0));
        }

    }

    /**
     * Teardown for the list and executor form. shutdownNow interrupts running tasks and discards
     * queued ones, so loads queued through the queueing methods may never run. Setting imageStore
     * to null makes the next image call build a new EventDatabase.
     */
    public final void release() {
        List<?> list = (List<?>)this.eventList;
        if (list != null) {
            list.clear();
        }

        ExecutorService executor = (ExecutorService)this.executor;
        if (executor != null) {
            executor.shutdownNow();
        }

        EventDatabase dbImpl = (EventDatabase)imageStore;
        if (dbImpl != null) {
            ExecutorService service = (ExecutorService) dbImpl.executor;
            if (service != null && !service.isShutdown()) {
                dbImpl.executor.shutdownNow();
            }
            imageStore = null;
        }

        SQLiteOpenHelper helper = (DatabaseHelper) dbHelper;
        if (helper != null) {
            helper.close();
        }
    }

    /**
     * Takes its statement from the pool in imageStore, which only the database constructor fills.
     * The statement is acquired before the transaction starts and is handed back to its pool after
     * the transaction ends, even when the delete fails.
     */
    public final void deleteAll() {
        AppDatabase db = (AppDatabase)this.eventList;

        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = ((SharedSQLiteStatement) imageStore).acquire();
        db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            ((SharedSQLiteStatement) imageStore).release(stmt);
        }
    }

    /**
     * Uses the pool held in dbHelper; parameter 1 is the camera ID, bound as SQL NULL when null.
     * The delete is committed only if executeUpdateDelete returns without throwing.
     */
    public final void deleteVideosForCamera(String cameraId) {
        AppDatabase db = (AppDatabase)this.eventList;

        db.assertNotSuspendingTransaction();
        SupportSQLiteStatement stmt = ((SharedSQLiteStatement) dbHelper).acquire();
        if (cameraId == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, cameraId);
        }

        db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            ((SharedSQLiteStatement) dbHelper).release(stmt);
        }
    }

    public final void deleteByVideoId(String videoId) {
        AppDatabase db = (AppDatabase)this.eventList;

        db.assertNotSuspendingTransaction();
        // The video delete uses the pool held in imageDir. Parameter 1 is the event video ID.
        SupportSQLiteStatement stmt = ((SharedSQLiteStatement) imageDir).acquire();
        if (videoId == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, videoId);
        }

        db.beginTransaction();
        try {
            stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran; the statement goes back
            // to its pool either way.
            db.endTransaction();
            ((SharedSQLiteStatement) imageDir).release(stmt);
        }
    }


    /**
     * Database constructor: eventList holds the database, and the three ProviderFactory instances
     * are the statement pools used by the delete methods. imageDir serves deletes by video,
     * dbHelper by camera, and imageStore delete-all.
     */
    public EventVideoStore(AppDatabase db) {
        eventList = db;
        // The CacheTaskRunnable built with 9 is stored in executor, and insert casts it to
        // EntityInsertionAdapter.
        executor = new CacheTaskRunnable(this, db, 9);
        imageDir = new ProviderFactory(db, 0);
        dbHelper = new ProviderFactory(db, 1);
        imageStore = new ProviderFactory(db, 2);
    }

    /**
     * View-binding constructor, called by inflate: eventList holds the root layout, executor the
     * loading-bar holder, imageDir the player, dbHelper the title and imageStore the watermark, so
     * the database and image methods cannot be used on this form.
     */
    public EventVideoStore(ConstraintLayout root, ActionHolder holder, StyledPlayerView player,
                           MaterialTextView title, AppCompatImageView watermark) {
        eventList = root;
        executor = holder;
        imageDir = player;
        dbHelper = title;
        imageStore = watermark;
    }

}
