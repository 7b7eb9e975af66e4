package app.core;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** The shared statements of UploadCacheDao on images_upload_cache, one per mode. */
public final class UploadCacheStatement extends SharedSQLiteStatement {
    public final int mode;

    public UploadCacheStatement(RoomDatabase database, int mode) {
        super(database);
        this.mode = mode;
    }

    @Override
    protected final String createQuery() {
        switch (mode) {
            case 0:
                return "DELETE FROM images_upload_cache WHERE image_file_path = ?";
            case 1:
                // Binds the status name, then the image file path.
                return "UPDATE images_upload_cache SET upload_status = ? WHERE image_file_path = ?";
            default:
                return "DELETE FROM images_upload_cache";
        }
    }
}
