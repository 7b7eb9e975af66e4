/*
 * Keeps one Room database per process, "cloud_events_db", which exposes four DAOs for the image
 * and video upload and download caches. getInstance creates this singleton under a class lock.
 * clearCloudCaches first builds the database from Application.instance if needed. It then empties
 * the four caches in a fixed order and finally deletes the "cloud_images" and "cloud_videos"
 * folders.
 */
package com.velvetro.eye.cloud_events;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velvetro.eye.Application;

import java.io.File;

import app.core.AppDatabase;
import app.core.ErrorLogger;
import app.core.AppUtils2;
import app.core.EventVideoStore;
import app.core.UploadCacheDao;
import app.core.VideoGalleryRepository;
import app.core.VideoUploadCacheDao;

public abstract class CloudEventsDatabase extends AppDatabase {

    public static volatile CloudEventsDatabase instance;

    public abstract EventVideoStore getImageUploadDao();

    public abstract VideoUploadCacheDao getVideoUploadDao();

    public abstract VideoGalleryRepository getImageDownloadDao();

    public abstract UploadCacheDao getVideoDownloadDao();

    public static void clearCloudCaches() {
        // This null check is not locked, but getInstance repeats it under the lock, so a
        // concurrent first call still produces only one database.
        if (instance == null) {
            getInstance(Application.instance);
        }

        instance.getImageUploadDao().deleteAll();
        // Delete every row of the table inside a transaction
        VideoUploadCacheDao videoUploadDao = instance.getVideoUploadDao();
        ((AppDatabase) videoUploadDao.database).assertNotMainThread();
        // The shared statement is acquired before the transaction begins and released in finally
        // after endTransaction, so it goes back to the DAO even when the delete throws.
        SupportSQLiteStatement videoUploadStatement = ((SharedSQLiteStatement) videoUploadDao.deleteStatement).acquire();
        ((AppDatabase) videoUploadDao.database).beginTransaction();
        try {
            // If this delete throws, setTransactionSuccessful is skipped and endTransaction rolls
            // the delete back. The exception then leaves clearCloudCaches, so the remaining caches
            // and both folders stay untouched.
            videoUploadStatement.executeUpdateDelete();
            ((AppDatabase) videoUploadDao.database).setTransactionSuccessful();
        } finally {
            ((AppDatabase) videoUploadDao.database).endTransaction();
            ((SharedSQLiteStatement) videoUploadDao.deleteStatement).release(videoUploadStatement);
        }

        instance.getImageDownloadDao().clearCache();
        // Delete every row of the table inside a transaction
        UploadCacheDao videoDownloadDao = instance.getVideoDownloadDao();
        ((AppDatabase) videoDownloadDao.root).assertNotMainThread();
        // This follows the same acquire, transaction and release pattern as the video-upload
        // delete. Here root holds the database and statusTextView holds the shared delete
        // statement.
        SupportSQLiteStatement videoDownloadStatement = ((SharedSQLiteStatement) videoDownloadDao.statusTextView).acquire();
        ((AppDatabase) videoDownloadDao.root).beginTransaction();
        try {
            videoDownloadStatement.executeUpdateDelete();
            ((AppDatabase) videoDownloadDao.root).setTransactionSuccessful();
        } finally {
            ((AppDatabase) videoDownloadDao.root).endTransaction();
            ((SharedSQLiteStatement) videoDownloadDao.statusTextView).release(videoDownloadStatement);
        }

        try {
            // Each folder is deleted inside its own try, so a failure on "cloud_images" is logged
            // and "cloud_videos" is still attempted. File errors are logged and never thrown to
            // the caller.
            AppUtils2.deleteRecursive(new File(AppUtils2.getStoragePath(1) + "cloud_images"));
        } catch (Exception e) {
            ErrorLogger.log(e, e);
        }

        try {
            AppUtils2.deleteRecursive(new File(AppUtils2.getStoragePath(1) + "cloud_videos"));
        } catch (Exception e) {
            ErrorLogger.log(e, e);
        }
    }

    public static CloudEventsDatabase getInstance(Context context) {
        synchronized (CloudEventsDatabase.class) {
            if (instance == null) {
                RoomDatabase.Builder<CloudEventsDatabase> builder = Room.databaseBuilder(context.getApplicationContext(),
                        CloudEventsDatabase.class, "cloud_events_db");
                // Main-thread queries are allowed, so DAO calls on this database are not forced
                // onto a background thread.
                builder.allowMainThreadQueries();
                builder.fallbackToDestructiveMigration();
                instance = builder.build();
            }
            return instance;
        }
    }
}
