/*
 * Gives Room the insert statement and its argument binding for one of six tables, chosen once by
 * tag. Room calls createQuery to compile the statement, then bind for each entity it inserts, so
 * both switches must agree on the tag's table and column order. A primaryKey of 0 is sent as NULL,
 * so such a row never matches a stored key.
 */
package app.core;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velvetro.eye.trustcircle.TrustCirclePerson;

/**
 * The insertion adapters of the app's DAOs, one per tag: 7 subscriptions (PurchaseRecord), 8
 * images_download_cache (BillingProduct), 9 videos_download_cache (DetectionRecord), 10
 * images_upload_cache (CloudEvent), 11 videos_upload_cache (VideoUploadRecord) and any other tag
 * trust_circle (TrustCirclePerson). dao is the DAO that owns the adapter; the upload caches
 * store their status through its converter. A row with the key of a stored one replaces it.
 */
public final class CacheTaskRunnable extends EntityInsertionAdapter {
    /**
     * Only the upload-cache tags read it, and they cast it: 10 needs an UploadCacheDao, 11 a
     * VideoUploadCacheDao.
     */
    public final Object dao;
    /**
     * Fixed at construction and read by both createQuery and bind; it must name the table whose
     * entity class the caller inserts, or bind's cast throws ClassCastException.
     */
    public final int tag;

    public CacheTaskRunnable(Object dao, RoomDatabase database, int tag) {
        super(database);
        this.dao = dao;
        this.tag = tag;
    }

    @Override
    protected final String createQuery() {
        // Each statement's placeholders follow its column list, and bind fills them by that
        // position, so a column added or moved here must move in bind's matching case too.
        switch (tag) {
            case 7:
                // The last placeholder is wrapped in nullif, so a record whose primaryKey is 0
                // reaches SQLite with a NULL key and cannot replace a stored row on that key.
                return "INSERT OR REPLACE INTO `subscriptions` (`subscription_state`,`subscription_valid`,`purchase_token`,`order_id`,`uid`,`email`,`account_id`,`auto_renewing`,`sku`,`active_until_millis`,`is_entitlement_active`,`is_grace_period`,`is_account_hold`,`is_purchase_acknowledged`,`primaryKey`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            case 8:
                return "INSERT OR REPLACE INTO `images_download_cache` (`detection_id`,`image_count`,`preview_img`,`camera_id`,`added_time`,`time`,`date`,`primaryKey`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
            case 9:
                return "INSERT OR REPLACE INTO `videos_download_cache` (`detection_id`,`event_video_id`,`video_size`,`video_duration`,`preview_img`,`camera_id`,`added_time`,`time`,`date`,`primaryKey`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            case 10:
                return "INSERT OR REPLACE INTO `images_upload_cache` (`video_index`,`image_file_path`,`camera_uid`,`detection_id`,`device_model`,`time`,`date`,`upload_status`,`primaryKey`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
            case 11:
                return "INSERT OR REPLACE INTO `videos_upload_cache` (`video_index`,`video_file_path`,`camera_uid`,`detection_id`,`device_model`,`time`,`date`,`upload_status`,`primaryKey`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
            default:
                // Unlike the others, the key is the first column here, so bind's default case
                // binds the key at index 1 and the text fields after it.
                return "INSERT OR REPLACE INTO `trust_circle` (`primaryKey`,`email`,`name`,`privilege`) VALUES (nullif(?, 0),?,?,?)";
        }
    }

    @Override
    protected final void bind(SupportSQLiteStatement statement, Object entity) {
        // Indices start at 1 and follow the column order of createQuery for the same tag.
        switch (tag) {
            case 7: {
                PurchaseRecord record = (PurchaseRecord) entity;
                bindText(statement, 1, record.status);
                bindText(statement, 2, record.valid);
                bindText(statement, 3, record.purchaseToken);
                bindText(statement, 4, record.orderId);
                bindText(statement, 5, record.uid);
                bindText(statement, 6, record.email);
                bindText(statement, 7, record.accountId);
                // Booleans are stored as 1 or 0, so a true autoRenewing is bound as 1.
                statement.bindLong(8, record.autoRenewing ? 1 : 0);
                // The record's productId fills the sku column, and at index 10 lastVerifiedMs
                // fills active_until_millis.
                bindText(statement, 9, record.productId);
                statement.bindLong(10, record.lastVerifiedMs);
                statement.bindLong(11, record.active ? 1 : 0);
                statement.bindLong(12, record.gracePeriod ? 1 : 0);
                statement.bindLong(13, record.accountHold ? 1 : 0);
                statement.bindLong(14, record.acknowledged ? 1 : 0);
                // Bound at 15 to the nullif placeholder; a primaryKey of 0 ends up as NULL.
                statement.bindLong(15, record.primaryKey);
                return;
            }
            case 8: {
                // BillingProduct holds the row under billing names: type is image_count, productId
                // detection_id, purchaseToken preview_img, title camera_id, description
                // added_time, price time, currencyCode date and state the primaryKey.
                BillingProduct row = (BillingProduct) entity;
                bindText(statement, 1, row.productId);
                statement.bindLong(2, row.type);
                bindText(statement, 3, row.purchaseToken);
                bindText(statement, 4, row.title);
                bindText(statement, 5, row.description);
                bindText(statement, 6, row.price);
                bindText(statement, 7, row.currencyCode);
                // The state field is the key, bound at 8 to the nullif placeholder, so a state of
                // 0 goes in as NULL.
                statement.bindLong(8, row.state);
                return;
            }
            case 9: {
                DetectionRecord record = (DetectionRecord) entity;
                // Every column but the key is bound as text, size and duration included; a null
                // field becomes SQL NULL.
                bindText(statement, 1, record.detectionId);
                bindText(statement, 2, record.videoId);
                bindText(statement, 3, record.videoSize);
                bindText(statement, 4, record.videoDuration);
                bindText(statement, 5, record.previewImage);
                bindText(statement, 6, record.cameraId);
                bindText(statement, 7, record.addedTime);
                bindText(statement, 8, record.time);
                bindText(statement, 9, record.date);
                statement.bindLong(10, record.primaryKey);
                return;
            }
            case 10: {
                CloudEvent event = (CloudEvent) entity;
                statement.bindLong(1, event.videoIndex);
                bindText(statement, 2, event.imageFilePath);
                bindText(statement, 3, event.cameraUid);
                bindText(statement, 4, event.detectionId);
                bindText(statement, 5, event.deviceModel);
                bindText(statement, 6, event.time);
                bindText(statement, 7, event.date);
                // The status is stored as the string the DAO's converter gives for it, in
                // upload_status at index 8.
                bindText(statement, 8, ((UploadCacheDao) dao).uploadStatusToString(event.uploadStatus));
                statement.bindLong(9, event.primaryKey);
                return;
            }
            case 11: {
                VideoUploadRecord record = (VideoUploadRecord) entity;
                statement.bindLong(1, record.videoIndex);
                bindText(statement, 2, record.videoFilePath);
                bindText(statement, 3, record.cameraUid);
                bindText(statement, 4, record.detectionId);
                bindText(statement, 5, record.deviceModel);
                bindText(statement, 6, record.time);
                bindText(statement, 7, record.date);
                bindText(statement, 8, ((VideoUploadCacheDao) dao).uploadStatusToString(record.uploadStatus));
                statement.bindLong(9, record.primaryKey);
                return;
            }
            // Any tag not listed lands here, so its entity must be a TrustCirclePerson.
            default: {
                TrustCirclePerson person = (TrustCirclePerson) entity;
                // Index 1 is the nullif placeholder, so a person with primaryKey 0 is inserted
                // with a NULL key.
                statement.bindLong(1, person.primaryKey);
                bindText(statement, 2, person.email);
                bindText(statement, 3, person.name);
                bindText(statement, 4, person.privilege);
            }
        }
    }

    /** A null string is bound as SQL NULL. */
    static void bindText(SupportSQLiteStatement statement, int index, String value) {
        // bindString does not take null, so each nullable text column goes through this check.
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }
}
