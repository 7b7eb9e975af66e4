package app.core;

import androidx.room.SharedSQLiteStatement;

import com.velvetro.eye.databases.CameraDevicesDatabase;

/**
 * The shared statements of the camera devices DAO (CameraState), one per mode. Cameras are
 * addressed by their stored (re-encoded) cameraId.
 */
public final class CameraStatement extends SharedSQLiteStatement {
    public final int mode;

    public CameraStatement(CameraDevicesDatabase database, int mode) {
        super(database);
        this.mode = mode;
    }

    @Override
    protected final String createQuery() {
        switch (mode) {
            case 2:
                // Binds the status, then the camera id.
                return "UPDATE camera_devices SET cameraStatus = ? WHERE cameraId LIKE ?";
            case 3:
                return "DELETE FROM camera_devices WHERE cameraId LIKE ?";
            case 4:
                return "DELETE FROM camera_devices";
            case 5:
                return "DELETE FROM camera_statistics";
            case 6:
                // Binds the Base64 preview image, then the camera id.
                return "UPDATE camera_devices SET lastPreviewImg = ? WHERE cameraId LIKE ?";
            default:
                // Mode 7; modes 0, 1 and 8 are held by the DAO but run by no caller.
                return "UPDATE camera_devices SET cameraName = ? WHERE cameraId LIKE ?";
        }
    }
}
