package app.core;

import androidx.work.impl.WorkDatabase_Impl;

import com.velvetro.eye.billing.database.BillingDatabase_Impl;
import com.velvetro.eye.cloud_events.CloudEventsDatabase_Impl;
import com.velvetro.eye.databases.CameraDevicesDatabase_Impl;
import com.velvetro.eye.moments.database.MomentsDatabase_Impl;
import com.velvetro.eye.trustcircle.TrustCircleDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * One class serves six databases, and databaseIndex picks the schema that every method works on: 0
 * is WorkDatabase_Impl, 1 BillingDatabase_Impl, 2 CloudEventsDatabase_Impl, 3
 * CameraDevicesDatabase_Impl and 4 MomentsDatabase_Impl. Any other value, negative ones included,
 * falls to TrustCircleDatabase_Impl. Each branch casts database to its type, so a mismatched
 * database and index throw ClassCastException at the first cast.
 */
public final class RoomSchemaDelegate extends BaseJob {

    public final AppDatabase database;
    public final int databaseIndex;

    /**
     * Nothing here checks that database matches databaseIndex as listed on the class, so a wrong
     * pairing only fails later, when a method casts. jobType is handed to BaseJob unchanged.
     */
    public RoomSchemaDelegate(AppDatabase database, int jobType, int databaseIndex) {
        super(jobType, 0);
        this.databaseIndex = databaseIndex;
        this.database = database;
    }

    @Override
    public final void onOpen(DatabaseWrapper db) {
        switch (databaseIndex) {
            case 0:
                WorkDatabase_Impl instance = (WorkDatabase_Impl) database;
                int i = WorkDatabase_Impl.j;
                instance.currentDatabase = db;
                db.execSQL("PRAGMA foreign_keys = ON");
                ((WorkDatabase_Impl) database).attachDatabase(db);
                List list = ((WorkDatabase_Impl) database).callbacks;
                if (list != null) {
                    // The size is read once before the loop. getClass() throws
                    // NullPointerException on a null element, which stops the open partway through
                    // the list. DatabaseCallback.onOpen is static and takes only db, so it runs
                    // once per element: three callbacks run it three times, while a null or empty
                    // list never runs it.
                    int size = list.size();
                    for (int index = 0; index < size; index++) {
                        ((DatabaseCallback) (((WorkDatabase_Impl) database).callbacks.get(index))).getClass();
                        DatabaseCallback.onOpen(db);
                    }
                }
                return;
            case 1:
                ((BillingDatabase_Impl) database).currentDatabase = db;
                ((BillingDatabase_Impl) database).attachDatabase(db);
                List list2 = ((BillingDatabase_Impl) database).callbacks;
                if (list2 != null) {
                    int size = list2.size();
                    for (int index = 0; index < size; index++) {
                        ((DatabaseCallback) ((BillingDatabase_Impl) database).callbacks.get(index)).getClass();
                        DatabaseCallback.onOpen(db);
                    }
                }
                return;
            case 2:
                ((CloudEventsDatabase_Impl) database).currentDatabase = db;
                ((CloudEventsDatabase_Impl) database).attachDatabase(db);
                List list3 = ((CloudEventsDatabase_Impl) database).callbacks;
                if (list3 != null) {
                    int size = list3.size();
                    for (int index = 0; index < size; index++) {
                        ((DatabaseCallback) ((CloudEventsDatabase_Impl) database).callbacks.get(index)).getClass();
                        DatabaseCallback.onOpen(db);
                    }
                }
                return;
            case 3:
                ((CameraDevicesDatabase_Impl) database).currentDatabase = db;
                ((CameraDevicesDatabase_Impl) database).attachDatabase(db);
                List list4 = ((CameraDevicesDatabase_Impl) database).callbacks;
                if (list4 != null) {
                    int size = list4.size();
                    for (int index = 0; index < size; index++) {
                        ((DatabaseCallback) ((CameraDevicesDatabase_Impl) database).callbacks.get(index)).getClass();
                        DatabaseCallback.onOpen(db);
                    }
                }
                return;
            case 4:
                ((MomentsDatabase_Impl) database).currentDatabase = db;
                ((MomentsDatabase_Impl) database).attachDatabase(db);
                List list5 = ((MomentsDatabase_Impl) database).callbacks;
                if (list5 != null) {
                    int size = list5.size();
                    for (int index = 0; index < size; index++) {
                        ((DatabaseCallback) ((MomentsDatabase_Impl) database).callbacks.get(index)).getClass();
                        DatabaseCallback.onOpen(db);
                    }
                }
                return;
            default:
                ((TrustCircleDatabase_Impl) database).currentDatabase = db;
                ((TrustCircleDatabase_Impl) database).attachDatabase(db);
                List list6 = ((TrustCircleDatabase_Impl) database).callbacks;
                if (list6 != null) {
                    int size = list6.size();
                    for (int index = 0; index < size; index++) {
                        ((DatabaseCallback) ((TrustCircleDatabase_Impl) database).callbacks.get(index)).getClass();
                        DatabaseCallback.onOpen(db);
                    }
                }
                return;
        }
    }

    @Override
    public final void onPreMigrate(DatabaseWrapper db) {
        switch (databaseIndex) {
            case 0:
                // All six indexes make the same call, so behaviour that differs per database would
                // need its own branch here.
                ViewFinder.prepareMigration(db);
                return;
            case 1:
                ViewFinder.prepareMigration(db);
                return;
            case 2:
                ViewFinder.prepareMigration(db);
                return;
            case 3:
                ViewFinder.prepareMigration(db);
                return;
            case 4:
                ViewFinder.prepareMigration(db);
                return;
            default:
                ViewFinder.prepareMigration(db);
        }
    }

    @Override
    public final void onPostMigrate() {
    }

    @Override
    public final void onCreate(DatabaseWrapper db) {
        switch (databaseIndex) {
            case 0:
                AppDatabase instance = (WorkDatabase_Impl) database;
                int i = WorkDatabase_Impl.j;
                List list = instance.callbacks;
                // Only null-checks each registered callback.
                if (list != null) {
                    int size = list.size();
                    for (int index = 0; index < size; index++) {
                        ((DatabaseCallback) ((WorkDatabase_Impl) database).callbacks.get(index)).getClass();
                    }
                }
                return;
            case 1:
                List list2 = ((BillingDatabase_Impl) database).callbacks;
                if (list2 != null) {
                    int size = list2.size();
                    for (int index = 0; index < size; index++) {
                        ((DatabaseCallback) ((BillingDatabase_Impl) database).callbacks.get(index)).getClass();
                    }
                }
                return;
            case 2:
                List list3 = ((CloudEventsDatabase_Impl) database).callbacks;
                if (list3 != null) {
                    int size = list3.size();
                    for (int index = 0; index < size; index++) {
                        ((DatabaseCallback) ((CloudEventsDatabase_Impl) database).callbacks.get(index)).getClass();
                    }
                }
                return;
            case 3:
                List list4 = ((CameraDevicesDatabase_Impl) database).callbacks;
                if (list4 != null) {
                    int size = list4.size();
                    for (int index = 0; index < size; index++) {
                        ((DatabaseCallback) ((CameraDevicesDatabase_Impl) database).callbacks.get(index)).getClass();
                    }
                }
                return;
            case 4:
                List list5 = ((MomentsDatabase_Impl) database).callbacks;
                if (list5 != null) {
                    int size = list5.size();
                    for (int index = 0; index < size; index++) {
                        ((DatabaseCallback) ((MomentsDatabase_Impl) database).callbacks.get(index)).getClass();
                    }
                }
                return;
            default:
                List list6 = ((TrustCircleDatabase_Impl) database).callbacks;
                if (list6 != null) {
                    int size = list6.size();
                    for (int index = 0; index < size; index++) {
                        ((DatabaseCallback) ((TrustCircleDatabase_Impl) database).callbacks.get(index)).getClass();
                    }
                }
                return;
        }
    }

    @Override
    public final void createAllTables(DatabaseWrapper db) {
        switch (databaseIndex) {
            case 0:
                // Dependency names WorkSpec before WorkSpec is created. SQLite resolves foreign
                // key targets when rows are written, not at CREATE time, so this order is
                // accepted.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)");
                // The columns, nullability and primary key here must match the WorkSpec entries in
                // onValidateSchema. For example, input_merger_class_name, required_network_type
                // and content_uri_triggers are the only nullable columns, and they are the only
                // ones passed false there.
                db.execSQL("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))");
                // room_master_table holds a single row with id 42. INSERT OR REPLACE overwrites
                // that row, so repeated calls never add a second one. The hash string stands for
                // this branch's schema, so it changes together with the tables above it.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')");
                return;
            case 1:
                // With AUTOINCREMENT, SQLite never reuses a primaryKey freed by a delete, and it
                // keeps the counter in sqlite_sequence.
                db.execSQL("CREATE TABLE IF NOT EXISTS `subscriptions` (`subscription_state` TEXT, `subscription_valid` TEXT, `purchase_token` TEXT, `order_id` TEXT, `uid` TEXT, `email` TEXT, `account_id` TEXT, `auto_renewing` INTEGER NOT NULL, `sku` TEXT, `active_until_millis` INTEGER NOT NULL, `is_entitlement_active` INTEGER NOT NULL, `is_grace_period` INTEGER NOT NULL, `is_account_hold` INTEGER NOT NULL, `is_purchase_acknowledged` INTEGER NOT NULL, `primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                // SQLite treats NULLs as distinct in a unique index. Any number of rows may
                // therefore have a null purchase_token, but two rows with the same non-null token
                // conflict.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_subscriptions_purchase_token` ON `subscriptions` (`purchase_token`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd875892ed45311be7b2c3e1709181fa5')");
                return;
            case 2:
                db.execSQL("CREATE TABLE IF NOT EXISTS `videos_upload_cache` (`video_index` INTEGER NOT NULL, `video_file_path` TEXT, `camera_uid` TEXT, `detection_id` TEXT, `device_model` TEXT, `time` TEXT, `date` TEXT, `upload_status` TEXT, `primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_videos_upload_cache_detection_id` ON `videos_upload_cache` (`detection_id`)");
                // The unique index on the nullable video_file_path allows many null paths but only
                // one row per non-null path. The detection_id index is not unique, so several rows
                // may share one detection_id.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_videos_upload_cache_video_file_path` ON `videos_upload_cache` (`video_file_path`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `images_upload_cache` (`video_index` INTEGER NOT NULL, `image_file_path` TEXT, `camera_uid` TEXT, `detection_id` TEXT, `device_model` TEXT, `time` TEXT, `date` TEXT, `upload_status` TEXT, `primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_images_upload_cache_detection_id` ON `images_upload_cache` (`detection_id`)");
                // Same rule as videos_upload_cache: one row per non-null image_file_path, and any
                // number of rows per detection_id.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_images_upload_cache_image_file_path` ON `images_upload_cache` (`image_file_path`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `videos_download_cache` (`detection_id` TEXT, `event_video_id` TEXT, `video_size` TEXT, `video_duration` TEXT, `preview_img` TEXT, `camera_id` TEXT, `added_time` TEXT, `time` TEXT, `date` TEXT, `primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_videos_download_cache_detection_id` ON `videos_download_cache` (`detection_id`)");
                // event_video_id is unique when not null. detection_id and camera_id are plain
                // indexes that may repeat.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_videos_download_cache_event_video_id` ON `videos_download_cache` (`event_video_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_videos_download_cache_camera_id` ON `videos_download_cache` (`camera_id`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `images_download_cache` (`detection_id` TEXT, `image_count` INTEGER NOT NULL, `preview_img` TEXT, `camera_id` TEXT, `added_time` TEXT, `time` TEXT, `date` TEXT, `primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_images_download_cache_detection_id` ON `images_download_cache` (`detection_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_images_download_cache_camera_id` ON `images_download_cache` (`camera_id`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '923fda7568d4df9c40aa264f50b54ab5')");
                return;
            case 3:
                db.execSQL("CREATE TABLE IF NOT EXISTS `camera_devices` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cameraId` TEXT, `cameraName` TEXT, `cameraOwner` TEXT, `lastPreviewImg` TEXT, `cameraStatus` INTEGER NOT NULL, `autoNightVision` INTEGER NOT NULL, `sendEmailAlerts` INTEGER NOT NULL, `alertMotionDetection` INTEGER NOT NULL, `alertPowerSupply` INTEGER NOT NULL, `alertLowBattery` INTEGER NOT NULL, `fullAccess` INTEGER NOT NULL, `cameraEnabled` INTEGER NOT NULL, `ledFlashOnDetection` INTEGER NOT NULL, `pauseDetectionOnMoving` INTEGER NOT NULL, `playAlarmSound` INTEGER NOT NULL, `recordVideoAudio` INTEGER NOT NULL, `liveAudio` INTEGER NOT NULL, `motionSensitivity` INTEGER NOT NULL, `alarmSound` INTEGER NOT NULL, `videoQuality` INTEGER NOT NULL, `imageQuality` INTEGER NOT NULL, `storageIndex` INTEGER NOT NULL)");
                // cameraId is nullable but unique when set, so each camera has at most one row
                // here. camera_statistics below follows the same rule.
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_camera_devices_cameraId` ON `camera_devices` (`cameraId`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `camera_statistics` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cameraId` TEXT, `cameraConnectionType` TEXT, `cameraAndroidVersion` TEXT, `cameraAppVersionName` TEXT, `cameraAppVersionCode` INTEGER NOT NULL, `cameraDeviceModel` TEXT, `cameraBatteryLevel` INTEGER NOT NULL, `cameraBatteryTemperature` INTEGER NOT NULL, `cameraBatteryCharging` INTEGER NOT NULL, `cameraAccelerometerSupported` INTEGER NOT NULL, `cameraHasSDCard` INTEGER NOT NULL, `cameraFreeInternalCapacity` REAL NOT NULL, `cameraFreeExternalCapacity` REAL NOT NULL, `cameraUptime` INTEGER NOT NULL, `cameraAPILevel` INTEGER NOT NULL, `cameraLastOnline` INTEGER NOT NULL)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_camera_statistics_cameraId` ON `camera_statistics` (`cameraId`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c92fd0eaadee8153d73f88678452c437')");
                return;
            case 4:
                db.execSQL("CREATE TABLE IF NOT EXISTS `video_moments` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `video_id` TEXT, `video_file_path` TEXT, `video_size` INTEGER NOT NULL, `video_duration` INTEGER NOT NULL, `camera_id` TEXT, `time` TEXT, `date` TEXT, `complete_video` INTEGER NOT NULL)");
                db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_video_moments_video_id` ON `video_moments` (`video_id`)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ae10eae738f57d08c8db2b3cca1becdc')");
                return;
            default:
                db.execSQL("CREATE TABLE IF NOT EXISTS `trust_circle` (`primaryKey` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `email` TEXT, `name` TEXT, `privilege` TEXT)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '99a90800aea46d5d9f5785cce59a8ba7')");
                return;
        }
    }

    @Override
    public final void dropAllTables(DatabaseWrapper db) {
        switch (databaseIndex) {
            case 0:
                // When foreign key enforcement is on, SQLite deletes a table's rows before
                // dropping it. Dropping WorkSpec here therefore cascades into WorkTag,
                // SystemIdInfo, WorkName and WorkProgress, which still exist at that point.
                // Dependency is already gone by then.
                db.execSQL("DROP TABLE IF EXISTS `Dependency`");
                db.execSQL("DROP TABLE IF EXISTS `WorkSpec`");
                db.execSQL("DROP TABLE IF EXISTS `WorkTag`");
                db.execSQL("DROP TABLE IF EXISTS `SystemIdInfo`");
                db.execSQL("DROP TABLE IF EXISTS `WorkName`");
                db.execSQL("DROP TABLE IF EXISTS `WorkProgress`");
                db.execSQL("DROP TABLE IF EXISTS `Preference`");
                AppDatabase instance = (WorkDatabase_Impl) database;
                int i = WorkDatabase_Impl.j;
                List list = instance.callbacks;
                // Only null-checks each registered callback.
                if (list != null) {
                    int size = list.size();
                    for (int index = 0; index < size; index++) {
                        ((DatabaseCallback) ((WorkDatabase_Impl) database).callbacks.get(index)).getClass();
                    }
                }
                return;
            case 1:
                db.execSQL("DROP TABLE IF EXISTS `subscriptions`");
                List list2 = ((BillingDatabase_Impl) database).callbacks;
                if (list2 != null) {
                    int size = list2.size();
                    for (int index = 0; index < size; index++) {
                        ((DatabaseCallback) ((BillingDatabase_Impl) database).callbacks.get(index)).getClass();
                    }
                }
                return;
            case 2:
                db.execSQL("DROP TABLE IF EXISTS `videos_upload_cache`");
                db.execSQL("DROP TABLE IF EXISTS `images_upload_cache`");
                db.execSQL("DROP TABLE IF EXISTS `videos_download_cache`");
                db.execSQL("DROP TABLE IF EXISTS `images_download_cache`");
                List list3 = ((CloudEventsDatabase_Impl) database).callbacks;
                if (list3 != null) {
                    int size = list3.size();
                    for (int index = 0; index < size; index++) {
                        ((DatabaseCallback) ((CloudEventsDatabase_Impl) database).callbacks.get(index)).getClass();
                    }
                }
                return;
            case 3:
                db.execSQL("DROP TABLE IF EXISTS `camera_devices`");
                db.execSQL("DROP TABLE IF EXISTS `camera_statistics`");
                List list4 = ((CameraDevicesDatabase_Impl) database).callbacks;
                if (list4 != null) {
                    int size = list4.size();
                    for (int index = 0; index < size; index++) {
                        ((DatabaseCallback) ((CameraDevicesDatabase_Impl) database).callbacks.get(index)).getClass();
                    }
                }
                return;
            case 4:
                db.execSQL("DROP TABLE IF EXISTS `video_moments`");
                List list5 = ((MomentsDatabase_Impl) database).callbacks;
                if (list5 != null) {
                    int size = list5.size();
                    for (int index = 0; index < size; index++) {
                        ((DatabaseCallback) ((MomentsDatabase_Impl) database).callbacks.get(index)).getClass();
                    }
                }
                return;
            default:
                db.execSQL("DROP TABLE IF EXISTS `trust_circle`");
                List list6 = ((TrustCircleDatabase_Impl) database).callbacks;
                if (list6 != null) {
                    int size = list6.size();
                    for (int index = 0; index < size; index++) {
                        ((DatabaseCallback) ((TrustCircleDatabase_Impl) database).callbacks.get(index)).getClass();
                    }
                }
                return;
        }
    }

    @Override
    public final ValidationResult onValidateSchema(DatabaseWrapper db) {
        ValidationResult y;
        switch (databaseIndex) {
            case 0:
                // The HashMap capacity equals the column count, 2 here and 25 for WorkSpec. It is
                // only a sizing hint, because HashMap grows as needed. The map must still hold
                // exactly one entry per column in the CREATE statement, or the comparison fails.
                HashMap _columnsDependency = new HashMap(2);
                // The first TableColumn argument is the column's position in the PRIMARY KEY
                // clause, or 0 if the column is not part of it. Here work_spec_id is 1 and
                // prerequisite_id is 2, matching PRIMARY KEY(work_spec_id, prerequisite_id). The
                // last argument is true exactly where the CREATE statement says NOT NULL.
                _columnsDependency.put("work_spec_id", new TableColumn(1, 1, "work_spec_id", "TEXT", null, true));
                _columnsDependency.put("prerequisite_id", new TableColumn(2, 1, "prerequisite_id", "TEXT", null, true));
                HashSet _foreignKeysDependency = new HashSet(2);
                // Both foreign keys point to WorkSpec(id) and differ only in the child column, so
                // the set needs both entries to match the two FOREIGN KEY clauses.
                _foreignKeysDependency.add(new TableForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                _foreignKeysDependency.add(new TableForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("prerequisite_id"), Arrays.asList("id")));
                HashSet _indicesDependency = new HashSet(2);
                // The index name, unique flag and columns mirror the CREATE INDEX statements.
                // false means a plain, non-unique index.
                _indicesDependency.add(new TableIndex("index_Dependency_work_spec_id", false, Arrays.asList("work_spec_id"), null));
                _indicesDependency.add(new TableIndex("index_Dependency_prerequisite_id", false, Arrays.asList("prerequisite_id"), null));
                TableSchema _infoDependency = new TableSchema("Dependency", _columnsDependency, _foreignKeysDependency, _indicesDependency);
                TableSchema _existingDependency = TableSchema.read(db, "Dependency");
                if (!_infoDependency.equals(_existingDependency)) {
                    y = new ValidationResult(false, "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n" + _infoDependency + "\n Found:\n" + _existingDependency);
                } else {
                    HashMap _columnsWorkSpec = new HashMap(25);
                    _columnsWorkSpec.put("id", new TableColumn(1, 1, "id", "TEXT", null, true));
                    _columnsWorkSpec.put("state", new TableColumn(0, 1, "state", "INTEGER", null, true));
                    _columnsWorkSpec.put("worker_class_name", new TableColumn(0, 1, "worker_class_name", "TEXT", null, true));
                    _columnsWorkSpec.put("input_merger_class_name", new TableColumn(0, 1, "input_merger_class_name", "TEXT", null, false));
                    _columnsWorkSpec.put("input", new TableColumn(0, 1, "input", "BLOB", null, true));
                    _columnsWorkSpec.put("output", new TableColumn(0, 1, "output", "BLOB", null, true));
                    _columnsWorkSpec.put("initial_delay", new TableColumn(0, 1, "initial_delay", "INTEGER", null, true));
                    _columnsWorkSpec.put("interval_duration", new TableColumn(0, 1, "interval_duration", "INTEGER", null, true));
                    _columnsWorkSpec.put("flex_duration", new TableColumn(0, 1, "flex_duration", "INTEGER", null, true));
                    _columnsWorkSpec.put("run_attempt_count", new TableColumn(0, 1, "run_attempt_count", "INTEGER", null, true));
                    _columnsWorkSpec.put("backoff_policy", new TableColumn(0, 1, "backoff_policy", "INTEGER", null, true));
                    _columnsWorkSpec.put("backoff_delay_duration", new TableColumn(0, 1, "backoff_delay_duration", "INTEGER", null, true));
                    _columnsWorkSpec.put("period_start_time", new TableColumn(0, 1, "period_start_time", "INTEGER", null, true));
                    _columnsWorkSpec.put("minimum_retention_duration", new TableColumn(0, 1, "minimum_retention_duration", "INTEGER", null, true));
                    _columnsWorkSpec.put("schedule_requested_at", new TableColumn(0, 1, "schedule_requested_at", "INTEGER", null, true));
                    _columnsWorkSpec.put("run_in_foreground", new TableColumn(0, 1, "run_in_foreground", "INTEGER", null, true));
                    _columnsWorkSpec.put("out_of_quota_policy", new TableColumn(0, 1, "out_of_quota_policy", "INTEGER", null, true));
                    _columnsWorkSpec.put("required_network_type", new TableColumn(0, 1, "required_network_type", "INTEGER", null, false));
                    _columnsWorkSpec.put("requires_charging", new TableColumn(0, 1, "requires_charging", "INTEGER", null, true));
                    _columnsWorkSpec.put("requires_device_idle", new TableColumn(0, 1, "requires_device_idle", "INTEGER", null, true));
                    _columnsWorkSpec.put("requires_battery_not_low", new TableColumn(0, 1, "requires_battery_not_low", "INTEGER", null, true));
                    _columnsWorkSpec.put("requires_storage_not_low", new TableColumn(0, 1, "requires_storage_not_low", "INTEGER", null, true));
                    _columnsWorkSpec.put("trigger_content_update_delay", new TableColumn(0, 1, "trigger_content_update_delay", "INTEGER", null, true));
                    _columnsWorkSpec.put("trigger_max_content_delay", new TableColumn(0, 1, "trigger_max_content_delay", "INTEGER", null, true));
                    _columnsWorkSpec.put("content_uri_triggers", new TableColumn(0, 1, "content_uri_triggers", "BLOB", null, false));
                    // WorkSpec is the parent in the other tables' foreign keys but declares none
                    // of its own, so its set stays empty.
                    HashSet _foreignKeysWorkSpec = new HashSet(0);
                    HashSet _indicesWorkSpec = new HashSet(2);
                    _indicesWorkSpec.add(new TableIndex("index_WorkSpec_schedule_requested_at", false, Arrays.asList("schedule_requested_at"), null));
                    _indicesWorkSpec.add(new TableIndex("index_WorkSpec_period_start_time", false, Arrays.asList("period_start_time"), null));
                    TableSchema _infoWorkSpec = new TableSchema("WorkSpec", _columnsWorkSpec, _foreignKeysWorkSpec, _indicesWorkSpec);
                    TableSchema _existingWorkSpec = TableSchema.read(db, "WorkSpec");
                    if (!_infoWorkSpec.equals(_existingWorkSpec)) {
                        y = new ValidationResult(false, "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n" + _infoWorkSpec + "\n Found:\n" + _existingWorkSpec);
                    } else {
                        HashMap _columnsWorkTag = new HashMap(2);
                        _columnsWorkTag.put("tag", new TableColumn(1, 1, "tag", "TEXT", null, true));
                        _columnsWorkTag.put("work_spec_id", new TableColumn(2, 1, "work_spec_id", "TEXT", null, true));
                        HashSet _foreignKeysWorkTag = new HashSet(1);
                        _foreignKeysWorkTag.add(new TableForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                        HashSet _indicesWorkTag = new HashSet(1);
                        _indicesWorkTag.add(new TableIndex("index_WorkTag_work_spec_id", false, Arrays.asList("work_spec_id"), null));
                        TableSchema _infoWorkTag = new TableSchema("WorkTag", _columnsWorkTag, _foreignKeysWorkTag, _indicesWorkTag);
                        TableSchema _existingWorkTag = TableSchema.read(db, "WorkTag");
                        if (!_infoWorkTag.equals(_existingWorkTag)) {
                            y = new ValidationResult(false, "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n" + _infoWorkTag + "\n Found:\n" + _existingWorkTag);
                        } else {
                            HashMap _columnsSystemIdInfo = new HashMap(2);
                            _columnsSystemIdInfo.put("work_spec_id", new TableColumn(1, 1, "work_spec_id", "TEXT", null, true));
                            _columnsSystemIdInfo.put("system_id", new TableColumn(0, 1, "system_id", "INTEGER", null, true));
                            HashSet _foreignKeysSystemIdInfo = new HashSet(1);
                            _foreignKeysSystemIdInfo.add(new TableForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                            // SystemIdInfo has no CREATE INDEX of its own, so the expected index
                            // set is empty. Any index added to the table must be added here too.
                            HashSet _indicesSystemIdInfo = new HashSet(0);
                            TableSchema _infoSystemIdInfo = new TableSchema("SystemIdInfo", _columnsSystemIdInfo, _foreignKeysSystemIdInfo, _indicesSystemIdInfo);
                            TableSchema _existingSystemIdInfo = TableSchema.read(db, "SystemIdInfo");
                            if (!_infoSystemIdInfo.equals(_existingSystemIdInfo)) {
                                y = new ValidationResult(false, "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n" + _infoSystemIdInfo + "\n Found:\n" + _existingSystemIdInfo);
                            } else {
                                HashMap _columnsWorkName = new HashMap(2);
                                _columnsWorkName.put("name", new TableColumn(1, 1, "name", "TEXT", null, true));
                                _columnsWorkName.put("work_spec_id", new TableColumn(2, 1, "work_spec_id", "TEXT", null, true));
                                HashSet _foreignKeysWorkName = new HashSet(1);
                                _foreignKeysWorkName.add(new TableForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                                HashSet _indicesWorkName = new HashSet(1);
                                _indicesWorkName.add(new TableIndex("index_WorkName_work_spec_id", false, Arrays.asList("work_spec_id"), null));
                                TableSchema _infoWorkName = new TableSchema("WorkName", _columnsWorkName, _foreignKeysWorkName, _indicesWorkName);
                                TableSchema _existingWorkName = TableSchema.read(db, "WorkName");
                                if (!_infoWorkName.equals(_existingWorkName)) {
                                    y = new ValidationResult(false, "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n" + _infoWorkName + "\n Found:\n" + _existingWorkName);
                                } else {
                                    HashMap _columnsWorkProgress = new HashMap(2);
                                    _columnsWorkProgress.put("work_spec_id", new TableColumn(1, 1, "work_spec_id", "TEXT", null, true));
                                    _columnsWorkProgress.put("progress", new TableColumn(0, 1, "progress", "BLOB", null, true));
                                    HashSet _foreignKeysWorkProgress = new HashSet(1);
                                    _foreignKeysWorkProgress.add(new TableForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")));
                                    HashSet _indicesWorkProgress = new HashSet(0);
                                    TableSchema _infoWorkProgress = new TableSchema("WorkProgress", _columnsWorkProgress, _foreignKeysWorkProgress, _indicesWorkProgress);
                                    TableSchema _existingWorkProgress = TableSchema.read(db, "WorkProgress");
                                    if (!_infoWorkProgress.equals(_existingWorkProgress)) {
                                        y = new ValidationResult(false, "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n" + _infoWorkProgress + "\n Found:\n" + _existingWorkProgress);
                                    } else {
                                        HashMap _columnsPreference = new HashMap(2);
                                        _columnsPreference.put("key", new TableColumn(1, 1, "key", "TEXT", null, true));
                                        _columnsPreference.put("long_value", new TableColumn(0, 1, "long_value", "INTEGER", null, false));
                                        HashSet _foreignKeysPreference = new HashSet(0);
                                        HashSet _indicesPreference = new HashSet(0);
                                        TableSchema _infoPreference = new TableSchema("Preference", _columnsPreference, _foreignKeysPreference, _indicesPreference);
                                        TableSchema _existingPreference = TableSchema.read(db, "Preference");
                                        if (!_infoPreference.equals(_existingPreference)) {
                                            y = new ValidationResult(false, "Preference(androidx.work.impl.model.Preference).\n Expected:\n" + _infoPreference + "\n Found:\n" + _existingPreference);
                                        } else {
                                            // Reached only when all seven tables matched in order:
                                            // Dependency, WorkSpec, WorkTag, SystemIdInfo,
                                            // WorkName, WorkProgress, Preference.
                                            y = new ValidationResult(true, null);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return y;
            case 1:
                HashMap _columnsSubscriptions = new HashMap(15);
                _columnsSubscriptions.put("subscription_state", new TableColumn(0, 1, "subscription_state", "TEXT", null, false));
                _columnsSubscriptions.put("subscription_valid", new TableColumn(0, 1, "subscription_valid", "TEXT", null, false));
                _columnsSubscriptions.put("purchase_token", new TableColumn(0, 1, "purchase_token", "TEXT", null, false));
                _columnsSubscriptions.put("order_id", new TableColumn(0, 1, "order_id", "TEXT", null, false));
                _columnsSubscriptions.put("uid", new TableColumn(0, 1, "uid", "TEXT", null, false));
                _columnsSubscriptions.put("email", new TableColumn(0, 1, "email", "TEXT", null, false));
                _columnsSubscriptions.put("account_id", new TableColumn(0, 1, "account_id", "TEXT", null, false));
                _columnsSubscriptions.put("auto_renewing", new TableColumn(0, 1, "auto_renewing", "INTEGER", null, true));
                _columnsSubscriptions.put("sku", new TableColumn(0, 1, "sku", "TEXT", null, false));
                _columnsSubscriptions.put("active_until_millis", new TableColumn(0, 1, "active_until_millis", "INTEGER", null, true));
                _columnsSubscriptions.put("is_entitlement_active", new TableColumn(0, 1, "is_entitlement_active", "INTEGER", null, true));
                _columnsSubscriptions.put("is_grace_period", new TableColumn(0, 1, "is_grace_period", "INTEGER", null, true));
                _columnsSubscriptions.put("is_account_hold", new TableColumn(0, 1, "is_account_hold", "INTEGER", null, true));
                _columnsSubscriptions.put("is_purchase_acknowledged", new TableColumn(0, 1, "is_purchase_acknowledged", "INTEGER", null, true));
                // primaryKey is last in the CREATE column list, yet its position is 1 because it
                // is the only key column. Insertion order into the HashMap does not affect the
                // comparison.
                _columnsSubscriptions.put("primaryKey", new TableColumn(1, 1, "primaryKey", "INTEGER", null, true));
                HashSet _foreignKeysSubscriptions = new HashSet(0);
                HashSet _indicesSubscriptions = new HashSet(1);
                // true because the CREATE statement uses CREATE UNIQUE INDEX. If it became a plain
                // index, this flag and the DDL would have to change together.
                _indicesSubscriptions.add(new TableIndex("index_subscriptions_purchase_token", true, Arrays.asList("purchase_token"), Arrays.asList("ASC")));
                TableSchema _infoSubscriptions = new TableSchema("subscriptions", _columnsSubscriptions, _foreignKeysSubscriptions, _indicesSubscriptions);
                TableSchema _existingSubscriptions = TableSchema.read(db, "subscriptions");
                if (!_infoSubscriptions.equals(_existingSubscriptions)) {
                    y = new ValidationResult(false, "subscriptions(com.velvetro.eye.billing.database.Subscription).\n Expected:\n" + _infoSubscriptions + "\n Found:\n" + _existingSubscriptions);
                } else {
                    y = new ValidationResult(true, null);
                }
                return y;
            case 2:
                // The four cache tables are checked in the same order as in createAllTables, and a
                // mismatch in one skips the rest.
                HashMap _columnsVideosUploadCache = new HashMap(9);
                _columnsVideosUploadCache.put("video_index", new TableColumn(0, 1, "video_index", "INTEGER", null, true));
                _columnsVideosUploadCache.put("video_file_path", new TableColumn(0, 1, "video_file_path", "TEXT", null, false));
                _columnsVideosUploadCache.put("camera_uid", new TableColumn(0, 1, "camera_uid", "TEXT", null, false));
                _columnsVideosUploadCache.put("detection_id", new TableColumn(0, 1, "detection_id", "TEXT", null, false));
                _columnsVideosUploadCache.put("device_model", new TableColumn(0, 1, "device_model", "TEXT", null, false));
                _columnsVideosUploadCache.put("time", new TableColumn(0, 1, "time", "TEXT", null, false));
                _columnsVideosUploadCache.put("date", new TableColumn(0, 1, "date", "TEXT", null, false));
                _columnsVideosUploadCache.put("upload_status", new TableColumn(0, 1, "upload_status", "TEXT", null, false));
                _columnsVideosUploadCache.put("primaryKey", new TableColumn(1, 1, "primaryKey", "INTEGER", null, true));
                HashSet _foreignKeysVideosUploadCache = new HashSet(0);
                HashSet _indicesVideosUploadCache = new HashSet(2);
                _indicesVideosUploadCache.add(new TableIndex("index_videos_upload_cache_detection_id", false, Arrays.asList("detection_id"), Arrays.asList("ASC")));
                // The file path index is unique and the detection_id index is not, matching the
                // two CREATE INDEX statements for this table.
                _indicesVideosUploadCache.add(new TableIndex("index_videos_upload_cache_video_file_path", true, Arrays.asList("video_file_path"), Arrays.asList("ASC")));
                TableSchema _infoVideosUploadCache = new TableSchema("videos_upload_cache", _columnsVideosUploadCache, _foreignKeysVideosUploadCache, _indicesVideosUploadCache);
                TableSchema _existingVideosUploadCache = TableSchema.read(db, "videos_upload_cache");
                if (!_infoVideosUploadCache.equals(_existingVideosUploadCache)) {
                    y = new ValidationResult(false, "videos_upload_cache(com.velvetro.eye.cloud_events.ClientCloudVideoEntity).\n Expected:\n" + _infoVideosUploadCache + "\n Found:\n" + _existingVideosUploadCache);
                } else {
                    HashMap _columnsImagesUploadCache = new HashMap(9);
                    _columnsImagesUploadCache.put("video_index", new TableColumn(0, 1, "video_index", "INTEGER", null, true));
                    _columnsImagesUploadCache.put("image_file_path", new TableColumn(0, 1, "image_file_path", "TEXT", null, false));
                    _columnsImagesUploadCache.put("camera_uid", new TableColumn(0, 1, "camera_uid", "TEXT", null, false));
                    _columnsImagesUploadCache.put("detection_id", new TableColumn(0, 1, "detection_id", "TEXT", null, false));
                    _columnsImagesUploadCache.put("device_model", new TableColumn(0, 1, "device_model", "TEXT", null, false));
                    _columnsImagesUploadCache.put("time", new TableColumn(0, 1, "time", "TEXT", null, false));
                    _columnsImagesUploadCache.put("date", new TableColumn(0, 1, "date", "TEXT", null, false));
                    _columnsImagesUploadCache.put("upload_status", new TableColumn(0, 1, "upload_status", "TEXT", null, false));
                    _columnsImagesUploadCache.put("primaryKey", new TableColumn(1, 1, "primaryKey", "INTEGER", null, true));
                    HashSet _foreignKeysImagesUploadCache = new HashSet(0);
                    HashSet _indicesImagesUploadCache = new HashSet(2);
                    _indicesImagesUploadCache.add(new TableIndex("index_images_upload_cache_detection_id", false, Arrays.asList("detection_id"), Arrays.asList("ASC")));
                    _indicesImagesUploadCache.add(new TableIndex("index_images_upload_cache_image_file_path", true, Arrays.asList("image_file_path"), Arrays.asList("ASC")));
                    TableSchema _infoImagesUploadCache = new TableSchema("images_upload_cache", _columnsImagesUploadCache, _foreignKeysImagesUploadCache, _indicesImagesUploadCache);
                    TableSchema _existingImagesUploadCache = TableSchema.read(db, "images_upload_cache");
                    if (!_infoImagesUploadCache.equals(_existingImagesUploadCache)) {
                        y = new ValidationResult(false, "images_upload_cache(com.velvetro.eye.cloud_events.ClientCloudImageEntity).\n Expected:\n" + _infoImagesUploadCache + "\n Found:\n" + _existingImagesUploadCache);
                    } else {
                        HashMap _columnsVideosDownloadCache = new HashMap(10);
                        _columnsVideosDownloadCache.put("detection_id", new TableColumn(0, 1, "detection_id", "TEXT", null, false));
                        _columnsVideosDownloadCache.put("event_video_id", new TableColumn(0, 1, "event_video_id", "TEXT", null, false));
                        _columnsVideosDownloadCache.put("video_size", new TableColumn(0, 1, "video_size", "TEXT", null, false));
                        _columnsVideosDownloadCache.put("video_duration", new TableColumn(0, 1, "video_duration", "TEXT", null, false));
                        _columnsVideosDownloadCache.put("preview_img", new TableColumn(0, 1, "preview_img", "TEXT", null, false));
                        _columnsVideosDownloadCache.put("camera_id", new TableColumn(0, 1, "camera_id", "TEXT", null, false));
                        _columnsVideosDownloadCache.put("added_time", new TableColumn(0, 1, "added_time", "TEXT", null, false));
                        _columnsVideosDownloadCache.put("time", new TableColumn(0, 1, "time", "TEXT", null, false));
                        _columnsVideosDownloadCache.put("date", new TableColumn(0, 1, "date", "TEXT", null, false));
                        _columnsVideosDownloadCache.put("primaryKey", new TableColumn(1, 1, "primaryKey", "INTEGER", null, true));
                        HashSet _foreignKeysVideosDownloadCache = new HashSet(0);
                        HashSet _indicesVideosDownloadCache = new HashSet(3);
                        _indicesVideosDownloadCache.add(new TableIndex("index_videos_download_cache_detection_id", false, Arrays.asList("detection_id"), Arrays.asList("ASC")));
                        // Of the three indexes on videos_download_cache, only event_video_id is
                        // unique.
                        _indicesVideosDownloadCache.add(new TableIndex("index_videos_download_cache_event_video_id", true, Arrays.asList("event_video_id"), Arrays.asList("ASC")));
                        _indicesVideosDownloadCache.add(new TableIndex("index_videos_download_cache_camera_id", false, Arrays.asList("camera_id"), Arrays.asList("ASC")));
                        TableSchema _infoVideosDownloadCache = new TableSchema("videos_download_cache", _columnsVideosDownloadCache, _foreignKeysVideosDownloadCache, _indicesVideosDownloadCache);
                        TableSchema _existingVideosDownloadCache = TableSchema.read(db, "videos_download_cache");
                        if (!_infoVideosDownloadCache.equals(_existingVideosDownloadCache)) {
                            y = new ValidationResult(false, "videos_download_cache(com.velvetro.eye.cloud_events.ServerCloudVideoEntity).\n Expected:\n" + _infoVideosDownloadCache + "\n Found:\n" + _existingVideosDownloadCache);
                        } else {
                            HashMap _columnsImagesDownloadCache = new HashMap(8);
                            _columnsImagesDownloadCache.put("detection_id", new TableColumn(0, 1, "detection_id", "TEXT", null, false));
                            _columnsImagesDownloadCache.put("image_count", new TableColumn(0, 1, "image_count", "INTEGER", null, true));
                            _columnsImagesDownloadCache.put("preview_img", new TableColumn(0, 1, "preview_img", "TEXT", null, false));
                            _columnsImagesDownloadCache.put("camera_id", new TableColumn(0, 1, "camera_id", "TEXT", null, false));
                            _columnsImagesDownloadCache.put("added_time", new TableColumn(0, 1, "added_time", "TEXT", null, false));
                            _columnsImagesDownloadCache.put("time", new TableColumn(0, 1, "time", "TEXT", null, false));
                            _columnsImagesDownloadCache.put("date", new TableColumn(0, 1, "date", "TEXT", null, false));
                            _columnsImagesDownloadCache.put("primaryKey", new TableColumn(1, 1, "primaryKey", "INTEGER", null, true));
                            HashSet _foreignKeysImagesDownloadCache = new HashSet(0);
                            HashSet _indicesImagesDownloadCache = new HashSet(2);
                            _indicesImagesDownloadCache.add(new TableIndex("index_images_download_cache_detection_id", false, Arrays.asList("detection_id"), Arrays.asList("ASC")));
                            _indicesImagesDownloadCache.add(new TableIndex("index_images_download_cache_camera_id", false, Arrays.asList("camera_id"), Arrays.asList("ASC")));
                            TableSchema _infoImagesDownloadCache = new TableSchema("images_download_cache", _columnsImagesDownloadCache, _foreignKeysImagesDownloadCache, _indicesImagesDownloadCache);
                            TableSchema _existingImagesDownloadCache = TableSchema.read(db, "images_download_cache");
                            if (!_infoImagesDownloadCache.equals(_existingImagesDownloadCache)) {
                                y = new ValidationResult(false, "images_download_cache(com.velvetro.eye.cloud_events.ServerCloudImageEntity).\n Expected:\n" + _infoImagesDownloadCache + "\n Found:\n" + _existingImagesDownloadCache);
                            } else {
                                y = new ValidationResult(true, null);
                            }
                        }
                    }
                }
                return y;
            case 3:
                // The CREATE statement has 23 columns. All but primaryKey and the four text
                // columns are NOT NULL INTEGER, so they are passed true.
                HashMap _columnsCameraDevices = new HashMap(23);
                _columnsCameraDevices.put("primaryKey", new TableColumn(1, 1, "primaryKey", "INTEGER", null, true));
                _columnsCameraDevices.put("cameraId", new TableColumn(0, 1, "cameraId", "TEXT", null, false));
                _columnsCameraDevices.put("cameraName", new TableColumn(0, 1, "cameraName", "TEXT", null, false));
                _columnsCameraDevices.put("cameraOwner", new TableColumn(0, 1, "cameraOwner", "TEXT", null, false));
                _columnsCameraDevices.put("lastPreviewImg", new TableColumn(0, 1, "lastPreviewImg", "TEXT", null, false));
                _columnsCameraDevices.put("cameraStatus", new TableColumn(0, 1, "cameraStatus", "INTEGER", null, true));
                _columnsCameraDevices.put("autoNightVision", new TableColumn(0, 1, "autoNightVision", "INTEGER", null, true));
                _columnsCameraDevices.put("sendEmailAlerts", new TableColumn(0, 1, "sendEmailAlerts", "INTEGER", null, true));
                _columnsCameraDevices.put("alertMotionDetection", new TableColumn(0, 1, "alertMotionDetection", "INTEGER", null, true));
                _columnsCameraDevices.put("alertPowerSupply", new TableColumn(0, 1, "alertPowerSupply", "INTEGER", null, true));
                _columnsCameraDevices.put("alertLowBattery", new TableColumn(0, 1, "alertLowBattery", "INTEGER", null, true));
                _columnsCameraDevices.put("fullAccess", new TableColumn(0, 1, "fullAccess", "INTEGER", null, true));
                _columnsCameraDevices.put("cameraEnabled", new TableColumn(0, 1, "cameraEnabled", "INTEGER", null, true));
                _columnsCameraDevices.put("ledFlashOnDetection", new TableColumn(0, 1, "ledFlashOnDetection", "INTEGER", null, true));
                _columnsCameraDevices.put("pauseDetectionOnMoving", new TableColumn(0, 1, "pauseDetectionOnMoving", "INTEGER", null, true));
                _columnsCameraDevices.put("playAlarmSound", new TableColumn(0, 1, "playAlarmSound", "INTEGER", null, true));
                _columnsCameraDevices.put("recordVideoAudio", new TableColumn(0, 1, "recordVideoAudio", "INTEGER", null, true));
                _columnsCameraDevices.put("liveAudio", new TableColumn(0, 1, "liveAudio", "INTEGER", null, true));
                _columnsCameraDevices.put("motionSensitivity", new TableColumn(0, 1, "motionSensitivity", "INTEGER", null, true));
                _columnsCameraDevices.put("alarmSound", new TableColumn(0, 1, "alarmSound", "INTEGER", null, true));
                _columnsCameraDevices.put("videoQuality", new TableColumn(0, 1, "videoQuality", "INTEGER", null, true));
                _columnsCameraDevices.put("imageQuality", new TableColumn(0, 1, "imageQuality", "INTEGER", null, true));
                _columnsCameraDevices.put("storageIndex", new TableColumn(0, 1, "storageIndex", "INTEGER", null, true));
                HashSet _foreignKeysCameraDevices = new HashSet(0);
                HashSet _indicesCameraDevices = new HashSet(1);
                _indicesCameraDevices.add(new TableIndex("index_camera_devices_cameraId", true, Arrays.asList("cameraId"), Arrays.asList("ASC")));
                TableSchema _infoCameraDevices = new TableSchema("camera_devices", _columnsCameraDevices, _foreignKeysCameraDevices, _indicesCameraDevices);
                TableSchema _existingCameraDevices = TableSchema.read(db, "camera_devices");
                if (!_infoCameraDevices.equals(_existingCameraDevices)) {
                    y = new ValidationResult(false, "camera_devices(com.velvetro.eye.databases.CameraDevice).\n Expected:\n" + _infoCameraDevices + "\n Found:\n" + _existingCameraDevices);
                } else {
                    HashMap _columnsCameraStatistics = new HashMap(17);
                    _columnsCameraStatistics.put("primaryKey", new TableColumn(1, 1, "primaryKey", "INTEGER", null, true));
                    _columnsCameraStatistics.put("cameraId", new TableColumn(0, 1, "cameraId", "TEXT", null, false));
                    _columnsCameraStatistics.put("cameraConnectionType", new TableColumn(0, 1, "cameraConnectionType", "TEXT", null, false));
                    _columnsCameraStatistics.put("cameraAndroidVersion", new TableColumn(0, 1, "cameraAndroidVersion", "TEXT", null, false));
                    _columnsCameraStatistics.put("cameraAppVersionName", new TableColumn(0, 1, "cameraAppVersionName", "TEXT", null, false));
                    _columnsCameraStatistics.put("cameraAppVersionCode", new TableColumn(0, 1, "cameraAppVersionCode", "INTEGER", null, true));
                    _columnsCameraStatistics.put("cameraDeviceModel", new TableColumn(0, 1, "cameraDeviceModel", "TEXT", null, false));
                    _columnsCameraStatistics.put("cameraBatteryLevel", new TableColumn(0, 1, "cameraBatteryLevel", "INTEGER", null, true));
                    _columnsCameraStatistics.put("cameraBatteryTemperature", new TableColumn(0, 1, "cameraBatteryTemperature", "INTEGER", null, true));
                    _columnsCameraStatistics.put("cameraBatteryCharging", new TableColumn(0, 1, "cameraBatteryCharging", "INTEGER", null, true));
                    _columnsCameraStatistics.put("cameraAccelerometerSupported", new TableColumn(0, 1, "cameraAccelerometerSupported", "INTEGER", null, true));
                    _columnsCameraStatistics.put("cameraHasSDCard", new TableColumn(0, 1, "cameraHasSDCard", "INTEGER", null, true));
                    // Type strings must match the CREATE statement exactly. The two capacity
                    // columns are REAL, and every other numeric column is INTEGER.
                    _columnsCameraStatistics.put("cameraFreeInternalCapacity", new TableColumn(0, 1, "cameraFreeInternalCapacity", "REAL", null, true));
                    _columnsCameraStatistics.put("cameraFreeExternalCapacity", new TableColumn(0, 1, "cameraFreeExternalCapacity", "REAL", null, true));
                    _columnsCameraStatistics.put("cameraUptime", new TableColumn(0, 1, "cameraUptime", "INTEGER", null, true));
                    _columnsCameraStatistics.put("cameraAPILevel", new TableColumn(0, 1, "cameraAPILevel", "INTEGER", null, true));
                    _columnsCameraStatistics.put("cameraLastOnline", new TableColumn(0, 1, "cameraLastOnline", "INTEGER", null, true));
                    HashSet _foreignKeysCameraStatistics = new HashSet(0);
                    HashSet _indicesCameraStatistics = new HashSet(1);
                    _indicesCameraStatistics.add(new TableIndex("index_camera_statistics_cameraId", true, Arrays.asList("cameraId"), Arrays.asList("ASC")));
                    TableSchema _infoCameraStatistics = new TableSchema("camera_statistics", _columnsCameraStatistics, _foreignKeysCameraStatistics, _indicesCameraStatistics);
                    TableSchema _existingCameraStatistics = TableSchema.read(db, "camera_statistics");
                    if (!_infoCameraStatistics.equals(_existingCameraStatistics)) {
                        y = new ValidationResult(false, "camera_statistics(com.velvetro.eye.databases.CameraStatistics).\n Expected:\n" + _infoCameraStatistics + "\n Found:\n" + _existingCameraStatistics);
                    } else {
                        y = new ValidationResult(true, null);
                    }
                }
                return y;
            case 4:
                // Indexes 4 and default each check a single table through a helper. The helpers
                // return the same kind of result as the inline branches.
                return validateVideoMomentsTable(db);
            default:
                return validateTrustCircleTable(db);
        }
    }

    /**
     * Checks video_moments against its CREATE statement: nine columns, primaryKey as the only key
     * column, and a unique index on the nullable video_id.
     */
    private static ValidationResult validateVideoMomentsTable(DatabaseWrapper db) {
        HashMap<String, TableColumn> _columnsVideoMoments =
                new HashMap<String, TableColumn>(9);
        _columnsVideoMoments.put("primaryKey", new TableColumn(1, 1, "primaryKey", "INTEGER", null, true));
        _columnsVideoMoments.put("video_id", new TableColumn(0, 1, "video_id", "TEXT", null, false));
        _columnsVideoMoments.put("video_file_path", new TableColumn(0, 1, "video_file_path", "TEXT", null, false));
        _columnsVideoMoments.put("video_size", new TableColumn(0, 1, "video_size", "INTEGER", null, true));
        _columnsVideoMoments.put("video_duration", new TableColumn(0, 1, "video_duration", "INTEGER", null, true));
        _columnsVideoMoments.put("camera_id", new TableColumn(0, 1, "camera_id", "TEXT", null, false));
        _columnsVideoMoments.put("time", new TableColumn(0, 1, "time", "TEXT", null, false));
        _columnsVideoMoments.put("date", new TableColumn(0, 1, "date", "TEXT", null, false));
        _columnsVideoMoments.put("complete_video", new TableColumn(0, 1, "complete_video", "INTEGER", null, true));
        final HashSet<TableForeignKey> _foreignKeysVideoMoments =
                new HashSet<TableForeignKey>(0);
        final HashSet<TableIndex> _indicesVideoMoments =
                new HashSet<TableIndex>(1);
        _indicesVideoMoments.add(new TableIndex("index_video_moments_video_id", true, Arrays.asList("video_id"), Arrays.asList("ASC")));
        final TableSchema _infoVideoMoments = new TableSchema("video_moments", _columnsVideoMoments, _foreignKeysVideoMoments, _indicesVideoMoments);
        final TableSchema _existingVideoMoments = TableSchema.read(db, "video_moments");
        if (! _infoVideoMoments.equals(_existingVideoMoments)) {
            // The message uses the same layout as the inline branches: table name and entity
            // class, then the expected and found schemas.
            return new ValidationResult(false, "video_moments(com.velvetro.eye.moments.database.VideoEntity).\n"
                    + " Expected:\n" + _infoVideoMoments + "\n"
                    + " Found:\n" + _existingVideoMoments);
        }
        return new ValidationResult(true, null);
    }

    /**
     * Checks trust_circle against its CREATE statement: four columns, primaryKey as the only key
     * column, and no foreign keys or indexes.
     */
    private static ValidationResult validateTrustCircleTable(DatabaseWrapper db) {
        HashMap<String, TableColumn> _columnsTrustCircle = new HashMap<String, TableColumn>(4);
        _columnsTrustCircle.put("primaryKey", new TableColumn(1, 1, "primaryKey", "INTEGER", null, true));
        _columnsTrustCircle.put("email", new TableColumn(0, 1, "email", "TEXT", null, false));
        _columnsTrustCircle.put("name", new TableColumn(0, 1, "name", "TEXT", null, false));
        _columnsTrustCircle.put("privilege", new TableColumn(0, 1, "privilege", "TEXT", null, false));
        final HashSet<TableForeignKey> _foreignKeysTrustCircle = new HashSet<TableForeignKey>(0);
        // trust_circle has no CREATE INDEX, so the expected index set is empty. An index added to
        // the DDL must be added here as well.
        final HashSet<TableIndex> _indicesTrustCircle = new HashSet<TableIndex>(0);
        final TableSchema _infoTrustCircle = new TableSchema("trust_circle", _columnsTrustCircle, _foreignKeysTrustCircle, _indicesTrustCircle);
        final TableSchema _existingTrustCircle = TableSchema.read(db, "trust_circle");
        if (! _infoTrustCircle.equals(_existingTrustCircle)) {
            return new ValidationResult(false, "trust_circle(com.velvetro.eye.trustcircle.TrustCirclePerson).\n"
                    + " Expected:\n" + _infoTrustCircle + "\n"
                    + " Found:\n" + _existingTrustCircle);
        }
        return new ValidationResult(true, null);
    }
}
