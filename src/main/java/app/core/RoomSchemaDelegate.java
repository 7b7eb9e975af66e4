/*
 * Supplies the schema steps Room needs to open one of six databases, with the int databaseIndex,
 * fixed at construction, choosing which branch of every switch runs. createAllTables builds that
 * schema's tables and indexes and stamps its identity hash into room_master_table, dropAllTables
 * removes the same tables, and onValidateSchema rebuilds the expected TableInfo for each table and
 * compares it with what the open file holds. onCreate, onOpen and dropAllTables also call the
 * RoomDatabase.Callback list of the database field for every index but 0, casting the field to
 * AppDatabase each time. Index 0 never reads that field or any callback, and onPreMigrate runs the
 * same single step for every index.
 */
package app.core;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.RoomOpenHelper.ValidationResult;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * One class serves six databases, and databaseIndex picks the schema that every method works on: 0
 * is WorkDatabase_Impl, 1 BillingDatabase_Impl, 2 CloudEventsDatabase_Impl, 3
 * CameraDevicesDatabase_Impl and 4 MomentsDatabase_Impl. Any other value, negative ones included,
 * falls to TrustCircleDatabase_Impl. The app's five are AppDatabases, which reach Room's protected
 * open steps for this class; a mismatched database and index fail Room's identity hash check.
 */
public final class RoomSchemaDelegate extends RoomOpenHelper.Delegate {

    /**
     * Read only by the branches for indexes other than 0, and each of those reads casts it to
     * AppDatabase, so a value of any other type makes those branches throw ClassCastException. For
     * index 0 no method in this class reads it at all.
     */
    public final RoomDatabase database;
    /**
     * Final, so one instance serves one schema for its whole life. Each switch sends 0 to 4 to its
     * own case and every other int, such as 5 or -1, to default, so default is the sixth schema
     * and not an error path; keep the six branches of every method in step when adding or moving a
     * schema.
     */
    public final int databaseIndex;

    /**
     * Nothing here checks that database matches databaseIndex as listed on the class. jobType is
     * handed to Room as the schema version.
     */
    public RoomSchemaDelegate(RoomDatabase database, int jobType, int databaseIndex) {
        // The Delegate keeps this value as the schema version for the open helper, and a file
        // whose stored version differs from it goes down the migration path instead of a plain
        // open.
        super(jobType);
        this.databaseIndex = databaseIndex;
        this.database = database;
    }

    /**
     * Runs each time the file is opened. For every index but 0 it hands db to the AppDatabase
     * twice, through setCurrentDatabase and then attachDatabase, and only after both calls invokes
     * onOpen on each registered callback, so a callback's first look at the database comes after
     * the database object already holds db. Cases 1 to 4 and default are identical statement for
     * statement; a change made to one has to be made in all five to keep the databases opening
     * alike.
     */
    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        switch (databaseIndex) {
            case 0:
                // WorkManager's WorkDatabase_Impl is the library's own, and it opens its database
                // with its own delegate. Its protected open steps (the open database, the
                // invalidation tracker, the callbacks) can't be reached from here, so this branch
                // only turns the foreign keys on.
                db.execSQL("PRAGMA foreign_keys = ON");
                return;
            // From here on the field is cast to AppDatabase on every use; the cast is repeated
            // rather than stored, so each call goes through the same field and no local copy can
            // drift from it.
            case 1:
                ((AppDatabase) database).setCurrentDatabase(db);
                ((AppDatabase) database).attachDatabase(db);
                // A null list skips the loop and an empty one runs it zero times, so onOpen
                // returns normally in both cases. The bound comes from this first call, while each
                // pass calls getCallbacks() again to fetch its element, so the loop reads
                // positions 0 to size-1 of whatever list that later call returns.
                List list2 = ((AppDatabase) database).getCallbacks();
                if (list2 != null) {
                    int size = list2.size();
                    for (int index = 0; index < size; index++) {
                        ((RoomDatabase.Callback) ((AppDatabase) database).getCallbacks().get(index)).onOpen(db);
                    }
                }
                return;
            case 2:
                ((AppDatabase) database).setCurrentDatabase(db);
                ((AppDatabase) database).attachDatabase(db);
                List list3 = ((AppDatabase) database).getCallbacks();
                if (list3 != null) {
                    int size = list3.size();
                    for (int index = 0; index < size; index++) {
                        ((RoomDatabase.Callback) ((AppDatabase) database).getCallbacks().get(index)).onOpen(db);
                    }
                }
                return;
            case 3:
                ((AppDatabase) database).setCurrentDatabase(db);
                ((AppDatabase) database).attachDatabase(db);
                List list4 = ((AppDatabase) database).getCallbacks();
                if (list4 != null) {
                    int size = list4.size();
                    for (int index = 0; index < size; index++) {
                        ((RoomDatabase.Callback) ((AppDatabase) database).getCallbacks().get(index)).onOpen(db);
                    }
                }
                return;
            case 4:
                ((AppDatabase) database).setCurrentDatabase(db);
                ((AppDatabase) database).attachDatabase(db);
                List list5 = ((AppDatabase) database).getCallbacks();
                if (list5 != null) {
                    int size = list5.size();
                    for (int index = 0; index < size; index++) {
                        ((RoomDatabase.Callback) ((AppDatabase) database).getCallbacks().get(index)).onOpen(db);
                    }
                }
                return;
            // default takes every index outside 0 to 4 and runs the same three open steps as cases
            // 1 to 4.
            default:
                ((AppDatabase) database).setCurrentDatabase(db);
                ((AppDatabase) database).attachDatabase(db);
                List list6 = ((AppDatabase) database).getCallbacks();
                if (list6 != null) {
                    int size = list6.size();
                    for (int index = 0; index < size; index++) {
                        ((RoomDatabase.Callback) ((AppDatabase) database).getCallbacks().get(index)).onOpen(db);
                    }
                }
                return;
        }
    }

    /**
     * Before a migration every branch makes the same single call, so the switch on databaseIndex
     * changes nothing here: the helper removes Room's FTS content-sync triggers from db. None of
     * the CREATE statements in createAllTables makes a trigger, so for tables built there the call
     * finds nothing of its own to remove.
     */
    @Override
    public final void onPreMigrate(SupportSQLiteDatabase db) {
        switch (databaseIndex) {
            case 0:
                DBUtil.dropFtsSyncTriggers(db);
                return;
            case 1:
                DBUtil.dropFtsSyncTriggers(db);
                return;
            case 2:
                DBUtil.dropFtsSyncTriggers(db);
                return;
            case 3:
                DBUtil.dropFtsSyncTriggers(db);
                return;
            case 4:
                DBUtil.dropFtsSyncTriggers(db);
                return;
            default:
                DBUtil.dropFtsSyncTriggers(db);
        }
    }

    /**
     * No step runs after a migration for any index.
     */
    @Override
    public final void onPostMigrate(SupportSQLiteDatabase db) {
    }

    /**
     * Runs for a file whose tables were just made, after createAllTables. Branches 1 to 4 and
     * default pass db to each callback's onCreate; unlike onOpen they do not call
     * setCurrentDatabase or attachDatabase first, so callbacks here reach the database only
     * through the argument they are given.
     */
    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
        switch (databaseIndex) {
            case 0:
                // WorkDatabase_Impl's callbacks are Room's protected list, out of reach from here.
                return;
            case 1:
                // A null or empty callback list is handled as in onOpen: no callback runs and the
                // method returns normally.
                List list2 = ((AppDatabase) database).getCallbacks();
                if (list2 != null) {
                    int size = list2.size();
                    for (int index = 0; index < size; index++) {
                        ((RoomDatabase.Callback) ((AppDatabase) database).getCallbacks().get(index)).onCreate(db);
                    }
                }
                return;
            case 2:
                List list3 = ((AppDatabase) database).getCallbacks();
                if (list3 != null) {
                    int size = list3.size();
                    for (int index = 0; index < size; index++) {
                        ((RoomDatabase.Callback) ((AppDatabase) database).getCallbacks().get(index)).onCreate(db);
                    }
                }
                return;
            case 3:
                List list4 = ((AppDatabase) database).getCallbacks();
                if (list4 != null) {
                    int size = list4.size();
                    for (int index = 0; index < size; index++) {
                        ((RoomDatabase.Callback) ((AppDatabase) database).getCallbacks().get(index)).onCreate(db);
                    }
                }
                return;
            case 4:
                List list5 = ((AppDatabase) database).getCallbacks();
                if (list5 != null) {
                    int size = list5.size();
                    for (int index = 0; index < size; index++) {
                        ((RoomDatabase.Callback) ((AppDatabase) database).getCallbacks().get(index)).onCreate(db);
                    }
                }
                return;
            // Every index outside 0 to 4 runs this same loop for the sixth schema.
            default:
                List list6 = ((AppDatabase) database).getCallbacks();
                if (list6 != null) {
                    int size = list6.size();
                    for (int index = 0; index < size; index++) {
                        ((RoomDatabase.Callback) ((AppDatabase) database).getCallbacks().get(index)).onCreate(db);
                    }
                }
                return;
        }
    }

    /**
     * Builds every table and index of the chosen schema on db and records its identity hash. Each
     * statement uses IF NOT EXISTS, so running it on a file that already holds some of these
     * objects skips them instead of failing, but it also leaves an existing table with an older
     * column list untouched; onValidateSchema is what detects that. Each CREATE must agree column
     * for column with the TableInfo built in onValidateSchema for the same index, or a freshly
     * created file fails its own validation.
     */
    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        switch (databaseIndex) {
            case 0:
                // Dependency names WorkSpec in its foreign keys before WorkSpec exists; SQLite
                // accepts a foreign key to a missing parent at CREATE time and checks it only when
                // rows change, so this order works. Both keys cascade, so when foreign keys are
                // on, deleting a WorkSpec id deletes its Dependency rows and changing it rewrites
                // them.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // Each foreign key column of Dependency gets its own non-unique index, matching
                // the two Index entries that onValidateSchema expects for this table.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)");
                // WorkSpec is the parent of every foreign key in this schema, always through its
                // TEXT id. Only input_merger_class_name, required_network_type and
                // content_uri_triggers lack NOT NULL here, and they are the only WorkSpec columns
                // validated with notNull false.
                db.execSQL("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)");
                // WorkTag and WorkName both key on a pair, so the same tag or name may appear once
                // per work_spec_id; inserting an identical pair a second time violates the primary
                // key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)");
                // SystemIdInfo and WorkProgress key on work_spec_id alone, so each WorkSpec has at
                // most one row in each, and neither table gets a separate index on that column.
                db.execSQL("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                // Preference stands alone with no foreign key, keyed by a TEXT key, and long_value
                // may be NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
                // Every branch ends with this same pair: the master table is made if absent, then
                // INSERT OR REPLACE writes the branch's hash string into row 42, so running the
                // method again overwrites that one row instead of adding a second.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
                return;
            case 1:
                // primaryKey is the last column but the table's only primary key column, so
                // onValidateSchema gives it position 1. AUTOINCREMENT makes SQLite never reuse a
                // rowid, even one freed by deleting the highest row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `subscriptions` (`subscription_state` TEXT, `subscription_valid` TEXT, `purchase_token` TEXT, `order_id` TEXT, `uid` TEXT, `email` TEXT, `account_id` TEXT, `auto_renewing` INTEGER NOT NULL, `sku` TEXT, `active_until_millis` INTEGER NOT NULL, `is_entitlement_active` INTEGER NOT NULL, `is_grace_period` INTEGER NOT NULL, `is_account_hold` INTEGER NOT NULL, `is_purchase_acknowledged` INTEGER NOT NULL, `primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // The unique index rejects a second row with the same non-NULL purchase_token;
                // SQLite treats NULLs as distinct in a unique index, so any number of rows may
                // leave purchase_token NULL.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_subscriptions_purchase_token` ON `subscriptions` (`purchase_token`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd875892ed45311be7b2c3e1709181fa5')");
                return;
            case 2:
                // The four cache tables share a pattern: an AUTOINCREMENT primaryKey, a non-unique
                // index on detection_id, and for three of them a unique index on a path or id
                // column.
                db.execSQL("CREATE TABLE IF NOT EXISTS `videos_upload_cache` (`video_index` INTEGER NOT NULL, `video_file_path` TEXT, `camera_uid` TEXT, `detection_id` TEXT, `device_model` TEXT, `time` TEXT, `date` TEXT, `upload_status` TEXT, `primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_videos_upload_cache_detection_id` ON `videos_upload_cache` (`detection_id`)");
                // Two rows may not share a non-NULL video_file_path; a plain insert of a duplicate
                // path fails unless it carries a conflict clause.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_videos_upload_cache_video_file_path` ON `videos_upload_cache` (`video_file_path`)");
                // Same columns as videos_upload_cache with image_file_path in place of
                // video_file_path; the column is still named video_index here, and validation
                // expects that exact name.
                db.execSQL("CREATE TABLE IF NOT EXISTS `images_upload_cache` (`video_index` INTEGER NOT NULL, `image_file_path` TEXT, `camera_uid` TEXT, `detection_id` TEXT, `device_model` TEXT, `time` TEXT, `date` TEXT, `upload_status` TEXT, `primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_images_upload_cache_detection_id` ON `images_upload_cache` (`detection_id`)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_images_upload_cache_image_file_path` ON `images_upload_cache` (`image_file_path`)");
                // video_size and video_duration are TEXT and nullable here, while video_moments in
                // the index 4 schema keeps columns of the same names as INTEGER NOT NULL, so
                // values do not move between the two tables without conversion.
                db.execSQL("CREATE TABLE IF NOT EXISTS `videos_download_cache` (`detection_id` TEXT, `event_video_id` TEXT, `video_size` TEXT, `video_duration` TEXT, `preview_img` TEXT, `camera_id` TEXT, `added_time` TEXT, `time` TEXT, `date` TEXT, `primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_videos_download_cache_detection_id` ON `videos_download_cache` (`detection_id`)");
                // event_video_id is unique, so each downloaded video id has at most one row;
                // camera_id and detection_id only get plain indexes and may repeat.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_videos_download_cache_event_video_id` ON `videos_download_cache` (`event_video_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_videos_download_cache_camera_id` ON `videos_download_cache` (`camera_id`)");
                // images_download_cache has no unique index, so nothing in the schema stops two
                // rows sharing a detection_id; image_count is its only NOT NULL column besides
                // primaryKey.
                db.execSQL("CREATE TABLE IF NOT EXISTS `images_download_cache` (`detection_id` TEXT, `image_count` INTEGER NOT NULL, `preview_img` TEXT, `camera_id` TEXT, `added_time` TEXT, `time` TEXT, `date` TEXT, `primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_images_download_cache_detection_id` ON `images_download_cache` (`detection_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_images_download_cache_camera_id` ON `images_download_cache` (`camera_id`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '923fda7568d4df9c40aa264f50b54ab5')");
                return;
            case 3:
                // Apart from primaryKey, only the four TEXT columns cameraId, cameraName,
                // cameraOwner and lastPreviewImg may be NULL; every setting column is INTEGER NOT
                // NULL, so a row needs a value for each of them.
                db.execSQL("CREATE TABLE IF NOT EXISTS `camera_devices` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cameraId` TEXT, `cameraName` TEXT, `cameraOwner` TEXT, `lastPreviewImg` TEXT, `cameraStatus` INTEGER NOT NULL, `autoNightVision` INTEGER NOT NULL, `sendEmailAlerts` INTEGER NOT NULL, `alertMotionDetection` INTEGER NOT NULL, `alertPowerSupply` INTEGER NOT NULL, `alertLowBattery` INTEGER NOT NULL, `fullAccess` INTEGER NOT NULL, `cameraEnabled` INTEGER NOT NULL, `ledFlashOnDetection` INTEGER NOT NULL, `pauseDetectionOnMoving` INTEGER NOT NULL, `playAlarmSound` INTEGER NOT NULL, `recordVideoAudio` INTEGER NOT NULL, `liveAudio` INTEGER NOT NULL, `motionSensitivity` INTEGER NOT NULL, `alarmSound` INTEGER NOT NULL, `videoQuality` INTEGER NOT NULL, `imageQuality` INTEGER NOT NULL, `storageIndex` INTEGER NOT NULL)");
                // cameraId is unique, so there is at most one device row per non-NULL id;
                // camera_statistics below has the same rule, giving at most one statistics row per
                // camera.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_camera_devices_cameraId` ON `camera_devices` (`cameraId`)");
                // cameraFreeInternalCapacity and cameraFreeExternalCapacity are the only REAL
                // columns in all six schemas; everything else numeric is INTEGER.
                db.execSQL("CREATE TABLE IF NOT EXISTS `camera_statistics` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cameraId` TEXT, `cameraConnectionType` TEXT, `cameraAndroidVersion` TEXT, `cameraAppVersionName` TEXT, `cameraAppVersionCode` INTEGER NOT NULL, `cameraDeviceModel` TEXT, `cameraBatteryLevel` INTEGER NOT NULL, `cameraBatteryTemperature` INTEGER NOT NULL, `cameraBatteryCharging` INTEGER NOT NULL, `cameraAccelerometerSupported` INTEGER NOT NULL, `cameraHasSDCard` INTEGER NOT NULL, `cameraFreeInternalCapacity` REAL NOT NULL, `cameraFreeExternalCapacity` REAL NOT NULL, `cameraUptime` INTEGER NOT NULL, `cameraAPILevel` INTEGER NOT NULL, `cameraLastOnline` INTEGER NOT NULL)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_camera_statistics_cameraId` ON `camera_statistics` (`cameraId`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c92fd0eaadee8153d73f88678452c437')");
                return;
            case 4:
                // video_moments is the whole schema for index 4: one table with a unique index on
                // video_id.
                db.execSQL("CREATE TABLE IF NOT EXISTS `video_moments` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `video_id` TEXT, `video_file_path` TEXT, `video_size` INTEGER NOT NULL, `video_duration` INTEGER NOT NULL, `camera_id` TEXT, `time` TEXT, `date` TEXT, `complete_video` INTEGER NOT NULL)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_video_moments_video_id` ON `video_moments` (`video_id`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ae10eae738f57d08c8db2b3cca1becdc')");
                return;
            default:
                // The sixth schema has a single table and creates no index, matching the empty
                // index set its validator expects.
                db.execSQL("CREATE TABLE IF NOT EXISTS `trust_circle` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `email` TEXT, `name` TEXT, `privilege` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '99a90800aea46d5d9f5785cce59a8ba7')");
                return;
        }
    }

    /**
     * Drops the tables createAllTables makes for this index but leaves room_master_table and its
     * hash row in place. For every index but 0 the callbacks' onDestructiveMigration runs after
     * the drops, so they see a database whose tables are already gone; index 0 drops its tables
     * and returns without calling anything.
     */
    @Override
    public final void dropAllTables(SupportSQLiteDatabase db) {
        switch (databaseIndex) {
            case 0:
                // Dependency goes first. WorkSpec is dropped while WorkTag, SystemIdInfo, WorkName
                // and WorkProgress still reference it; with foreign keys on, SQLite empties a
                // table before dropping it and that delete runs the ON DELETE CASCADE rules, so
                // their rows are removed before those tables are dropped in turn.
                db.execSQL("DROP TABLE IF EXISTS `Dependency`");
                db.execSQL("DROP TABLE IF EXISTS `WorkSpec`");
                db.execSQL("DROP TABLE IF EXISTS `WorkTag`");
                db.execSQL("DROP TABLE IF EXISTS `SystemIdInfo`");
                db.execSQL("DROP TABLE IF EXISTS `WorkName`");
                db.execSQL("DROP TABLE IF EXISTS `WorkProgress`");
                db.execSQL("DROP TABLE IF EXISTS `Preference`");
                // WorkDatabase_Impl's callbacks are Room's protected list, out of reach from here.
                return;
            case 1:
                db.execSQL("DROP TABLE IF EXISTS `subscriptions`");
                // The callback list is fetched and null-checked the same way as in onOpen; a null
                // or empty list means the drops happen with nobody told.
                List list2 = ((AppDatabase) database).getCallbacks();
                if (list2 != null) {
                    int size = list2.size();
                    for (int index = 0; index < size; index++) {
                        ((RoomDatabase.Callback) ((AppDatabase) database).getCallbacks().get(index)).onDestructiveMigration(db);
                    }
                }
                return;
            // The four cache tables have no foreign keys among them, so the order of these drops
            // does not matter.
            case 2:
                db.execSQL("DROP TABLE IF EXISTS `videos_upload_cache`");
                db.execSQL("DROP TABLE IF EXISTS `images_upload_cache`");
                db.execSQL("DROP TABLE IF EXISTS `videos_download_cache`");
                db.execSQL("DROP TABLE IF EXISTS `images_download_cache`");
                List list3 = ((AppDatabase) database).getCallbacks();
                if (list3 != null) {
                    int size = list3.size();
                    for (int index = 0; index < size; index++) {
                        ((RoomDatabase.Callback) ((AppDatabase) database).getCallbacks().get(index)).onDestructiveMigration(db);
                    }
                }
                return;
            case 3:
                db.execSQL("DROP TABLE IF EXISTS `camera_devices`");
                db.execSQL("DROP TABLE IF EXISTS `camera_statistics`");
                List list4 = ((AppDatabase) database).getCallbacks();
                if (list4 != null) {
                    int size = list4.size();
                    for (int index = 0; index < size; index++) {
                        ((RoomDatabase.Callback) ((AppDatabase) database).getCallbacks().get(index)).onDestructiveMigration(db);
                    }
                }
                return;
            case 4:
                db.execSQL("DROP TABLE IF EXISTS `video_moments`");
                List list5 = ((AppDatabase) database).getCallbacks();
                if (list5 != null) {
                    int size = list5.size();
                    for (int index = 0; index < size; index++) {
                        ((RoomDatabase.Callback) ((AppDatabase) database).getCallbacks().get(index)).onDestructiveMigration(db);
                    }
                }
                return;
            default:
                db.execSQL("DROP TABLE IF EXISTS `trust_circle`");
                List list6 = ((AppDatabase) database).getCallbacks();
                if (list6 != null) {
                    int size = list6.size();
                    for (int index = 0; index < size; index++) {
                        ((RoomDatabase.Callback) ((AppDatabase) database).getCallbacks().get(index)).onDestructiveMigration(db);
                    }
                }
                return;
        }
    }

    /**
     * Returns a ValidationResult that is valid only when every table of the chosen schema matches
     * its expected shape. For indexes 0 to 3 it checks tables one after another in nested else
     * branches and stops at the first mismatch, so a failing result names exactly one table and
     * later tables are not read at all. Index 4 and default each have one table and go to static
     * helpers that run the same check without touching instance state.
     */
    @Override
    public final ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // y carries the result out of the nested branches; each path through them assigns it
        // exactly once before the matching return.
        ValidationResult y;
        switch (databaseIndex) {
            case 0:
                // Expected shape of Dependency: two TEXT NOT NULL key columns. Every HashMap and
                // HashSet capacity in this file equals the number of entries put into it, but the
                // number only sizes the collection, so an added column still fits even if the
                // capacity is left as it is.
                HashMap _columnsDependency = new HashMap(2);
                // The fourth Column argument is the column's position in the PRIMARY KEY
                // clause, or 0 if the column is not part of it. Here work_spec_id is 1 and
                // prerequisite_id is 2, matching PRIMARY KEY(work_spec_id, prerequisite_id). The
                // third argument is true exactly where the CREATE statement says NOT NULL.
                _columnsDependency.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 1, null, 1));
                _columnsDependency.put("prerequisite_id", new TableInfo.Column("prerequisite_id", "TEXT", true, 2, null, 1));
                HashSet _foreignKeysDependency = new HashSet(2);
                // Both foreign keys point at WorkSpec.id with CASCADE for both actions; they sit
                // in a HashSet, so the order they are added in does not affect the comparison.
                _foreignKeysDependency.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                _foreignKeysDependency.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("prerequisite_id"), Arrays.asList("id")));
                HashSet _indicesDependency = new HashSet(2);
                _indicesDependency.add(new TableInfo.Index("index_Dependency_work_spec_id", false, Arrays.asList("work_spec_id")));
                _indicesDependency.add(new TableInfo.Index("index_Dependency_prerequisite_id", false, Arrays.asList("prerequisite_id")));
                // The expected TableInfo is assembled from the table name and the three
                // collections, then compared with what the file holds.
                TableInfo _infoDependency = new TableInfo("Dependency", _columnsDependency, _foreignKeysDependency, _indicesDependency);
                // TableInfo.read queries the live schema of db for this table; a table that is
                // absent reads back without the expected columns and so fails the comparison
                // below.
                TableInfo _existingDependency = TableInfo.read(db, "Dependency");
                // A mismatch makes the result invalid at once, with a message naming the table and
                // printing both shapes, for example text beginning
                // "Dependency(androidx.work.impl.model.Dependency)." followed by the Expected and
                // Found TableInfo strings on their own lines.
                if (!_infoDependency.equals(_existingDependency)) {
                    y = new ValidationResult(false, "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n" + _infoDependency + "\n Found:\n" + _existingDependency);
                } else {
                    // Reached only when Dependency matched; WorkSpec is checked next, then
                    // WorkTag, SystemIdInfo, WorkName, WorkProgress and Preference, each nested
                    // inside the previous table's else branch.
                    HashMap _columnsWorkSpec = new HashMap(25);
                    // id is the only primary key column, so it alone has position 1 and every
                    // other WorkSpec column has 0.
                    _columnsWorkSpec.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                    _columnsWorkSpec.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, 1));
                    _columnsWorkSpec.put("worker_class_name", new TableInfo.Column("worker_class_name", "TEXT", true, 0, null, 1));
                    // input_merger_class_name has no NOT NULL in the CREATE statement, so its
                    // notNull flag is false; changing either side alone makes validation of
                    // WorkSpec fail.
                    _columnsWorkSpec.put("input_merger_class_name", new TableInfo.Column("input_merger_class_name", "TEXT", false, 0, null, 1));
                    _columnsWorkSpec.put("input", new TableInfo.Column("input", "BLOB", true, 0, null, 1));
                    _columnsWorkSpec.put("output", new TableInfo.Column("output", "BLOB", true, 0, null, 1));
                    _columnsWorkSpec.put("initial_delay", new TableInfo.Column("initial_delay", "INTEGER", true, 0, null, 1));
                    _columnsWorkSpec.put("interval_duration", new TableInfo.Column("interval_duration", "INTEGER", true, 0, null, 1));
                    _columnsWorkSpec.put("flex_duration", new TableInfo.Column("flex_duration", "INTEGER", true, 0, null, 1));
                    _columnsWorkSpec.put("run_attempt_count", new TableInfo.Column("run_attempt_count", "INTEGER", true, 0, null, 1));
                    _columnsWorkSpec.put("backoff_policy", new TableInfo.Column("backoff_policy", "INTEGER", true, 0, null, 1));
                    _columnsWorkSpec.put("backoff_delay_duration", new TableInfo.Column("backoff_delay_duration", "INTEGER", true, 0, null, 1));
                    _columnsWorkSpec.put("period_start_time", new TableInfo.Column("period_start_time", "INTEGER", true, 0, null, 1));
                    _columnsWorkSpec.put("minimum_retention_duration", new TableInfo.Column("minimum_retention_duration", "INTEGER", true, 0, null, 1));
                    _columnsWorkSpec.put("schedule_requested_at", new TableInfo.Column("schedule_requested_at", "INTEGER", true, 0, null, 1));
                    _columnsWorkSpec.put("run_in_foreground", new TableInfo.Column("run_in_foreground", "INTEGER", true, 0, null, 1));
                    _columnsWorkSpec.put("out_of_quota_policy", new TableInfo.Column("out_of_quota_policy", "INTEGER", true, 0, null, 1));
                    _columnsWorkSpec.put("required_network_type", new TableInfo.Column("required_network_type", "INTEGER", false, 0, null, 1));
                    _columnsWorkSpec.put("requires_charging", new TableInfo.Column("requires_charging", "INTEGER", true, 0, null, 1));
                    _columnsWorkSpec.put("requires_device_idle", new TableInfo.Column("requires_device_idle", "INTEGER", true, 0, null, 1));
                    _columnsWorkSpec.put("requires_battery_not_low", new TableInfo.Column("requires_battery_not_low", "INTEGER", true, 0, null, 1));
                    _columnsWorkSpec.put("requires_storage_not_low", new TableInfo.Column("requires_storage_not_low", "INTEGER", true, 0, null, 1));
                    _columnsWorkSpec.put("trigger_content_update_delay", new TableInfo.Column("trigger_content_update_delay", "INTEGER", true, 0, null, 1));
                    _columnsWorkSpec.put("trigger_max_content_delay", new TableInfo.Column("trigger_max_content_delay", "INTEGER", true, 0, null, 1));
                    _columnsWorkSpec.put("content_uri_triggers", new TableInfo.Column("content_uri_triggers", "BLOB", false, 0, null, 1));
                    // WorkSpec has no foreign keys of its own, and the empty set still takes part
                    // in the comparison.
                    HashSet _foreignKeysWorkSpec = new HashSet(0);
                    HashSet _indicesWorkSpec = new HashSet(2);
                    _indicesWorkSpec.add(new TableInfo.Index("index_WorkSpec_schedule_requested_at", false, Arrays.asList("schedule_requested_at")));
                    _indicesWorkSpec.add(new TableInfo.Index("index_WorkSpec_period_start_time", false, Arrays.asList("period_start_time")));
                    TableInfo _infoWorkSpec = new TableInfo("WorkSpec", _columnsWorkSpec, _foreignKeysWorkSpec, _indicesWorkSpec);
                    // One equals call compares the collected columns, foreign keys and indexes
                    // against what read returned.
                    TableInfo _existingWorkSpec = TableInfo.read(db, "WorkSpec");
                    if (!_infoWorkSpec.equals(_existingWorkSpec)) {
                        y = new ValidationResult(false, "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n" + _infoWorkSpec + "\n Found:\n" + _existingWorkSpec);
                    } else {
                        // tag is first in PRIMARY KEY(tag, work_spec_id) and so has position 1,
                        // with work_spec_id at 2; reordering that clause in the CREATE statement
                        // means swapping these two numbers too.
                        HashMap _columnsWorkTag = new HashMap(2);
                        _columnsWorkTag.put("tag", new TableInfo.Column("tag", "TEXT", true, 1, null, 1));
                        _columnsWorkTag.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 2, null, 1));
                        HashSet _foreignKeysWorkTag = new HashSet(1);
                        _foreignKeysWorkTag.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                        HashSet _indicesWorkTag = new HashSet(1);
                        _indicesWorkTag.add(new TableInfo.Index("index_WorkTag_work_spec_id", false, Arrays.asList("work_spec_id")));
                        TableInfo _infoWorkTag = new TableInfo("WorkTag", _columnsWorkTag, _foreignKeysWorkTag, _indicesWorkTag);
                        TableInfo _existingWorkTag = TableInfo.read(db, "WorkTag");
                        if (!_infoWorkTag.equals(_existingWorkTag)) {
                            y = new ValidationResult(false, "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n" + _infoWorkTag + "\n Found:\n" + _existingWorkTag);
                        } else {
                            // SystemIdInfo's single-column key puts work_spec_id at position 1 and
                            // system_id at 0.
                            HashMap _columnsSystemIdInfo = new HashMap(2);
                            _columnsSystemIdInfo.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 1, null, 1));
                            _columnsSystemIdInfo.put("system_id", new TableInfo.Column("system_id", "INTEGER", true, 0, null, 1));
                            HashSet _foreignKeysSystemIdInfo = new HashSet(1);
                            _foreignKeysSystemIdInfo.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                            // No index is expected on SystemIdInfo, so the set is empty with
                            // capacity 0.
                            HashSet _indicesSystemIdInfo = new HashSet(0);
                            TableInfo _infoSystemIdInfo = new TableInfo("SystemIdInfo", _columnsSystemIdInfo, _foreignKeysSystemIdInfo, _indicesSystemIdInfo);
                            TableInfo _existingSystemIdInfo = TableInfo.read(db, "SystemIdInfo");
                            if (!_infoSystemIdInfo.equals(_existingSystemIdInfo)) {
                                y = new ValidationResult(false, "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n" + _infoSystemIdInfo + "\n Found:\n" + _existingSystemIdInfo);
                            } else {
                                HashMap _columnsWorkName = new HashMap(2);
                                _columnsWorkName.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, 1));
                                _columnsWorkName.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 2, null, 1));
                                HashSet _foreignKeysWorkName = new HashSet(1);
                                _foreignKeysWorkName.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                                HashSet _indicesWorkName = new HashSet(1);
                                _indicesWorkName.add(new TableInfo.Index("index_WorkName_work_spec_id", false, Arrays.asList("work_spec_id")));
                                TableInfo _infoWorkName = new TableInfo("WorkName", _columnsWorkName, _foreignKeysWorkName, _indicesWorkName);
                                TableInfo _existingWorkName = TableInfo.read(db, "WorkName");
                                if (!_infoWorkName.equals(_existingWorkName)) {
                                    y = new ValidationResult(false, "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n" + _infoWorkName + "\n Found:\n" + _existingWorkName);
                                } else {
                                    HashMap _columnsWorkProgress = new HashMap(2);
                                    _columnsWorkProgress.put("work_spec_id", new TableInfo.Column("work_spec_id", "TEXT", true, 1, null, 1));
                                    _columnsWorkProgress.put("progress", new TableInfo.Column("progress", "BLOB", true, 0, null, 1));
                                    HashSet _foreignKeysWorkProgress = new HashSet(1);
                                    _foreignKeysWorkProgress.add(new TableInfo.ForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                                    HashSet _indicesWorkProgress = new HashSet(0);
                                    TableInfo _infoWorkProgress = new TableInfo("WorkProgress", _columnsWorkProgress, _foreignKeysWorkProgress, _indicesWorkProgress);
                                    TableInfo _existingWorkProgress = TableInfo.read(db, "WorkProgress");
                                    if (!_infoWorkProgress.equals(_existingWorkProgress)) {
                                        y = new ValidationResult(false, "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n" + _infoWorkProgress + "\n Found:\n" + _existingWorkProgress);
                                    } else {
                                        // Preference is the last table checked for index 0, and
                                        // only its else branch can produce a valid result for that
                                        // index.
                                        HashMap _columnsPreference = new HashMap(2);
                                        _columnsPreference.put("key", new TableInfo.Column("key", "TEXT", true, 1, null, 1));
                                        _columnsPreference.put("long_value", new TableInfo.Column("long_value", "INTEGER", false, 0, null, 1));
                                        HashSet _foreignKeysPreference = new HashSet(0);
                                        HashSet _indicesPreference = new HashSet(0);
                                        TableInfo _infoPreference = new TableInfo("Preference", _columnsPreference, _foreignKeysPreference, _indicesPreference);
                                        TableInfo _existingPreference = TableInfo.read(db, "Preference");
                                        if (!_infoPreference.equals(_existingPreference)) {
                                            y = new ValidationResult(false, "Preference(androidx.work.impl.model.Preference).\n Expected:\n" + _infoPreference + "\n Found:\n" + _existingPreference);
                                        } else {
                                            // A valid result carries a null message.
                                            y = new ValidationResult(true, null);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Returns whichever result the nested chain assigned: the first failing table's,
                // or the single valid one.
                return y;
            case 1:
                // subscriptions is the only table checked for index 1, so its comparison decides
                // the whole result.
                HashMap _columnsSubscriptions = new HashMap(15);
                _columnsSubscriptions.put("subscription_state", new TableInfo.Column("subscription_state", "TEXT", false, 0, null, 1));
                _columnsSubscriptions.put("subscription_valid", new TableInfo.Column("subscription_valid", "TEXT", false, 0, null, 1));
                _columnsSubscriptions.put("purchase_token", new TableInfo.Column("purchase_token", "TEXT", false, 0, null, 1));
                _columnsSubscriptions.put("order_id", new TableInfo.Column("order_id", "TEXT", false, 0, null, 1));
                _columnsSubscriptions.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, 1));
                _columnsSubscriptions.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
                _columnsSubscriptions.put("account_id", new TableInfo.Column("account_id", "TEXT", false, 0, null, 1));
                _columnsSubscriptions.put("auto_renewing", new TableInfo.Column("auto_renewing", "INTEGER", true, 0, null, 1));
                _columnsSubscriptions.put("sku", new TableInfo.Column("sku", "TEXT", false, 0, null, 1));
                _columnsSubscriptions.put("active_until_millis", new TableInfo.Column("active_until_millis", "INTEGER", true, 0, null, 1));
                _columnsSubscriptions.put("is_entitlement_active", new TableInfo.Column("is_entitlement_active", "INTEGER", true, 0, null, 1));
                _columnsSubscriptions.put("is_grace_period", new TableInfo.Column("is_grace_period", "INTEGER", true, 0, null, 1));
                _columnsSubscriptions.put("is_account_hold", new TableInfo.Column("is_account_hold", "INTEGER", true, 0, null, 1));
                _columnsSubscriptions.put("is_purchase_acknowledged", new TableInfo.Column("is_purchase_acknowledged", "INTEGER", true, 0, null, 1));
                // primaryKey is listed last but holds position 1, as the table's only primary key
                // column.
                _columnsSubscriptions.put("primaryKey", new TableInfo.Column("primaryKey", "INTEGER", true, 1, null, 1));
                HashSet _foreignKeysSubscriptions = new HashSet(0);
                HashSet _indicesSubscriptions = new HashSet(1);
                // This index is built with an orders list of one "ASC" per column, and its unique
                // flag is true to match CREATE UNIQUE INDEX in createAllTables.
                _indicesSubscriptions.add(new TableInfo.Index("index_subscriptions_purchase_token", true, Arrays.asList("purchase_token"), Arrays.asList("ASC")));
                TableInfo _infoSubscriptions = new TableInfo("subscriptions", _columnsSubscriptions, _foreignKeysSubscriptions, _indicesSubscriptions);
                TableInfo _existingSubscriptions = TableInfo.read(db, "subscriptions");
                if (!_infoSubscriptions.equals(_existingSubscriptions)) {
                    y = new ValidationResult(false, "subscriptions(com.velvetro.eye.billing.database.Subscription).\n Expected:\n" + _infoSubscriptions + "\n Found:\n" + _existingSubscriptions);
                } else {
                    // Reached only when subscriptions matched in columns, keys and indexes.
                    y = new ValidationResult(true, null);
                }
                return y;
            case 2:
                // Index 2 checks its four cache tables in the order they are created:
                // videos_upload_cache, images_upload_cache, videos_download_cache,
                // images_download_cache.
                HashMap _columnsVideosUploadCache = new HashMap(9);
                // video_index is the only NOT NULL column besides primaryKey in this table,
                // matching the CREATE statement.
                _columnsVideosUploadCache.put("video_index", new TableInfo.Column("video_index", "INTEGER", true, 0, null, 1));
                _columnsVideosUploadCache.put("video_file_path", new TableInfo.Column("video_file_path", "TEXT", false, 0, null, 1));
                _columnsVideosUploadCache.put("camera_uid", new TableInfo.Column("camera_uid", "TEXT", false, 0, null, 1));
                _columnsVideosUploadCache.put("detection_id", new TableInfo.Column("detection_id", "TEXT", false, 0, null, 1));
                _columnsVideosUploadCache.put("device_model", new TableInfo.Column("device_model", "TEXT", false, 0, null, 1));
                _columnsVideosUploadCache.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, 1));
                _columnsVideosUploadCache.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
                _columnsVideosUploadCache.put("upload_status", new TableInfo.Column("upload_status", "TEXT", false, 0, null, 1));
                _columnsVideosUploadCache.put("primaryKey", new TableInfo.Column("primaryKey", "INTEGER", true, 1, null, 1));
                HashSet _foreignKeysVideosUploadCache = new HashSet(0);
                HashSet _indicesVideosUploadCache = new HashSet(2);
                _indicesVideosUploadCache.add(new TableInfo.Index("index_videos_upload_cache_detection_id", false, Arrays.asList("detection_id"), Arrays.asList("ASC")));
                // The unique flag true here and false on the detection_id index mirror CREATE
                // UNIQUE INDEX versus CREATE INDEX for the same table.
                _indicesVideosUploadCache.add(new TableInfo.Index("index_videos_upload_cache_video_file_path", true, Arrays.asList("video_file_path"), Arrays.asList("ASC")));
                TableInfo _infoVideosUploadCache = new TableInfo("videos_upload_cache", _columnsVideosUploadCache, _foreignKeysVideosUploadCache, _indicesVideosUploadCache);
                TableInfo _existingVideosUploadCache = TableInfo.read(db, "videos_upload_cache");
                if (!_infoVideosUploadCache.equals(_existingVideosUploadCache)) {
                    y = new ValidationResult(false, "videos_upload_cache(com.velvetro.eye.cloud_events.ClientCloudVideoEntity).\n Expected:\n" + _infoVideosUploadCache + "\n Found:\n" + _existingVideosUploadCache);
                } else {
                    // Reached only when videos_upload_cache matched; this table's shape differs
                    // from it only in image_file_path and its unique index.
                    HashMap _columnsImagesUploadCache = new HashMap(9);
                    _columnsImagesUploadCache.put("video_index", new TableInfo.Column("video_index", "INTEGER", true, 0, null, 1));
                    _columnsImagesUploadCache.put("image_file_path", new TableInfo.Column("image_file_path", "TEXT", false, 0, null, 1));
                    _columnsImagesUploadCache.put("camera_uid", new TableInfo.Column("camera_uid", "TEXT", false, 0, null, 1));
                    _columnsImagesUploadCache.put("detection_id", new TableInfo.Column("detection_id", "TEXT", false, 0, null, 1));
                    _columnsImagesUploadCache.put("device_model", new TableInfo.Column("device_model", "TEXT", false, 0, null, 1));
                    _columnsImagesUploadCache.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, 1));
                    _columnsImagesUploadCache.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
                    _columnsImagesUploadCache.put("upload_status", new TableInfo.Column("upload_status", "TEXT", false, 0, null, 1));
                    _columnsImagesUploadCache.put("primaryKey", new TableInfo.Column("primaryKey", "INTEGER", true, 1, null, 1));
                    HashSet _foreignKeysImagesUploadCache = new HashSet(0);
                    HashSet _indicesImagesUploadCache = new HashSet(2);
                    _indicesImagesUploadCache.add(new TableInfo.Index("index_images_upload_cache_detection_id", false, Arrays.asList("detection_id"), Arrays.asList("ASC")));
                    _indicesImagesUploadCache.add(new TableInfo.Index("index_images_upload_cache_image_file_path", true, Arrays.asList("image_file_path"), Arrays.asList("ASC")));
                    TableInfo _infoImagesUploadCache = new TableInfo("images_upload_cache", _columnsImagesUploadCache, _foreignKeysImagesUploadCache, _indicesImagesUploadCache);
                    TableInfo _existingImagesUploadCache = TableInfo.read(db, "images_upload_cache");
                    if (!_infoImagesUploadCache.equals(_existingImagesUploadCache)) {
                        y = new ValidationResult(false, "images_upload_cache(com.velvetro.eye.cloud_events.ClientCloudImageEntity).\n Expected:\n" + _infoImagesUploadCache + "\n Found:\n" + _existingImagesUploadCache);
                    } else {
                        // Reached only when both upload tables matched; this table holds ten
                        // columns and three indexes.
                        HashMap _columnsVideosDownloadCache = new HashMap(10);
                        _columnsVideosDownloadCache.put("detection_id", new TableInfo.Column("detection_id", "TEXT", false, 0, null, 1));
                        _columnsVideosDownloadCache.put("event_video_id", new TableInfo.Column("event_video_id", "TEXT", false, 0, null, 1));
                        _columnsVideosDownloadCache.put("video_size", new TableInfo.Column("video_size", "TEXT", false, 0, null, 1));
                        _columnsVideosDownloadCache.put("video_duration", new TableInfo.Column("video_duration", "TEXT", false, 0, null, 1));
                        _columnsVideosDownloadCache.put("preview_img", new TableInfo.Column("preview_img", "TEXT", false, 0, null, 1));
                        _columnsVideosDownloadCache.put("camera_id", new TableInfo.Column("camera_id", "TEXT", false, 0, null, 1));
                        _columnsVideosDownloadCache.put("added_time", new TableInfo.Column("added_time", "TEXT", false, 0, null, 1));
                        _columnsVideosDownloadCache.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, 1));
                        _columnsVideosDownloadCache.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
                        _columnsVideosDownloadCache.put("primaryKey", new TableInfo.Column("primaryKey", "INTEGER", true, 1, null, 1));
                        HashSet _foreignKeysVideosDownloadCache = new HashSet(0);
                        HashSet _indicesVideosDownloadCache = new HashSet(3);
                        _indicesVideosDownloadCache.add(new TableInfo.Index("index_videos_download_cache_detection_id", false, Arrays.asList("detection_id"), Arrays.asList("ASC")));
                        // event_video_id is the one unique index of this table; camera_id and
                        // detection_id stay non-unique.
                        _indicesVideosDownloadCache.add(new TableInfo.Index("index_videos_download_cache_event_video_id", true, Arrays.asList("event_video_id"), Arrays.asList("ASC")));
                        _indicesVideosDownloadCache.add(new TableInfo.Index("index_videos_download_cache_camera_id", false, Arrays.asList("camera_id"), Arrays.asList("ASC")));
                        TableInfo _infoVideosDownloadCache = new TableInfo("videos_download_cache", _columnsVideosDownloadCache, _foreignKeysVideosDownloadCache, _indicesVideosDownloadCache);
                        TableInfo _existingVideosDownloadCache = TableInfo.read(db, "videos_download_cache");
                        if (!_infoVideosDownloadCache.equals(_existingVideosDownloadCache)) {
                            y = new ValidationResult(false, "videos_download_cache(com.velvetro.eye.cloud_events.ServerCloudVideoEntity).\n Expected:\n" + _infoVideosDownloadCache + "\n Found:\n" + _existingVideosDownloadCache);
                        } else {
                            HashMap _columnsImagesDownloadCache = new HashMap(8);
                            _columnsImagesDownloadCache.put("detection_id", new TableInfo.Column("detection_id", "TEXT", false, 0, null, 1));
                            // image_count is the only NOT NULL column here besides primaryKey.
                            _columnsImagesDownloadCache.put("image_count", new TableInfo.Column("image_count", "INTEGER", true, 0, null, 1));
                            _columnsImagesDownloadCache.put("preview_img", new TableInfo.Column("preview_img", "TEXT", false, 0, null, 1));
                            _columnsImagesDownloadCache.put("camera_id", new TableInfo.Column("camera_id", "TEXT", false, 0, null, 1));
                            _columnsImagesDownloadCache.put("added_time", new TableInfo.Column("added_time", "TEXT", false, 0, null, 1));
                            _columnsImagesDownloadCache.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, 1));
                            _columnsImagesDownloadCache.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
                            _columnsImagesDownloadCache.put("primaryKey", new TableInfo.Column("primaryKey", "INTEGER", true, 1, null, 1));
                            HashSet _foreignKeysImagesDownloadCache = new HashSet(0);
                            HashSet _indicesImagesDownloadCache = new HashSet(2);
                            _indicesImagesDownloadCache.add(new TableInfo.Index("index_images_download_cache_detection_id", false, Arrays.asList("detection_id"), Arrays.asList("ASC")));
                            _indicesImagesDownloadCache.add(new TableInfo.Index("index_images_download_cache_camera_id", false, Arrays.asList("camera_id"), Arrays.asList("ASC")));
                            TableInfo _infoImagesDownloadCache = new TableInfo("images_download_cache", _columnsImagesDownloadCache, _foreignKeysImagesDownloadCache, _indicesImagesDownloadCache);
                            TableInfo _existingImagesDownloadCache = TableInfo.read(db, "images_download_cache");
                            if (!_infoImagesDownloadCache.equals(_existingImagesDownloadCache)) {
                                y = new ValidationResult(false, "images_download_cache(com.velvetro.eye.cloud_events.ServerCloudImageEntity).\n Expected:\n" + _infoImagesDownloadCache + "\n Found:\n" + _existingImagesDownloadCache);
                            } else {
                                // Valid only after all four cache tables matched.
                                y = new ValidationResult(true, null);
                            }
                        }
                    }
                }
                return y;
            case 3:
                // camera_devices is checked first for index 3, then camera_statistics; each has a
                // unique cameraId index.
                HashMap _columnsCameraDevices = new HashMap(23);
                _columnsCameraDevices.put("primaryKey", new TableInfo.Column("primaryKey", "INTEGER", true, 1, null, 1));
                _columnsCameraDevices.put("cameraId", new TableInfo.Column("cameraId", "TEXT", false, 0, null, 1));
                _columnsCameraDevices.put("cameraName", new TableInfo.Column("cameraName", "TEXT", false, 0, null, 1));
                _columnsCameraDevices.put("cameraOwner", new TableInfo.Column("cameraOwner", "TEXT", false, 0, null, 1));
                _columnsCameraDevices.put("lastPreviewImg", new TableInfo.Column("lastPreviewImg", "TEXT", false, 0, null, 1));
                _columnsCameraDevices.put("cameraStatus", new TableInfo.Column("cameraStatus", "INTEGER", true, 0, null, 1));
                _columnsCameraDevices.put("autoNightVision", new TableInfo.Column("autoNightVision", "INTEGER", true, 0, null, 1));
                _columnsCameraDevices.put("sendEmailAlerts", new TableInfo.Column("sendEmailAlerts", "INTEGER", true, 0, null, 1));
                _columnsCameraDevices.put("alertMotionDetection", new TableInfo.Column("alertMotionDetection", "INTEGER", true, 0, null, 1));
                _columnsCameraDevices.put("alertPowerSupply", new TableInfo.Column("alertPowerSupply", "INTEGER", true, 0, null, 1));
                _columnsCameraDevices.put("alertLowBattery", new TableInfo.Column("alertLowBattery", "INTEGER", true, 0, null, 1));
                _columnsCameraDevices.put("fullAccess", new TableInfo.Column("fullAccess", "INTEGER", true, 0, null, 1));
                _columnsCameraDevices.put("cameraEnabled", new TableInfo.Column("cameraEnabled", "INTEGER", true, 0, null, 1));
                _columnsCameraDevices.put("ledFlashOnDetection", new TableInfo.Column("ledFlashOnDetection", "INTEGER", true, 0, null, 1));
                _columnsCameraDevices.put("pauseDetectionOnMoving", new TableInfo.Column("pauseDetectionOnMoving", "INTEGER", true, 0, null, 1));
                _columnsCameraDevices.put("playAlarmSound", new TableInfo.Column("playAlarmSound", "INTEGER", true, 0, null, 1));
                _columnsCameraDevices.put("recordVideoAudio", new TableInfo.Column("recordVideoAudio", "INTEGER", true, 0, null, 1));
                _columnsCameraDevices.put("liveAudio", new TableInfo.Column("liveAudio", "INTEGER", true, 0, null, 1));
                _columnsCameraDevices.put("motionSensitivity", new TableInfo.Column("motionSensitivity", "INTEGER", true, 0, null, 1));
                _columnsCameraDevices.put("alarmSound", new TableInfo.Column("alarmSound", "INTEGER", true, 0, null, 1));
                _columnsCameraDevices.put("videoQuality", new TableInfo.Column("videoQuality", "INTEGER", true, 0, null, 1));
                _columnsCameraDevices.put("imageQuality", new TableInfo.Column("imageQuality", "INTEGER", true, 0, null, 1));
                _columnsCameraDevices.put("storageIndex", new TableInfo.Column("storageIndex", "INTEGER", true, 0, null, 1));
                HashSet _foreignKeysCameraDevices = new HashSet(0);
                HashSet _indicesCameraDevices = new HashSet(1);
                // Unique true matches the CREATE UNIQUE INDEX on cameraId.
                _indicesCameraDevices.add(new TableInfo.Index("index_camera_devices_cameraId", true, Arrays.asList("cameraId"), Arrays.asList("ASC")));
                TableInfo _infoCameraDevices = new TableInfo("camera_devices", _columnsCameraDevices, _foreignKeysCameraDevices, _indicesCameraDevices);
                TableInfo _existingCameraDevices = TableInfo.read(db, "camera_devices");
                if (!_infoCameraDevices.equals(_existingCameraDevices)) {
                    y = new ValidationResult(false, "camera_devices(com.velvetro.eye.databases.CameraDevice).\n Expected:\n" + _infoCameraDevices + "\n Found:\n" + _existingCameraDevices);
                } else {
                    // Reached only when camera_devices matched.
                    HashMap _columnsCameraStatistics = new HashMap(17);
                    _columnsCameraStatistics.put("primaryKey", new TableInfo.Column("primaryKey", "INTEGER", true, 1, null, 1));
                    _columnsCameraStatistics.put("cameraId", new TableInfo.Column("cameraId", "TEXT", false, 0, null, 1));
                    _columnsCameraStatistics.put("cameraConnectionType", new TableInfo.Column("cameraConnectionType", "TEXT", false, 0, null, 1));
                    _columnsCameraStatistics.put("cameraAndroidVersion", new TableInfo.Column("cameraAndroidVersion", "TEXT", false, 0, null, 1));
                    _columnsCameraStatistics.put("cameraAppVersionName", new TableInfo.Column("cameraAppVersionName", "TEXT", false, 0, null, 1));
                    _columnsCameraStatistics.put("cameraAppVersionCode", new TableInfo.Column("cameraAppVersionCode", "INTEGER", true, 0, null, 1));
                    _columnsCameraStatistics.put("cameraDeviceModel", new TableInfo.Column("cameraDeviceModel", "TEXT", false, 0, null, 1));
                    _columnsCameraStatistics.put("cameraBatteryLevel", new TableInfo.Column("cameraBatteryLevel", "INTEGER", true, 0, null, 1));
                    _columnsCameraStatistics.put("cameraBatteryTemperature", new TableInfo.Column("cameraBatteryTemperature", "INTEGER", true, 0, null, 1));
                    _columnsCameraStatistics.put("cameraBatteryCharging", new TableInfo.Column("cameraBatteryCharging", "INTEGER", true, 0, null, 1));
                    _columnsCameraStatistics.put("cameraAccelerometerSupported", new TableInfo.Column("cameraAccelerometerSupported", "INTEGER", true, 0, null, 1));
                    _columnsCameraStatistics.put("cameraHasSDCard", new TableInfo.Column("cameraHasSDCard", "INTEGER", true, 0, null, 1));
                    // The two capacity columns are REAL NOT NULL in both places; a file where
                    // either holds another type fails here.
                    _columnsCameraStatistics.put("cameraFreeInternalCapacity", new TableInfo.Column("cameraFreeInternalCapacity", "REAL", true, 0, null, 1));
                    _columnsCameraStatistics.put("cameraFreeExternalCapacity", new TableInfo.Column("cameraFreeExternalCapacity", "REAL", true, 0, null, 1));
                    _columnsCameraStatistics.put("cameraUptime", new TableInfo.Column("cameraUptime", "INTEGER", true, 0, null, 1));
                    _columnsCameraStatistics.put("cameraAPILevel", new TableInfo.Column("cameraAPILevel", "INTEGER", true, 0, null, 1));
                    _columnsCameraStatistics.put("cameraLastOnline", new TableInfo.Column("cameraLastOnline", "INTEGER", true, 0, null, 1));
                    HashSet _foreignKeysCameraStatistics = new HashSet(0);
                    HashSet _indicesCameraStatistics = new HashSet(1);
                    _indicesCameraStatistics.add(new TableInfo.Index("index_camera_statistics_cameraId", true, Arrays.asList("cameraId"), Arrays.asList("ASC")));
                    TableInfo _infoCameraStatistics = new TableInfo("camera_statistics", _columnsCameraStatistics, _foreignKeysCameraStatistics, _indicesCameraStatistics);
                    TableInfo _existingCameraStatistics = TableInfo.read(db, "camera_statistics");
                    if (!_infoCameraStatistics.equals(_existingCameraStatistics)) {
                        y = new ValidationResult(false, "camera_statistics(com.velvetro.eye.databases.CameraStatistics).\n Expected:\n" + _infoCameraStatistics + "\n Found:\n" + _existingCameraStatistics);
                    } else {
                        // Valid only after both camera tables matched.
                        y = new ValidationResult(true, null);
                    }
                }
                return y;
            case 4:
                // Index 4 has one table, so the helper's result is returned as is.
                return validateVideoMomentsTable(db);
            default:
                // Every index outside 0 to 4, negatives included, validates trust_circle.
                return validateTrustCircleTable(db);
        }
    }

    /**
     * Checks the single video_moments table of index 4 and returns its result directly instead of
     * through a shared variable; it reads no instance field, which is why it can be static.
     */
    private static ValidationResult validateVideoMomentsTable(SupportSQLiteDatabase db) {
        HashMap<String, TableInfo.Column> _columnsVideoMoments =
                new HashMap<String, TableInfo.Column>(9);
        // primaryKey has position 1; the other eight columns have 0, with video_size,
        // video_duration and complete_video the only NOT NULL ones besides it.
        _columnsVideoMoments.put("primaryKey", new TableInfo.Column("primaryKey", "INTEGER", true, 1, null, 1));
        _columnsVideoMoments.put("video_id", new TableInfo.Column("video_id", "TEXT", false, 0, null, 1));
        _columnsVideoMoments.put("video_file_path", new TableInfo.Column("video_file_path", "TEXT", false, 0, null, 1));
        _columnsVideoMoments.put("video_size", new TableInfo.Column("video_size", "INTEGER", true, 0, null, 1));
        _columnsVideoMoments.put("video_duration", new TableInfo.Column("video_duration", "INTEGER", true, 0, null, 1));
        _columnsVideoMoments.put("camera_id", new TableInfo.Column("camera_id", "TEXT", false, 0, null, 1));
        _columnsVideoMoments.put("time", new TableInfo.Column("time", "TEXT", false, 0, null, 1));
        _columnsVideoMoments.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, 1));
        _columnsVideoMoments.put("complete_video", new TableInfo.Column("complete_video", "INTEGER", true, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVideoMoments =
                new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVideoMoments =
                new HashSet<TableInfo.Index>(1);
        // The unique flag true matches CREATE UNIQUE INDEX on video_id.
        _indicesVideoMoments.add(new TableInfo.Index("index_video_moments_video_id", true, Arrays.asList("video_id"), Arrays.asList("ASC")));
        final TableInfo _infoVideoMoments = new TableInfo("video_moments", _columnsVideoMoments, _foreignKeysVideoMoments, _indicesVideoMoments);
        // A video_moments table that is absent from db reads back without these columns and so
        // fails below.
        final TableInfo _existingVideoMoments = TableInfo.read(db, "video_moments");
        // A mismatch returns at once with both shapes in the message, laid out the same way as the
        // messages built in onValidateSchema.
        if (! _infoVideoMoments.equals(_existingVideoMoments)) {
            return new ValidationResult(false, "video_moments(com.velvetro.eye.moments.database.VideoEntity).\n"
                    + " Expected:\n" + _infoVideoMoments + "\n"
                    + " Found:\n" + _existingVideoMoments);
        }
        // Reached only when video_moments matched.
        return new ValidationResult(true, null);
    }

    /**
     * Checks the single trust_circle table used by the default branch; it reads no instance field.
     */
    private static ValidationResult validateTrustCircleTable(SupportSQLiteDatabase db) {
        HashMap<String, TableInfo.Column> _columnsTrustCircle = new HashMap<String, TableInfo.Column>(4);
        // primaryKey has position 1 and is the only NOT NULL column; email, name and privilege may
        // all be NULL.
        _columnsTrustCircle.put("primaryKey", new TableInfo.Column("primaryKey", "INTEGER", true, 1, null, 1));
        _columnsTrustCircle.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, 1));
        _columnsTrustCircle.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsTrustCircle.put("privilege", new TableInfo.Column("privilege", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTrustCircle = new HashSet<TableInfo.ForeignKey>(0);
        // Both sets are empty, so a trust_circle table that has gained an index or foreign key may
        // no longer compare equal.
        final HashSet<TableInfo.Index> _indicesTrustCircle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrustCircle = new TableInfo("trust_circle", _columnsTrustCircle, _foreignKeysTrustCircle, _indicesTrustCircle);
        // Reads the live trust_circle shape from db for comparison with the expected one.
        final TableInfo _existingTrustCircle = TableInfo.read(db, "trust_circle");
        if (! _infoTrustCircle.equals(_existingTrustCircle)) {
            return new ValidationResult(false, "trust_circle(com.velvetro.eye.trustcircle.TrustCirclePerson).\n"
                    + " Expected:\n" + _infoTrustCircle + "\n"
                    + " Found:\n" + _existingTrustCircle);
        }
        // Reached only when trust_circle matched.
        return new ValidationResult(true, null);
    }
}
