/*
 * Acts as a Room data access object for the videos_upload_cache table. Through its other
 * constructors, the same class is also a plain holder of five references, with the same five
 * Object fields reused in every role. The database constructor wires an insertion adapter and
 * three shared statements. Each write asserts it is off the main thread, opens a transaction,
 * executes, marks success, and ends the transaction in finally; the statement-based writes also
 * release their statement there. getAllVideos copies every row into VideoUploadRecord objects,
 * turning upload_status text back into status codes, and onFailure casts the fields to Firebase
 * and Activity types.
 */
package app.core;

import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;

import android.app.Activity;
import android.database.Cursor;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.internal.zzbm;
import com.google.firebase.auth.internal.zzf;

import java.util.ArrayList;

public final class VideoUploadCacheDao implements OnFailureListener {
    /**
     * In the DAO role this holds the AppDatabase, in the view role the CoordinatorLayout, and in
     * the listener role the FirebaseAuth; the other four fields are reused in the same way by each
     * constructor.
     */
    public final Object database;

    public final Object insertAdapter;

    public final Object filePathStatement;

    public final Object statusStatement;

    public final Object deleteStatement;

    /**
     * The three statement pools differ only by index 0, 1 and 2. They back deletes by file path,
     * status updates by file path and emptying the table.
     */
    public VideoUploadCacheDao(AppDatabase appDatabase) {
        this.database = appDatabase;
        // CacheTaskRunnable built with code 11 serves as the insertion adapter, and insert() casts
        // it to EntityInsertionAdapter.
        this.insertAdapter = new CacheTaskRunnable(this, appDatabase, 11);
        this.filePathStatement = new StatementPoolImpl(appDatabase, 0);
        this.statusStatement = new StatementPoolImpl(appDatabase, 1);
        this.deleteStatement = new StatementPoolImpl(appDatabase, 2);
    }

    /**
     * Binds the status name as parameter 1 and the key as parameter 2, then executes in its own
     * transaction. Codes 1, 2 and 3 become NOT_UPLOADING, UPLOADING and UPLOAD_COMPLETE through
     * uploadStatusToString.
     */
    public final void updateStatus(int status, String key) {
        ((AppDatabase)this.database).assertNotMainThread();
        SupportSQLiteStatement sqlStatement = ((SharedSQLiteStatement)this.statusStatement).acquire();
        // Status 0 is bound as SQL NULL, which getAllVideos reads back as 0.
        if (status == 0) {
            sqlStatement.bindNull(1);
        } else {
            sqlStatement.bindString(1, this.uploadStatusToString(status));
        }
        if (key == null) {
            sqlStatement.bindNull(2);
        } else {
            sqlStatement.bindString(2, key);
        }
        ((AppDatabase)this.database).beginTransaction();
        try {
            sqlStatement.execute();
            ((AppDatabase)this.database).setTransactionSuccessful();
            return;
        }
        finally {
            ((AppDatabase)this.database).endTransaction();
            ((SharedSQLiteStatement)this.statusStatement).release(sqlStatement);
        }
    }

    /**
     * Writes one record in its own transaction; no statement is acquired here, so finally only
     * ends the transaction.
     */
    public final void insert(VideoUploadRecord videoUploadRecord) {
        ((AppDatabase)this.database).assertNotMainThread();
        ((AppDatabase)this.database).beginTransaction();
        try {
            ((EntityInsertionAdapter)this.insertAdapter).insert(videoUploadRecord);
            ((AppDatabase)this.database).setTransactionSuccessful();
            return;
        }
        finally {
            ((AppDatabase)this.database).endTransaction();
        }
    }

    /**
     * Maps a code by subtracting one and branching on the result: for example 3 gives n2 = 2 and
     * UPLOAD_COMPLETE, 2 gives UPLOADING and 1 gives NOT_UPLOADING. Code 0 returns null, and any
     * other value throws IllegalArgumentException with a description from ErrorLogger.
     */
    public final String uploadStatusToString(int n) {
        if (n != 0) {
            if (n != 0) {
                int n2 = n - 1;
                if (n2 != 0) {
                    if (n2 != 1) {
                        if (n2 == 2) {
                            return "UPLOAD_COMPLETE";
                        }
                        StringBuilder stringBuilder = CodeUtils.newBuilderWith("Can't convert enum to string, unknown enum value: ");
                        stringBuilder.append(ErrorLogger.describe(n));
                        throw new IllegalArgumentException(stringBuilder.toString());
                    }
                    return "UPLOADING";
                }
                return "NOT_UPLOADING";
            }
            throw null;
        }
        return null;
    }

    /**
     * Binds one parameter, and a null key is bound as SQL NULL. It runs in its own transaction,
     * like updateStatus.
     */
    public final void deleteByPath(String key) {
        ((AppDatabase)this.database).assertNotMainThread();
        // The statement comes from the pool built with index 0 and is released back to that same
        // pool in finally.
        SupportSQLiteStatement sqlStatement = ((SharedSQLiteStatement)this.filePathStatement).acquire();
        if (key == null) {
            sqlStatement.bindNull(1);
        } else {
            sqlStatement.bindString(1, key);
        }
        ((AppDatabase)this.database).beginTransaction();
        try {
            sqlStatement.execute();
            ((AppDatabase)this.database).setTransactionSuccessful();
            return;
        }
        finally {
            ((AppDatabase)this.database).endTransaction();
            ((SharedSQLiteStatement)this.filePathStatement).release(sqlStatement);
        }
    }

    public final ArrayList getAllVideos() {
        // The query takes no bind arguments; it is released together with the cursor in finally,
        // after all rows have been copied.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM videos_upload_cache", 0);
        ((AppDatabase)this.database).assertNotMainThread();
        Cursor cursor = ((AppDatabase)this.database).query(query);
        try {
            // Each column index is looked up once by name and throws if the column is absent, so
            // the loop below reads every row by index.
            int videoIndexColumn = CursorUtil.getColumnIndexOrThrow(cursor, "video_index");
            int filePathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "video_file_path");
            int cameraUidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "camera_uid");
            int detectionIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "detection_id");
            int deviceModelColumn = CursorUtil.getColumnIndexOrThrow(cursor, "device_model");
            int timeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            int dateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            int uploadStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "upload_status");
            int primaryKeyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "primaryKey");
            // The list is presized to the row count, so copying never grows it.
            ArrayList<VideoUploadRecord> arrayList = new ArrayList<VideoUploadRecord>(cursor.getCount());
            while (cursor.moveToNext()) {
                int videoIndex = cursor.getInt(videoIndexColumn);
                // Text columns are checked with isNull so SQL NULL becomes Java null, while
                // video_index and primaryKey are read with getInt directly.
                String filePath = cursor.isNull(filePathColumn) ? null : cursor.getString(filePathColumn);
                String cameraUid = cursor.isNull(cameraUidColumn) ? null : cursor.getString(cameraUidColumn);
                String detectionId = cursor.isNull(detectionIdColumn) ? null : cursor.getString(detectionIdColumn);
                String deviceModel = cursor.isNull(deviceModelColumn) ? null : cursor.getString(deviceModelColumn);
                String time = cursor.isNull(timeColumn) ? null : cursor.getString(timeColumn);
                String date = cursor.isNull(dateColumn) ? null : cursor.getString(dateColumn);
                // A NULL upload_status maps to status 0, matching how updateStatus writes
                // status 0.
                String statusName = cursor.getString(uploadStatusColumn);
                int status;
                if (statusName == null) {
                    status = 0;
                } else {
                    // This is the inverse of uploadStatusToString: NOT_UPLOADING gives 1,
                    // UPLOADING 2 and UPLOAD_COMPLETE 3. Any other text throws, which aborts the
                    // whole read with no partial list returned.
                    switch (statusName) {
                        case "UPLOADING":
                            status = 2;
                            break;
                        case "UPLOAD_COMPLETE":
                            status = 3;
                            break;
                        case "NOT_UPLOADING":
                            status = 1;
                            break;
                        default:
                            throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + statusName);
                    }
                }
                VideoUploadRecord record = new VideoUploadRecord(videoIndex, filePath, cameraUid, detectionId, deviceModel, time, date, status);
                // primaryKey is assigned after construction because the record constructor does
                // not take it.
                record.primaryKey = cursor.getInt(primaryKeyColumn);
                arrayList.add(record);
            }
            return arrayList;
        }
        finally {
            // Runs even when an unknown status throws, so the cursor is always closed before the
            // query is released.
            cursor.close();
            query.release();
        }
    }

    /**
     * Casts the fields back to the types the last constructor stored in them: it calls zzf.zzc,
     * then hands the five references to zzf.zzd in their original roles.
     */
    @Override
    public final void onFailure(Exception exception) {
        zzf.zzc();
        // the message is built but not used
        "Problem retrieving SafetyNet Token: ".concat(String.valueOf(exception.getMessage()));
        zzf.zzd((zzf)this.deleteStatement, (FirebaseAuth)this.database, (zzbm)this.insertAdapter, (Activity)this.filePathStatement, (TaskCompletionSource)this.statusStatement);
    }

    /**
     * Keeps a coordinator layout, app bar, pager, tab bar and toolbar in the five shared fields,
     * in that order.
     */
    public VideoUploadCacheDao(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, ViewPager2 viewPager, TabLayout tabLayout, MaterialToolbar toolbar) {
        this.database = coordinatorLayout;
        this.insertAdapter = appBarLayout;
        this.filePathStatement = viewPager;
        this.statusStatement = tabLayout;
        this.deleteStatement = toolbar;
    }

    /**
     * Stores the arguments that onFailure later passes to zzf.zzd; each lands in the field whose
     * cast in onFailure matches its type.
     */
    public VideoUploadCacheDao(zzf helper, FirebaseAuth auth, zzbm clientData, Activity activity, TaskCompletionSource callback) {
        this.deleteStatement = helper;
        this.database = auth;
        this.insertAdapter = clientData;
        this.filePathStatement = activity;
        this.statusStatement = callback;
    }
}
