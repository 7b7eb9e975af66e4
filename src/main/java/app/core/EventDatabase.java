package app.core;

import android.database.Cursor;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads local events from DatabaseHelper's tables on its own thread (EventLoadTask) and hands
 * them to the listener.
 */
public final class EventDatabase {
    public final DatabaseHelper dbHelper;
    public final Object listener;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public EventDatabase(DatabaseHelper dbHelper, Object listener) {
        this.dbHelper = dbHelper;
        this.listener = listener;
    }

    /** The videos recorded for one detection, oldest first. */
    public final ArrayList<VideoItem> loadFiles(String detectionId) {
        ArrayList<VideoItem> videos = new ArrayList<>();
        try (Cursor cursor = dbHelper.getReadableDatabase().rawQuery(
                "SELECT video_path, date, time, detection_id FROM local_event_videos WHERE detection_id LIKE ? ORDER BY video_path", new String[]{detectionId})) {
            while (cursor.moveToNext()) {
                videos.add(new VideoItem(new File(cursor.getString(0)), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            }
        }
        return videos;
    }
}
