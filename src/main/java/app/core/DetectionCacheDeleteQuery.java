/*
 * Room shared statement on images_download_cache. createQuery picks its SQL by mode, and any mode
 * other than 0 or 1 clears the whole table.
 */
package app.core;

import androidx.room.SharedSQLiteStatement;

import com.velvetro.eye.cloud_events.CloudEventsDatabase;

public final class DetectionCacheDeleteQuery extends SharedSQLiteStatement {
    public final int mode;

    public DetectionCacheDeleteQuery(CloudEventsDatabase database, int mode) {
        super(database);
        this.mode = mode;
    }

    @Override
    protected final String createQuery() {
        switch (mode) {
            case 0: {
                // The detection_id pattern is bound as argument 1. Because the match uses LIKE, a
                // % or _ in the bound value acts as a wildcard.
                return "DELETE FROM images_download_cache WHERE images_download_cache.detection_id LIKE ?";
            }
            case 1: {
                // Argument 1 is the new image_count and argument 2 is the detection_id pattern.
                return "UPDATE images_download_cache SET image_count = ? WHERE images_download_cache.detection_id LIKE ?";
            }
            default: {
                return "DELETE FROM images_download_cache";
            }
        }
    }
}
