/*
 * Runs media cleanup for UploadJob events delivered by EventBus on a background thread. Kind 1
 * deletes video entries and kind 2 deletes image entries; any other kind does nothing. Each run
 * reads the smallest detection_id from the matching table and lists the folder named after it
 * under the storage path. It then passes each entry's absolute path to a DatabaseHelper delete
 * method. One lock serializes runs, and failures are printed and recorded in Crashlytics rather
 * than thrown.
 */
package app.core;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.Application;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class LocalMediaCleaner {
    /**
     * Shared by every event delivered to this instance. An event that cannot take it within one
     * second is dropped without any cleanup.
     */
    public final ReentrantLock lock = new ReentrantLock();

    /**
     * With BACKGROUND mode, EventBus calls this off the main thread, which matters because the
     * database and file work below blocks.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(UploadJob uploadJob) {
        try {
            // tryLock can throw InterruptedException; the outer catch logs it, and the finally
            // block then sees the lock is not held and skips unlock.
            if (!this.lock.tryLock(1000, TimeUnit.MILLISECONDS)) {
                return;
            }
            int i = uploadJob.kind;
            // Stays null unless the query returns a row, and null or empty means no files are
            // touched.
            String quote = null;
            if (i == 1) {
                try {
                    // A new helper is opened per event and closed on both the normal path and the
                    // failure path.
                    SQLiteOpenHelper databaseHelper = new DatabaseHelper(Application.instance);
                    try {
                        SQLiteDatabase readableDatabase = databaseHelper.getReadableDatabase();
                        // If the handle is closed or read-only, no id is read, but the database is
                        // still closed below.
                        if (readableDatabase.isOpen() && !readableDatabase.isReadOnly()) {
                            try {
                                // The subquery yields the smallest id. On an empty table MIN is
                                // NULL, the equality matches no row, and moveToFirst returns
                                // false, so quote stays null.
                                Cursor rawQuery = readableDatabase.rawQuery("SELECT detection_id FROM local_event_videos WHERE detection_id = ( SELECT MIN(detection_id) FROM local_event_videos)", null);
                                String string = null;
                                try {
                                    if (rawQuery.moveToFirst()) {
                                        string = rawQuery.getString(0);
                                    }
                                } catch (Throwable th) {
                                    // The cursor is closed before the error is rethrown, and a
                                    // failure while closing is kept as a suppressed exception. The
                                    // catch below logs the error and leaves quote null.
                                    if (rawQuery != null) {
                                        try {
                                            rawQuery.close();
                                        } catch (Throwable th2) {
                                            th.addSuppressed(th2);
                                        }
                                    }
                                    throw th;
                                }
                                rawQuery.close();
                                quote = string;
                            } catch (Exception e) {
                                e.printStackTrace();
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }
                        }
                        // The read handle is closed before any file work; the writable handle is
                        // opened separately later and only if there are entries to delete.
                        readableDatabase.close();
                        if (quote != null && quote.length() > 0) {
                            int storageType = AppUtils2.getStorageType();
                            // Deletion is skipped whenever ErrorLogger.isBlocked returns true for
                            // this storage type with argument 1.
                            if (!ErrorLogger.isBlocked(storageType, 1)) {
                                String storagePath = AppUtils2.getStoragePath(storageType);
                                // The path is plain concatenation, so the storage path must end
                                // with a separator. For example, "/x/" plus "local_videos/" plus
                                // "42" gives "/x/local_videos/42".
                                File file = new File(storagePath + "local_videos/" + quote);
                                if (file.exists() && file.isDirectory()) {
                                    File[] listFiles = file.listFiles();
                                    // A missing, empty or unreadable folder deletes nothing.
                                    if (listFiles != null && listFiles.length != 0) {
                                        // If a delete throws, the loop stops before
                                        // writableDatabase.close(). The catch below then closes
                                        // the helper, and the error is logged one level up.
                                        SQLiteDatabase writableDatabase = databaseHelper.getWritableDatabase();
                                        for (File file2 : listFiles) {
                                            // Each entry is deleted with its row, including subfolders.
                                            // Null entries are skipped.
                                            if (file2 != null) {
                                                file2.getAbsolutePath();
                                                // Each entry's absolute path is passed to
                                                // DatabaseHelper.deleteVideo, which decides how the
                                                // row and file are removed.
                                                DatabaseHelper.deleteVideo(writableDatabase, file2.getAbsolutePath());
                                            }
                                        }
                                        writableDatabase.close();
                                    }
                                }
                            }
                        }
                    } catch (Throwable th3) {
                        // The helper is closed on any Throwable and the error is rethrown.
                        // Exceptions are logged by the next catch; Errors leave the method, but
                        // the finally block still releases the lock.
                        try {
                            databaseHelper.close();
                        } catch (Throwable th4) {
                            th3.addSuppressed(th4);
                        }
                        throw th3;
                    }
                    databaseHelper.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e2);
                }
            } else if (i == 2) {
                try {
                    SQLiteOpenHelper databaseHelper2 = new DatabaseHelper(Application.instance);
                    try {
                        SQLiteDatabase readableDatabase2 = databaseHelper2.getReadableDatabase();
                        if (readableDatabase2.isOpen() && !readableDatabase2.isReadOnly()) {
                            try {
                                Cursor rawQuery2 = readableDatabase2.rawQuery("SELECT detection_id FROM local_event_images WHERE detection_id = ( SELECT MIN(detection_id) FROM local_event_images)", null);
                                String string2 = null;
                                try {
                                    if (rawQuery2.moveToFirst()) {
                                        string2 = rawQuery2.getString(0);
                                    }
                                } catch (Throwable th5) {
                                    if (rawQuery2 != null) {
                                        try {
                                            rawQuery2.close();
                                        } catch (Throwable th6) {
                                            th5.addSuppressed(th6);
                                        }
                                    }
                                    throw th5;
                                }
                                rawQuery2.close();
                                quote = string2;
                            } catch (Exception e4) {
                                e4.printStackTrace();
                                FirebaseCrashlytics.getInstance().recordException(e4);
                            }
                        }
                        readableDatabase2.close();
                        if (quote != null && quote.length() > 0) {
                            int storageType2 = AppUtils2.getStorageType();
                            if (!ErrorLogger.isBlocked(storageType2, 1)) {
                                String storagePath2 = AppUtils2.getStoragePath(storageType2);
                                File file3 = new File(storagePath2 + "local_images/" + quote);
                                if (file3.exists() && file3.isDirectory()) {
                                    File[] listFiles2 = file3.listFiles();
                                    if (listFiles2 != null && listFiles2.length != 0) {
                                        SQLiteDatabase writableDatabase2 = databaseHelper2.getWritableDatabase();
                                        for (File file4 : listFiles2) {
                                            if (file4 != null) {
                                                file4.getAbsolutePath();
                                                // Image entries are removed one by one by absolute
                                                // path, mirroring the video loop.
                                                DatabaseHelper.deleteImage(writableDatabase2, file4.getAbsolutePath());
                                            }
                                        }
                                        writableDatabase2.close();
                                    }
                                }
                            }
                        }
                    } catch (Throwable th7) {
                        try {
                            databaseHelper2.close();
                        } catch (Throwable th8) {
                            th7.addSuppressed(th8);
                        }
                        throw th7;
                    }
                    databaseHelper2.close();
                } catch (Exception e6) {
                    e6.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e6);
                }
            }
        } catch (Exception e7) {
            // Catches exceptions from tryLock and anything the inner handlers rethrow, so the
            // subscriber never throws an Exception back to EventBus.
            e7.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e7);
        } finally {
            // The lock is only held when tryLock succeeded
            if (this.lock.isHeldByCurrentThread()) {
                this.lock.unlock();
            }
        }
    }
}
