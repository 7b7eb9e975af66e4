package app.core;

import com.velvetro.eye.stream.CameraSettingsConfig;

/**
 * One row of camera_devices (CameraDevicesDatabase): a camera this viewer knows, with the
 * settings last read from it. Fields carry the column names; the flags are the camera's
 * preferences as the remote settings screen shows and changes them.
 */
public final class CameraSettings2 implements Cloneable {
    public int primaryKey;
    public String cameraId;
    public String cameraName;
    public String cameraOwner;
    /** Base64 of the last preview image. */
    public String lastPreviewImg;
    /** 1 while the camera is online. */
    public int cameraStatus;
    public boolean autoNightVision;
    public boolean sendEmailAlerts;
    public boolean alertMotionDetection = true;
    public boolean alertPowerSupply = true;
    public boolean alertLowBattery = true;
    public boolean fullAccess = true;
    public boolean cameraEnabled = true;
    public boolean ledFlashOnDetection;
    public boolean pauseDetectionOnMoving = true;
    public boolean playAlarmSound;
    public boolean recordVideoAudio = true;
    public boolean liveAudio = true;
    public int motionSensitivity = 1;
    public int alarmSound;
    public int videoQuality = 1;
    public int imageQuality = 1;
    public int storageIndex;

    public CameraSettings2(int cameraStatus, String cameraName, String cameraId, String cameraOwner) {
        this.cameraStatus = cameraStatus;
        this.cameraName = cameraName;
        this.cameraId = cameraId;
        this.cameraOwner = cameraOwner;
    }

    /** The settings sent to the camera to apply. */
    public final CameraSettingsConfig getSettingsConfig() {
        return new CameraSettingsConfig(cameraEnabled, autoNightVision, sendEmailAlerts, alertMotionDetection,
                alertPowerSupply, alertLowBattery, ledFlashOnDetection, pauseDetectionOnMoving, playAlarmSound,
                recordVideoAudio, liveAudio, motionSensitivity, alarmSound, videoQuality, imageQuality, storageIndex);
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
