/*
 * Supplies one reusable Room delete statement on videos_download_cache, its SQL chosen by mode: 0
 * removes one event video's rows, 1 removes rows whose camera_id matches a LIKE pattern, and any
 * other value empties the table.
 */
package app.core;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** The shared statements of EventVideoStore on videos_download_cache, one per mode. */
public final class ProviderFactory extends SharedSQLiteStatement {
    public final int mode;

    public ProviderFactory(RoomDatabase database, int mode) {
        super(database);
        this.mode = mode;
    }

    @Override
    protected final String createQuery() {
        switch (mode) {
            case 0:
                return "DELETE FROM videos_download_cache WHERE event_video_id = ?";
            case 1:
                return "DELETE FROM videos_download_cache WHERE camera_id LIKE ?";
            default:
                return "DELETE FROM videos_download_cache";
        }
    }
}
