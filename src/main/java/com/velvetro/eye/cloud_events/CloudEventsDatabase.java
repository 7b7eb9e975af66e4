package com.velvetro.eye.cloud_events;

import android.content.Context;

import com.velvetro.eye.Application;

import java.io.File;

import app.core.AppDatabase;
import app.core.AppLog;
import app.core.ClosedMarker;
import app.core.DatabaseBuilder;
import app.core.DeviceInfo;
import app.core.EventVideoStore;
import app.core.SqlStatement;
import app.core.StatementPool;
import app.core.UploadCacheDao;
import app.core.VideoGalleryRepository;
import app.core.VideoUploadCacheDao;

public abstract class CloudEventsDatabase extends AppDatabase {

    public static volatile CloudEventsDatabase instance;

    public abstract EventVideoStore getImageUploadDao();

    public abstract VideoUploadCacheDao getVideoUploadDao();

    public abstract VideoGalleryRepository getImageDownloadDao();

    public abstract UploadCacheDao getVideoDownloadDao();

    /**
     * Empties the four cache tables, then deletes the cloud_images and cloud_videos folders. It
     * creates the instance first if none exists yet.
     */
    public static void clearCloudCaches() {
        if (instance == null) {
            getInstance(Application.appContext);
        }

        // Exceptions from the table deletes are not caught. A failure here skips the remaining
        // tables and both folder deletes.
        instance.getImageUploadDao().deleteAllVideos();
        // Delete every row of the table inside a transaction
        VideoUploadCacheDao videoUploadDao = instance.getVideoUploadDao();
        ((AppDatabase) videoUploadDao.database).assertNotMainThread();
        // The statement is taken from the pool before the transaction begins and released in
        // finally. It therefore always returns to the pool, even when the delete throws.
        SqlStatement videoUploadStatement = ((StatementPool) videoUploadDao.deleteAllStatement).acquire();
        ((AppDatabase) videoUploadDao.database).beginTransaction();
        try {
            videoUploadStatement.executeUpdateDelete();
            ((AppDatabase) videoUploadDao.database).setTransactionSuccessful();
        } finally {
            ((AppDatabase) videoUploadDao.database).endTransaction();
            ((StatementPool) videoUploadDao.deleteAllStatement).release(videoUploadStatement);
        }

        instance.getImageDownloadDao().deleteAllVideos();
        // Delete every row of the table inside a transaction
        UploadCacheDao videoDownloadDao = instance.getVideoDownloadDao();
        ((AppDatabase) videoDownloadDao.database).assertNotMainThread();
        SqlStatement videoDownloadStatement = ((StatementPool) videoDownloadDao.deleteAllStatement).acquire();
        ((AppDatabase) videoDownloadDao.database).beginTransaction();
        try {
            videoDownloadStatement.executeUpdateDelete();
            ((AppDatabase) videoDownloadDao.database).setTransactionSuccessful();
        } finally {
            ((AppDatabase) videoDownloadDao.database).endTransaction();
            ((StatementPool) videoDownloadDao.deleteAllStatement).release(videoDownloadStatement);
        }

        // Each folder delete has its own catch. A failure on the images folder is only logged and
        // does not stop the videos folder from being deleted.
        try {
            DeviceInfo.deleteRecursive(new File(DeviceInfo.getStoragePath(1) + "cloud_images"));
        } catch (Exception e) {
            AppLog.log(e, e);
        }

        try {
            DeviceInfo.deleteRecursive(new File(DeviceInfo.getStoragePath(1) + "cloud_videos"));
        } catch (Exception e) {
            AppLog.log(e, e);
        }
    }

    public static CloudEventsDatabase getInstance(Context context) {
        synchronized (CloudEventsDatabase.class) {
            if (instance == null) {
                DatabaseBuilder builder = ClosedMarker.databaseBuilder(context.getApplicationContext(),
                        CloudEventsDatabase.class, "cloud_events_db");
                // Unlike the billing database, this one allows queries on the main thread.
                builder.allowMainThreadQueries = true;
                builder.requireMigration = false;
                // No migration is required, and a downgrade may drop and recreate the tables,
                // losing their rows.
                builder.allowDestructiveMigrationOnDowngrade = true;
                instance = (CloudEventsDatabase) builder.build();
            }
            return instance;
        }
    }
}
