/*
 * Holds one fixed set of camera settings: eleven on/off flags and five integer values, all
 * assigned once by the constructor and read back through final getters. There are no setters and
 * nothing is derived from the stored values, so changing a setting means building a new instance.
 */
package com.velvetro.eye.stream;

public class CameraSettingsConfig {
    private final boolean emailAlerts;
    private final boolean alertOnMotion;
    private final boolean autoNightVision;
    private final boolean cameraEnabled;
    private final boolean alertOnPowerSupplyDisconnection;
    private final boolean alertOnLowBattery;
    private final boolean ledFlashUponDetection;
    private final boolean pauseMotionDetectionWhenMoving;
    private final boolean playAlarmSound;
    private final boolean recordVideoAudio;
    private final boolean liveAudio;
    /**
     * The five int settings are stored exactly as passed; nothing here checks a range or clamps,
     * so zero, negative or very large values reach every reader unchanged.
     */
    private final int motionDetectionSensitivity;
    private final int alarmSound;
    private final int videoQuality;
    private final int imageQuality;
    private final int storageIndex;

    /**
     * Takes all sixteen values by position: the booleans first, in the order cameraEnabled,
     * autoNightVision, emailAlerts, alertOnMotion and so on, then the five ints. This order
     * differs from the field list above. Because eleven adjacent parameters are all boolean,
     * swapping two at a call site still compiles and silently changes behavior, so callers must
     * match this signature.
     */
    public CameraSettingsConfig(final boolean cameraEnabled, final boolean autoNightVision, final boolean emailAlerts,
                                final boolean alertOnMotion, final boolean alertOnPowerSupplyDisconnection,
                                final boolean alertOnLowBattery, final boolean ledFlashUponDetection, final boolean pauseMotionDetectionWhenMoving,
                                final boolean playAlarmSound, final boolean recordVideoAudio, final boolean liveAudio,
                                final int motionDetectionSensitivity, final int alarmSound, final int videoQuality,
                                final int imageQuality, final int storageIndex) {

        this.cameraEnabled = cameraEnabled;
        this.autoNightVision = autoNightVision;
        this.emailAlerts = emailAlerts;
        this.alertOnMotion = alertOnMotion;
        this.alertOnPowerSupplyDisconnection = alertOnPowerSupplyDisconnection;
        this.alertOnLowBattery = alertOnLowBattery;
        this.ledFlashUponDetection = ledFlashUponDetection;
        this.pauseMotionDetectionWhenMoving = pauseMotionDetectionWhenMoving;
        this.playAlarmSound = playAlarmSound;
        this.recordVideoAudio = recordVideoAudio;
        this.liveAudio = liveAudio;
        // The ints follow the booleans in the order sensitivity, alarm sound, video quality, image
        // quality, storage index; for example, the twelfth argument becomes
        // motionDetectionSensitivity.
        this.motionDetectionSensitivity = motionDetectionSensitivity;
        this.alarmSound = alarmSound;
        this.videoQuality = videoQuality;
        this.imageQuality = imageQuality;
        this.storageIndex = storageIndex;

    }

    /**
     * Each getter returns the stored field as is, without mapping or validation; for example, a
     * videoQuality of 0 given to the constructor comes back as 0.
     */
    public final int getVideoQuality() {
        return videoQuality;
    }

    public final boolean isAlertOnPowerSupplyDisconnection() {
        return alertOnPowerSupplyDisconnection;
    }

    public final boolean isCameraEnabled() {
        return cameraEnabled;
    }

    public final boolean isAlertOnLowBattery() {
        return alertOnLowBattery;
    }

    public final int getStorageIndex() {
        return storageIndex;
    }

    public final boolean isAlertOnMotion() {
        return alertOnMotion;
    }

    public final boolean isAutoNightVision() {
        return autoNightVision;
    }

    public final boolean isEmailAlerts() {
        return emailAlerts;
    }

    public final boolean isLedFlashUponDetection() {
        return ledFlashUponDetection;
    }

    public final boolean isLiveAudio() {
        return liveAudio;
    }

    public final boolean isPauseMotionDetectionWhenMoving() {
        return pauseMotionDetectionWhenMoving;
    }

    public final boolean isPlayAlarmSound() {
        return playAlarmSound;
    }

    public final boolean isRecordVideoAudio() {
        return recordVideoAudio;
    }

    public final int getAlarmSound() {
        return alarmSound;
    }

    public final int getImageQuality() {
        return imageQuality;
    }

    public final int getMotionDetectionSensitivity() {
        return motionDetectionSensitivity;
    }
}
