package app.core;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** The shared statements of VideoUploadCacheDao on videos_upload_cache, one per mode. */
public final class StatementPoolImpl extends SharedSQLiteStatement {
    public final int mode;

    public StatementPoolImpl(RoomDatabase database, int mode) {
        super(database);
        this.mode = mode;
    }

    @Override
    protected final String createQuery() {
        switch (mode) {
            case 0:
                return "DELETE FROM videos_upload_cache WHERE video_file_path = ?";
            case 1:
                // Binds the status name, then the video file path.
                return "UPDATE videos_upload_cache SET upload_status = ? WHERE video_file_path = ?";
            default:
                return "DELETE FROM videos_upload_cache";
        }
    }
}
