/*
 * Serves two roles, depending on the constructor. inflate fills the five fields with the video
 * gallery list views, while the CloudEventsDatabase constructor fills them with Room statements
 * for the images_download_cache table. The two query methods read the rows whose detection_id lies
 * below or above a given id and map each row to a BillingProduct. The four write methods each run
 * inside a begin, setTransactionSuccessful, endTransaction bracket, and the three that use a
 * shared statement release it in a finally block. Every query and write method casts database to
 * AppDatabase first.
 */
package app.core;

import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.velvetro.eye.R;
import com.velvetro.eye.cloud_events.CloudEventsDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class VideoGalleryRepository {
    /**
     * Every query and write method casts this to AppDatabase, but inflate stores the root
     * ConstraintLayout here instead.
     */
    public final Object database;
    public Object detectionDao;
    public Object imageDao;
    public Object cacheTask;
    public Object statementPool;

    /**
     * Parameters arrive as database, cacheTask, detectionDao, imageDao, statementPool, which is
     * not the order the fields are declared.
     */
    public VideoGalleryRepository(Object database, Object cacheTask, Object detectionDao, Object imageDao, Object statementPool) {
        this.database = database;
        this.cacheTask = cacheTask;
        this.detectionDao = detectionDao;
        this.imageDao = imageDao;
        this.statementPool = statementPool;
    }

    /**
     * Each of the four child views is required. The lookups run in a fixed order and stop at the
     * first missing one, and the returned repository holds views rather than database objects.
     */
    public static VideoGalleryRepository inflate(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.video_gallery_list, null, false);
        // id always holds the last id looked up, so the exception names exactly the view that was
        // missing. For example, when only the recycler view is absent, it reports
        // R.id.recyclerview.
        int id = R.id.appBarLayout;
        AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.findChildViewById(root, id);
        if (appBarLayout != null) {
            id = R.id.progressbar;
            ContentLoadingProgressBar progressbar = (ContentLoadingProgressBar) ViewFinder.findChildViewById(root, id);
            if (progressbar != null) {
                id = R.id.recyclerview;
                RecyclerView recyclerview = (RecyclerView) ViewFinder.findChildViewById(root, id);
                if (recyclerview != null) {
                    id = R.id.toolbar;
                    MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(root, id);
                    if (toolbar != null) {
                        // The root goes into database, the app bar into cacheTask, the progress
                        // bar into detectionDao, the recycler view into imageDao and the toolbar
                        // into statementPool.
                        return new VideoGalleryRepository((ConstraintLayout) root, appBarLayout, progressbar, recyclerview, toolbar);
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the id, not the bare number.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    public final ArrayList getOlderEvents(String cameraId, String nextDetectionId) {
        // camera_id is matched with LIKE, so cameraId acts as a pattern in which % and _ are
        // wildcards. Matching rows with detection_id below the bound come back largest first.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM images_download_cache WHERE images_download_cache.camera_id LIKE ? AND images_download_cache.detection_id<? ORDER BY images_download_cache.detection_id DESC", 2);
        // In SQL, LIKE NULL and < NULL evaluate to NULL rather than true. A null cameraId or
        // nextDetectionId therefore yields an empty list, not every row.
        if (cameraId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, cameraId);
        }
        if (nextDetectionId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, nextDetectionId);
        }
        ((AppDatabase) this.database).assertNotSuspendingTransaction();
        // The cursor returned here belongs to this method and is closed in the finally block
        // below.
        final Cursor localCursor = ((AppDatabase) this.database).query(_statement);
        try {
            // Column positions are resolved by name once, before the loop, so the mapping does not
            // depend on the column order that SELECT * returns.
            final int _cursorIndexOfDetectionId = CursorUtil.getColumnIndex(localCursor, "detection_id"), _cursorIndexOfImageCount = CursorUtil.getColumnIndex(localCursor, "image_count"), _cursorIndexOfPreviewImg = CursorUtil.getColumnIndex(localCursor, "preview_img"), _cursorIndexOfCameraId = CursorUtil.getColumnIndex(localCursor, "camera_id"), _cursorIndexOfAddedTime = CursorUtil.getColumnIndex(localCursor, "added_time"), _cursorIndexOfTime = CursorUtil.getColumnIndex(localCursor, "time"), _cursorIndexOfDate = CursorUtil.getColumnIndex(localCursor, "date"), _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndex(localCursor, "primaryKey");
            // The list is sized to the row count, so adding every row never grows it.
            final ArrayList<BillingProduct> _result = new ArrayList(localCursor.getCount());
            while (localCursor.moveToNext()) {
                final String _tmpDetectionId;
                // Each string column is checked with isNull first, so a NULL cell becomes a Java
                // null instead of a cursor-specific value.
                if (localCursor.isNull(_cursorIndexOfDetectionId)) {
                    _tmpDetectionId = null;
                } else {
                    _tmpDetectionId = localCursor.getString(_cursorIndexOfDetectionId);
                }
                final int _tmpImageCount;
                _tmpImageCount = localCursor.getInt(_cursorIndexOfImageCount);
                final String _tmpPreviewImg;
                if (localCursor.isNull(_cursorIndexOfPreviewImg)) {
                    _tmpPreviewImg = null;
                } else {
                    _tmpPreviewImg = localCursor.getString(_cursorIndexOfPreviewImg);
                }
                final String _tmpCameraId;
                if (localCursor.isNull(_cursorIndexOfCameraId)) {
                    _tmpCameraId = null;
                } else {
                    _tmpCameraId = localCursor.getString(_cursorIndexOfCameraId);
                }
                final String _tmpAddedTime;
                if (localCursor.isNull(_cursorIndexOfAddedTime)) {
                    _tmpAddedTime = null;
                } else {
                    _tmpAddedTime = localCursor.getString(_cursorIndexOfAddedTime);
                }
                final String _tmpTime;
                if (localCursor.isNull(_cursorIndexOfTime)) {
                    _tmpTime = null;
                } else {
                    _tmpTime = localCursor.getString(_cursorIndexOfTime);
                }
                final String _tmpDate;
                if (localCursor.isNull(_cursorIndexOfDate)) {
                    _tmpDate = null;
                } else {
                    _tmpDate = localCursor.getString(_cursorIndexOfDate);
                }
                // primaryKey is not a constructor argument; it is set after construction, into state.
                final BillingProduct _item = new BillingProduct(_tmpImageCount, _tmpDetectionId, _tmpPreviewImg, _tmpCameraId, _tmpAddedTime, _tmpTime, _tmpDate);
                final int _tmpPrimaryKey;
                _tmpPrimaryKey = localCursor.getInt(_cursorIndexOfPrimaryKey);
                _item.state = _tmpPrimaryKey;
                _result.add(_item);
            }
            // When no row matches, the result is an empty list, never null.
            return _result;
        } finally {
            // The cursor is closed and the query released even when mapping a row throws, so the
            // pooled RoomSQLiteQuery goes back for reuse.
            localCursor.close();
            _statement.release();
        }
    }

    /**
     * Uses the statement held in imageDao: argument 1 is the image count, argument 2 the detection id
     * pattern, with null binding NULL.
     */
    public final void updateImageCount(int imageCount, String detectionId) {
        ((AppDatabase) database).assertNotSuspendingTransaction();
        // The shared statement is bound before the transaction opens. Releasing it in finally
        // frees it for the next acquire.
        final SupportSQLiteStatement _stmt = ((SharedSQLiteStatement) imageDao).acquire();
        _stmt.bindLong(1, imageCount);
        if (detectionId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, detectionId);
        }
        ((AppDatabase) database).beginTransaction();
        // If execute throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // update back. The exception then propagates after the statement is released.
        try {
            _stmt.execute();
            ((AppDatabase) database).setTransactionSuccessful();
        } finally {
            ((AppDatabase) database).endTransaction();
            ((SharedSQLiteStatement) imageDao).release(_stmt);
        }
    }

    /**
     * Same mapping as getOlderEvents, but keeps rows strictly above detectionId, still newest
     * first.
     */
    public final ArrayList getNewerEvents(String cameraId, String detectionId) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM images_download_cache WHERE images_download_cache.camera_id LIKE ? AND images_download_cache.detection_id>? ORDER BY images_download_cache.detection_id DESC", 2);
        if (cameraId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, cameraId);
        }
        // As in getOlderEvents, a null bound makes the comparison NULL, so the list comes back
        // empty.
        if (detectionId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, detectionId);
        }
        ((AppDatabase) this.database).assertNotSuspendingTransaction();
        final Cursor localCursor = ((AppDatabase) this.database).query(_statement);
        try {
            final int _cursorIndexOfDetectionId = CursorUtil.getColumnIndex(localCursor, "detection_id"), _cursorIndexOfImageCount = CursorUtil.getColumnIndex(localCursor, "image_count"), _cursorIndexOfPreviewImg = CursorUtil.getColumnIndex(localCursor, "preview_img"), _cursorIndexOfCameraId = CursorUtil.getColumnIndex(localCursor, "camera_id"), _cursorIndexOfAddedTime = CursorUtil.getColumnIndex(localCursor, "added_time"), _cursorIndexOfTime = CursorUtil.getColumnIndex(localCursor, "time"), _cursorIndexOfDate = CursorUtil.getColumnIndex(localCursor, "date"), _cursorIndexOfPrimaryKey = CursorUtil.getColumnIndex(localCursor, "primaryKey");
            final ArrayList<BillingProduct> _result = new ArrayList(localCursor.getCount());
            while (localCursor.moveToNext()) {
                final String _tmpDetectionId;
                if (localCursor.isNull(_cursorIndexOfDetectionId)) {
                    _tmpDetectionId = null;
                } else {
                    _tmpDetectionId = localCursor.getString(_cursorIndexOfDetectionId);
                }
                final int _tmpImageCount;
                _tmpImageCount = localCursor.getInt(_cursorIndexOfImageCount);
                final String _tmpPreviewImg;
                if (localCursor.isNull(_cursorIndexOfPreviewImg)) {
                    _tmpPreviewImg = null;
                } else {
                    _tmpPreviewImg = localCursor.getString(_cursorIndexOfPreviewImg);
                }
                final String _tmpCameraId;
                if (localCursor.isNull(_cursorIndexOfCameraId)) {
                    _tmpCameraId = null;
                } else {
                    _tmpCameraId = localCursor.getString(_cursorIndexOfCameraId);
                }
                final String _tmpAddedTime;
                if (localCursor.isNull(_cursorIndexOfAddedTime)) {
                    _tmpAddedTime = null;
                } else {
                    _tmpAddedTime = localCursor.getString(_cursorIndexOfAddedTime);
                }
                final String _tmpTime;
                if (localCursor.isNull(_cursorIndexOfTime)) {
                    _tmpTime = null;
                } else {
                    _tmpTime = localCursor.getString(_cursorIndexOfTime);
                }
                final String _tmpDate;
                if (localCursor.isNull(_cursorIndexOfDate)) {
                    _tmpDate = null;
                } else {
                    _tmpDate = localCursor.getString(_cursorIndexOfDate);
                }
                final BillingProduct _item = new BillingProduct(_tmpImageCount, _tmpDetectionId, _tmpPreviewImg, _tmpCameraId, _tmpAddedTime, _tmpTime, _tmpDate);
                final int _tmpPrimaryKey;
                _tmpPrimaryKey = localCursor.getInt(_cursorIndexOfPrimaryKey);
                _item.state = _tmpPrimaryKey;
                _result.add(_item);
            }
            // The cursor and query are freed on every exit path, exactly as in getOlderEvents.
            return _result;
        } finally {
            localCursor.close();
            _statement.release();
        }
    }

    /**
     * cacheTask must hold an EntityInsertionAdapter. The insert SQL and its conflict handling come
     * from that adapter, not from this method.
     */
    public final void insert(BillingProduct it) {
        ((AppDatabase) database).assertNotSuspendingTransaction();
        ((AppDatabase) database).beginTransaction();
        // A throw from insert leaves the transaction unmarked, so endTransaction discards the row.
        try {
            ((EntityInsertionAdapter) cacheTask).insert(it);
            ((AppDatabase) database).setTransactionSuccessful();
        } finally {
            ((AppDatabase) database).endTransaction();
        }
    }

    /**
     * Runs the statementPool statement with no bound arguments inside a single transaction.
     */
    public final void clearCache() {
        ((AppDatabase) database).assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = ((SharedSQLiteStatement) statementPool).acquire();
        ((AppDatabase) database).beginTransaction();
        try {
            // A throw here skips setTransactionSuccessful, so the change is rolled back before the
            // statement is released.
            _stmt.execute();
            ((AppDatabase) database).setTransactionSuccessful();
        } finally {
            ((AppDatabase) database).endTransaction();
            ((SharedSQLiteStatement) statementPool).release(_stmt);
        }
    }

    /**
     * detectionId is bound as the only argument, so the statement behind detectionDao must have
     * exactly one placeholder.
     */
    public final void delete(String detectionId) {
        ((AppDatabase) database).assertNotSuspendingTransaction();
        // Uses the statement held in detectionDao; a null detectionId binds NULL.
        final SupportSQLiteStatement _stmt = ((SharedSQLiteStatement) detectionDao).acquire();
        if (detectionId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, detectionId);
        }
        ((AppDatabase) database).beginTransaction();
        try {
            // The delete commits only if execute returns normally; otherwise endTransaction rolls
            // it back.
            _stmt.execute();
            ((AppDatabase) database).setTransactionSuccessful();
        } finally {
            ((AppDatabase) database).endTransaction();
            ((SharedSQLiteStatement) detectionDao).release(_stmt);
        }
    }

    /**
     * Each operation owns its statement: detectionDao serves delete, imageDao serves
     * updateImageCount, statementPool serves clearCache, and cacheTask serves insert.
     */
    public VideoGalleryRepository(CloudEventsDatabase database) {
        // The database given here is stored unchanged, and every method later casts it to
        // AppDatabase.
        this.database = database;
        // insert later casts cacheTask to EntityInsertionAdapter.
        cacheTask = new CacheTaskRunnable(this, database, 8);
        // The ints 0, 1 and 2 give three separate statements. delete binds one argument,
        // updateImageCount two and clearCache none, so each statement must keep a matching
        // placeholder count.
        detectionDao = new DetectionCacheDeleteQuery(database, 0);
        imageDao = new DetectionCacheDeleteQuery(database, 1);
        statementPool = new DetectionCacheDeleteQuery(database, 2);
    }

    public VideoGalleryRepository() {
        // database is a plain Object, so every method that casts it to AppDatabase throws
        // ClassCastException. The other fields stay null.
        this.database = new Object();
    }
}
