package app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velvetro.eye.Application;

import java.io.File;

/**
 * The local gallery's database: the event images and event videos that the camera keeps on this
 * device. Each row names a file; deleting a row deletes its file.
 */
public final class DatabaseHelper extends SQLiteOpenHelper {

    public DatabaseHelper(Context context) {
        super(context, "local_events_db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS local_event_images (id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, time TEXT, image_path TEXT, detection_id TEXT, motion_type TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS local_event_videos (id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, time TEXT, video_path TEXT, detection_id TEXT, camera_id TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Opens the database once, so that its tables exist before the camera saves events. */
    public static void ensureOpen() {
        new DatabaseHelper(Application.instance).getWritableDatabase().close();
    }

    /**
     * Stores one recorded segment. The row holds path, date, time, detection id and camera id in
     * that order, as the recorder builds it.
     */
    public static void insertVideo(VideoGalleryRepository video, SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("video_path", (String) video.database);
        values.put("date", (String) video.cacheTask);
        values.put("time", (String) video.detectionDao);
        values.put("detection_id", (String) video.imageDao);
        values.put("camera_id", (String) video.statementPool);
        db.insert("local_event_videos", null, values);
    }

    /** Deletes the image file and its row; true when a row was deleted. */
    public static boolean deleteImage(SQLiteDatabase db, String imagePath) {
        new File(imagePath).delete();
        return db.delete("local_event_images", "image_path = ?", new String[]{imagePath}) > 0;
    }

    /** Deletes the video file and its row; true when a row was deleted. */
    public static boolean deleteVideo(SQLiteDatabase db, String videoPath) {
        new File(videoPath).delete();
        return db.delete("local_event_videos", "video_path = ?", new String[]{videoPath}) > 0;
    }
}
