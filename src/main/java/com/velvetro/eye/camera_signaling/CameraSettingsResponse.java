/*
 * An immutable holder for one camera's settings: a name, on/off flags, and several int levels and
 * indexes. Every value is set once in the constructor and read back unchanged through a getter. No
 * value is validated and none has a default.
 */
package com.velvetro.eye.camera_signaling;

public final class CameraSettingsResponse {

    private final String cameraName;

    private final boolean cameraEnabled;

    private final boolean autoNightVision;

    private final boolean emailAlerts;

    private final boolean alertOnMotion;

    private final boolean alertPowerSupply;

    private final boolean alertOnLowBattery;

    private final boolean pauseOnMoving;

    private final boolean playAlarmSound;

    private final boolean recordVideoAudio;

    /**
     * This value is stored exactly as passed. The class enforces no range on it, and the same
     * holds for storageIndex, motionSensitivity, alarmSound and imageQuality.
     */
    private final int videoQuality;

    private final int storageIndex;

    private final boolean ledFlashOnDetection;

    private final int motionSensitivity;

    private final int alarmSound;

    private final int imageQuality;

    private final boolean fullAccess;

    private final boolean liveAudio;


    /**
     * The parameter order differs from the field order. ledFlashOnDetection and storageIndex come
     * before the int levels, videoQuality comes after alarmSound, and liveAudio comes before
     * fullAccess. Callers passing arguments by position must follow this signature, not the field
     * list, because mixing up two booleans or two ints still compiles.
     */
    public CameraSettingsResponse(String cameraName, boolean cameraEnabled,
                                  boolean autoNightVision, boolean emailAlerts,
                                  boolean alertOnMotion, boolean alertPowerSupply,
                                  boolean alertOnLowBattery, boolean pauseOnMoving,
                                  boolean playAlarmSound, boolean recordVideoAudio,
                                  boolean ledFlashOnDetection, int storageIndex,
                                  int motionSensitivity, int alarmSound, int videoQuality,
                                  int imageQuality, boolean liveAudio, boolean fullAccess) {
        // No argument is checked. A null cameraName is stored as it is, and getCameraName later
        // returns null.
        this.cameraName = cameraName;
        this.cameraEnabled = cameraEnabled;
        this.autoNightVision = autoNightVision;
        this.emailAlerts = emailAlerts;
        this.alertOnMotion = alertOnMotion;
        this.alertPowerSupply = alertPowerSupply;
        this.alertOnLowBattery = alertOnLowBattery;
        this.pauseOnMoving = pauseOnMoving;
        this.playAlarmSound = playAlarmSound;
        this.recordVideoAudio = recordVideoAudio;
        this.ledFlashOnDetection = ledFlashOnDetection;
        this.storageIndex = storageIndex;
        this.motionSensitivity = motionSensitivity;
        this.alarmSound = alarmSound;
        this.videoQuality = videoQuality;
        this.imageQuality = imageQuality;
        this.liveAudio = liveAudio;
        this.fullAccess = fullAccess;
    }


    /**
     * The getters appear in neither the field order nor the constructor order. Each one returns
     * its final field unchanged, so repeated calls on one object always give the same result.
     */
    public final int getStorageIndex() {
        return storageIndex;
    }

    public final boolean getAlertOnMotion() {
        return alertOnMotion;
    }

    public final boolean getAutoNightVision() {
        return autoNightVision;
    }

    public final int getVideoQuality() {
        return videoQuality;
    }

    public final int getMotionSensitivity() {
        return motionSensitivity;
    }

    public final boolean getAlertOnLowBattery() {
        return alertOnLowBattery;
    }

    public final boolean getAlertPowerSupply() {
        return alertPowerSupply;
    }

    public final boolean getCameraEnabled() {
        return cameraEnabled;
    }

    public final boolean getEmailAlerts() {
        return emailAlerts;
    }

    public final boolean getFullAccess() {
        return fullAccess;
    }

    public final boolean getLedFlashOnDetection() {
        return ledFlashOnDetection;
    }

    public final boolean getLiveAudio() {
        return liveAudio;
    }

    public final boolean getPauseOnMoving() {
        return pauseOnMoving;
    }

    public final boolean getPlayAlarmSound() {
        return playAlarmSound;
    }

    public final boolean getRecordVideoAudio() {
        return recordVideoAudio;
    }

    public final int getAlarmSound() {
        return alarmSound;
    }

    /**
     * Returns whatever was passed to the constructor, which may be null, since nothing replaces a
     * missing name.
     */
    public final String getCameraName() {
        return cameraName;
    }

    public final int getImageQuality() {
        return imageQuality;
    }

}
