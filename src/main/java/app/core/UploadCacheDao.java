/*
 * Serves three roles that share five untyped fields, chosen by the constructor used. The database
 * role inserts cache rows through an insertion adapter, updates or deletes rows through shared
 * statements, and reads every row back, turning stored status names into codes 1 to 3. The view
 * role inflates the events layout and binds four child views, throwing if any is missing. The
 * callback role answers a lookup response by passing its first entry and the stored objects on, or
 * by reporting an error. Each method casts fields to the types of one role, so calling it on an
 * object built for another role throws ClassCastException.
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
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.firebase_auth_api.zzrx;
import com.google.android.gms.internal.firebase_auth_api.zzts;
import com.google.android.gms.internal.firebase_auth_api.zzux;
import com.google.android.gms.internal.firebase_auth_api.zzuy;
import com.google.android.gms.internal.firebase_auth_api.zzwh;
import com.google.android.gms.internal.firebase_auth_api.zzwj;
import com.google.android.gms.internal.firebase_auth_api.zzwq;
import com.google.android.gms.internal.firebase_auth_api.zzxg;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.velvetro.eye.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared holder whose role depends on the constructor used: the view binding of the events
 * screen, the access object of the images upload cache, or a callback of a Firebase user lookup.
 */
public final class UploadCacheDao implements zzuy {
    /** Root view, database or lookup callback. */
    public final Object root;
    /** Loading bar, insert adapter or token data. */
    public final Object loadingBar;
    /** Progress bar, delete statement or lookup request. */
    public final Object progressBar;
    /** Recycler view, status update statement or lookup result. */
    public final Object recyclerView;
    /** Status text view, third statement or lookup client. */
    public final Object statusTextView;

    /**
     * In this role, progressBar deletes by image file path, recyclerView updates the status by image
     * file path and statusTextView empties the table.
     */
    public UploadCacheDao(AppDatabase database) {
        // root keeps the database so each method can check the thread and open transactions on it.
        // The adapter and statements built below are tied to this same database.
        this.root = database;
        // insert casts this object to EntityInsertionAdapter, so it must be one.
        loadingBar = new CacheTaskRunnable(this, database, 10);
        // deleteByPath uses progressBar and updateStatus uses recyclerView, so swapping these
        // constructions would run the wrong statement.
        progressBar = new UploadCacheStatement(database, 0);
        recyclerView = new UploadCacheStatement(database, 1);
        statusTextView = new UploadCacheStatement(database, 2);
    }

    /**
     * assertNotMainThread runs first, so a main-thread call fails before any database work. If the
     * insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls the
     * insert back.
     */
    public final void insert(CloudEvent cloudEvent) {
        ((AppDatabase) root).assertNotMainThread();
        ((AppDatabase) root).beginTransaction();
        try {
            ((EntityInsertionAdapter) loadingBar).insert(cloudEvent);
            ((AppDatabase) root).setTransactionSuccessful();
        } finally {
            ((AppDatabase) root).endTransaction();
        }
    }

    /**
     * uploadStatus uses the codes of uploadStatusToString and is bound as parameter 1, with key as
     * parameter 2. A status of 0 or a null key binds SQL NULL. Example: updateStatus(3, path)
     * binds UPLOAD_COMPLETE.
     */
    public final void updateStatus(int uploadStatus, String key) {
        ((AppDatabase) root).assertNotMainThread();
        // acquire borrows the shared compiled statement. The finally block releases it after the
        // transaction ends, so the next call can reuse it.
        SupportSQLiteStatement statement = ((SharedSQLiteStatement) recyclerView).acquire();
        if (uploadStatus == 0) {
            statement.bindNull(1);
        } else {
            // An unknown code throws IllegalArgumentException here, before any transaction is
            // opened.
            statement.bindString(1, uploadStatusToString(uploadStatus));
        }
        if (key == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, key);
        }
        ((AppDatabase) root).beginTransaction();
        try {
            // The affected row count is discarded, so a key that matches no row fails silently.
            statement.executeUpdateDelete();
            ((AppDatabase) root).setTransactionSuccessful();
        } finally {
            ((AppDatabase) root).endTransaction();
            ((SharedSQLiteStatement) recyclerView).release(statement);
        }
    }

    /** Maps an upload status (1-based, 0 for none) to its stored name. */
    public final String uploadStatusToString(int uploadStatus) {
        // Zero maps to null, the mirror of getAllCacheEntries turning a NULL column into 0.
        if (uploadStatus == 0) {
            return null;
        }
        // Subtracting 1 makes codes 1, 2 and 3 select the three names. Negative codes and codes
        // above 3 fall to the default and throw, and the reverse mapping in getAllCacheEntries
        // must stay in step.
        switch (uploadStatus - 1) {
            case 0:
                return "NOT_UPLOADING";
            case 1:
                return "UPLOADING";
            case 2:
                return "UPLOAD_COMPLETE";
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + uploadStatus);
        }
    }

    /**
     * Binds the path as parameter 1, or NULL if it is null, runs the delete in a transaction, and
     * releases the statement afterwards.
     */
    public final void deleteByPath(String imageFilePath) {
        ((AppDatabase) root).assertNotMainThread();
        SupportSQLiteStatement statement = ((SharedSQLiteStatement) progressBar).acquire();
        if (imageFilePath == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, imageFilePath);
        }
        ((AppDatabase) root).beginTransaction();
        try {
            statement.executeUpdateDelete();
            ((AppDatabase) root).setTransactionSuccessful();
        } finally {
            ((AppDatabase) root).endTransaction();
            ((SharedSQLiteStatement) progressBar).release(statement);
        }
    }

    public final ArrayList<CloudEvent> getAllCacheEntries() {
        // The query takes no bind arguments, hence 0. It is released in finally together with the
        // cursor.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM images_upload_cache", 0);
        ((AppDatabase) root).assertNotMainThread();
        Cursor cursor = ((AppDatabase) root).query(query);
        try {
            // Columns are looked up by name, so their order in the table does not matter. A
            // missing column throws IllegalArgumentException before any row is read.
            int videoIndexColumn = CursorUtil.getColumnIndexOrThrow(cursor, "video_index");
            int imageFilePathColumn = CursorUtil.getColumnIndexOrThrow(cursor, "image_file_path");
            int cameraUidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "camera_uid");
            int detectionIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "detection_id");
            int deviceModelColumn = CursorUtil.getColumnIndexOrThrow(cursor, "device_model");
            int timeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            int dateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            int uploadStatusColumn = CursorUtil.getColumnIndexOrThrow(cursor, "upload_status");
            int primaryKeyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "primaryKey");
            // The cursor's row count sizes the list up front.
            ArrayList<CloudEvent> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                int videoIndex = cursor.getInt(videoIndexColumn);
                String imageFilePath = cursor.isNull(imageFilePathColumn) ? null : cursor.getString(imageFilePathColumn);
                String cameraUid = cursor.isNull(cameraUidColumn) ? null : cursor.getString(cameraUidColumn);
                String detectionId = cursor.isNull(detectionIdColumn) ? null : cursor.getString(detectionIdColumn);
                String deviceModel = cursor.isNull(deviceModelColumn) ? null : cursor.getString(deviceModelColumn);
                String time = cursor.isNull(timeColumn) ? null : cursor.getString(timeColumn);
                String date = cursor.isNull(dateColumn) ? null : cursor.getString(dateColumn);
                // There is no isNull check here. getString returns null for a NULL column, and
                // that null maps to code 0.
                String statusName = cursor.getString(uploadStatusColumn);
                int uploadStatus;
                if (statusName == null) {
                    uploadStatus = 0;
                } else {
                    // Example: a stored UPLOADING becomes 2, which uploadStatusToString turns back
                    // into UPLOADING. An unknown name throws and aborts the whole read, but
                    // finally still closes the cursor.
                    switch (statusName) {
                        case "UPLOADING":
                            uploadStatus = 2;
                            break;
                        case "UPLOAD_COMPLETE":
                            uploadStatus = 3;
                            break;
                        case "NOT_UPLOADING":
                            uploadStatus = 1;
                            break;
                        default:
                            throw new IllegalArgumentException("Can't convert value to enum, unknown value: "
                                    + statusName);
                    }
                }
                CloudEvent cloudEvent = new CloudEvent(videoIndex, imageFilePath, cameraUid, detectionId,
                        deviceModel, time, date, uploadStatus);
                // primaryKey is not a constructor argument, so it is assigned after construction.
                cloudEvent.primaryKey = cursor.getInt(primaryKeyColumn);
                list.add(cloudEvent);
            }
            return list;
        } finally {
            // Closing the cursor and releasing the query happen even when a row fails to map.
            cursor.close();
            query.release();
        }
    }

    @NonNull
    public static UploadCacheDao inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the caller must add the returned root to parent itself.
        View root = inflater.inflate(R.layout.events_fragment_layout, parent, false);
        // id is advanced before each lookup. When one returns null, id then names the first
        // missing view in the exception.
        int id = R.id.loading_bar;
        LinearProgressIndicator loadingBar = (LinearProgressIndicator) ViewFinder.findChildViewById(root, R.id.loading_bar);
        if (loadingBar != null) {
            id = R.id.progressbar;
            ContentLoadingProgressBar progressBar = (ContentLoadingProgressBar) ViewFinder.findChildViewById(root, R.id.progressbar);
            if (progressBar != null) {
                id = R.id.recyclerview;
                RecyclerView recyclerView = (RecyclerView) ViewFinder.findChildViewById(root, R.id.recyclerview);
                if (recyclerView != null) {
                    id = R.id.status_text_view;
                    MaterialTextView statusTextView = (MaterialTextView) ViewFinder.findChildViewById(root, R.id.status_text_view);
                    if (statusTextView != null) {
                        // root is cast to ConstraintLayout, so the layout's top view must be one.
                        return new UploadCacheDao((ConstraintLayout) root, loadingBar, progressBar, recyclerView, statusTextView);
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void zzb(Object response) {
        // Only the first list entry is used. A null or empty list instead reports No users to the
        // callback held in root.
        List list = ((zzwh) response).zzb();
        if (list != null && !list.isEmpty()) {
            // Each field is cast to the type given by the callback constructor, so this works only
            // on an object built by that constructor.
            zzrx.zzf((zzrx) statusTextView, (zzts) loadingBar, (zzwq) progressBar, (zzwj) list.get(0),
                    (zzxg) recyclerView, (zzux) root);
            return;
        }
        ((zzux) root).zza("No users");
    }

    public UploadCacheDao(ConstraintLayout root, LinearProgressIndicator loadingBar, ContentLoadingProgressBar progressBar,
            RecyclerView recyclerView, MaterialTextView statusTextView) {
        this.root = root;
        this.loadingBar = loadingBar;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.statusTextView = statusTextView;
    }

    /**
     * Fields are not assigned in parameter order: client goes to statusTextView and callback to
     * root, and zzb and zza rely on that placement.
     */
    public UploadCacheDao(zzrx client, zzts token, zzwq request, zzxg result, zzux callback) {
        statusTextView = client;
        root = callback;
        loadingBar = token;
        progressBar = request;
        recyclerView = result;
    }

    /**
     * Forwards the message unchanged to the callback stored in root.
     */
    @Override
    public final void zza(String message) {
        ((zzux) root).zza(message);
    }
}
