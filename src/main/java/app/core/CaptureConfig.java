package app.core;

import com.velvetro.eye.recording.VideoRecorderService;

/**
 * The capture state of camera mode, held in CameraRecordingController.state while monitoring runs.
 * phase drives detection and recording: 0 stopped, 1 watching (pre-roll frames are kept and motion
 * arms the alarm), 5 motion found (frames are not processed until the recording tick), 4 recording
 * and waiting for a quiet scene, 2 quiet again.
 */
public final class CaptureConfig {
    public MotionDetector motionDetector;
    public ArmStatusHolder armStatus;
    public VideoRecorderService recorderService;
    public int phase;
    public int mode;
    public int intervalMode;
    public int maxFrames;
    public int storageType;
    public int motionSensitivity;
    public int imageQuality;
    public boolean active;
    public boolean recordingEnabled;
    public boolean streamingEnabled;
    public boolean muxerPending;
    public boolean emailAlert;
    public boolean alarmTriggered;
    public boolean alertsEnabled;
    public boolean premium;
    public boolean pauseDetectionOnMoving;
    public boolean deviceMoving;
    public boolean autoNightVision;
    public String lastError;
}
