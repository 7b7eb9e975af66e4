/*
 * Tells Room how to write one of two entity types: the tableIndex chosen at construction picks
 * both the INSERT statement returned by createQuery and the branch of bind that fills its
 * placeholders. Index 0 writes CameraSettings2 rows into camera_devices, and every other index
 * writes CameraStatistics rows into camera_statistics. EntityInsertionAdapter prepares the
 * statement from createQuery and calls bind for each entity. The column order in each query string
 * and the 1-based positions used in bind must therefore stay in step.
 */
package app.core;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.velvetro.eye.databases.CameraDevicesDatabase;
import com.velvetro.eye.databases.CameraStatistics;

public final class CameraInsertAdapter extends EntityInsertionAdapter {
    // 0 selects camera_devices, any other value camera_statistics
    public final int tableIndex;

    /**
     * tableIndex is final, so one adapter instance serves a single table for its whole lifetime.
     */
    public CameraInsertAdapter(CameraDevicesDatabase db, int tableIndex) {
        super(db);
        this.tableIndex = tableIndex;
    }

    @Override
    protected final String createQuery() {
        switch (tableIndex) {
            case 0:
                // INSERT OR REPLACE deletes any existing row that conflicts on a primary or unique
                // key before inserting, so a row with the same key is overwritten; nullif(?, 0)
                // turns a primaryKey of 0 into NULL. The 23 columns match positions 1 to 23 in
                // bind.
                return "INSERT OR REPLACE INTO `camera_devices` (`primaryKey`,`cameraId`,`cameraName`,`cameraOwner`,`lastPreviewImg`,`cameraStatus`,`autoNightVision`,`sendEmailAlerts`,`alertMotionDetection`,`alertPowerSupply`,`alertLowBattery`,`fullAccess`,`cameraEnabled`,`ledFlashOnDetection`,`pauseDetectionOnMoving`,`playAlarmSound`,`recordVideoAudio`,`liveAudio`,`motionSensitivity`,`alarmSound`,`videoQuality`,`imageQuality`,`storageIndex`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            default:
                // 17 columns, matching positions 1 to 17 in the statistics branch of bind, with
                // the same nullif handling of a zero primaryKey.
                return "INSERT OR REPLACE INTO `camera_statistics` (`primaryKey`,`cameraId`,`cameraConnectionType`,`cameraAndroidVersion`,`cameraAppVersionName`,`cameraAppVersionCode`,`cameraDeviceModel`,`cameraBatteryLevel`,`cameraBatteryTemperature`,`cameraBatteryCharging`,`cameraAccelerometerSupported`,`cameraHasSDCard`,`cameraFreeInternalCapacity`,`cameraFreeExternalCapacity`,`cameraUptime`,`cameraAPILevel`,`cameraLastOnline`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        }
    }

    @Override
    protected final void bind(SupportSQLiteStatement statement, Object entity) {
        // Must take the same branch as createQuery; the cast throws ClassCastException when the
        // entity is of the other table's type.
        switch (tableIndex) {
            case 0:
                CameraSettings2 settings = (CameraSettings2) entity;
                statement.bindLong(1, settings.primaryKey);
                String cameraId = settings.cameraId;
                // Each nullable string column is checked first and bound with bindNull when null,
                // so the column stores SQL NULL instead of text.
                if (cameraId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, cameraId);
                }
                String cameraName = settings.cameraName;
                if (cameraName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, cameraName);
                }
                String cameraOwner = settings.cameraOwner;
                if (cameraOwner == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, cameraOwner);
                }
                String lastPreviewImg = settings.lastPreviewImg;
                if (lastPreviewImg == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, lastPreviewImg);
                }
                statement.bindLong(6, settings.cameraStatus);
                // SQLite has no boolean type, so each flag is bound as 1 for true or 0 for false.
                statement.bindLong(7, (long) (settings.autoNightVision ? 1 : 0));
                statement.bindLong(8, (long) (settings.sendEmailAlerts ? 1 : 0));
                statement.bindLong(9, (long) (settings.alertMotionDetection ? 1 : 0));
                statement.bindLong(10, (long) (settings.alertPowerSupply ? 1 : 0));
                statement.bindLong(11, (long) (settings.alertLowBattery ? 1 : 0));
                statement.bindLong(12, (long) (settings.fullAccess ? 1 : 0));
                statement.bindLong(13, (long) (settings.cameraEnabled ? 1 : 0));
                statement.bindLong(14, (long) (settings.ledFlashOnDetection ? 1 : 0));
                statement.bindLong(15, (long) (settings.pauseDetectionOnMoving ? 1 : 0));
                statement.bindLong(16, (long) (settings.playAlarmSound ? 1 : 0));
                statement.bindLong(17, (long) (settings.recordVideoAudio ? 1 : 0));
                statement.bindLong(18, (long) (settings.liveAudio ? 1 : 0));
                statement.bindLong(19, settings.motionSensitivity);
                statement.bindLong(20, settings.alarmSound);
                statement.bindLong(21, settings.videoQuality);
                statement.bindLong(22, settings.imageQuality);
                statement.bindLong(23, settings.storageIndex);

                // Returning here keeps execution from falling through into the statistics branch.
                return;
            default:
                CameraStatistics statistics = (CameraStatistics) entity;
                // This branch reads through getters and calls each string getter twice, once for
                // the null check and once to bind, but it follows the same null and 1/0 rules.
                statement.bindLong(1, statistics.primaryKey);
                if (statistics.getCameraId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, statistics.getCameraId());
                }
                if (statistics.getCameraConnectionType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, statistics.getCameraConnectionType());
                }
                if (statistics.getCameraAndroidVersion() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, statistics.getCameraAndroidVersion());
                }
                if (statistics.getCameraAppVersionName() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, statistics.getCameraAppVersionName());
                }
                statement.bindLong(6, statistics.getCameraAppVersionCode());
                if (statistics.getCameraDeviceModel() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, statistics.getCameraDeviceModel());
                }
                statement.bindLong(8, statistics.getCameraBatteryLevel());
                statement.bindLong(9, statistics.getCameraBatteryTemperature());
                statement.bindLong(10, (long) (statistics.isCameraBatteryCharging() ? 1 : 0));
                statement.bindLong(11, (long) (statistics.isAccelerometerSupported() ? 1 : 0));
                statement.bindLong(12, (long) (statistics.hasSDCard() ? 1 : 0));
                // The two free-capacity values are the only ones bound with bindDouble; every
                // other non-string column is bound as a long.
                statement.bindDouble(13, statistics.getCameraFreeInternalStorageCapacity());
                statement.bindDouble(14, statistics.getCameraFreeExternalStorageCapacity());
                statement.bindLong(15, statistics.getCameraUptime());
                statement.bindLong(16, statistics.getCameraAPILevel());
                statement.bindLong(17, statistics.getCameraLastOnline());
                return;
        }
    }
}
