package app.core;

/**
 * What the motion detector reports to the camera screen for each processed frame.
 */
public enum MotionState {
    NO_MOTION,
    NO_MOTION_PREVIEW,
    MOTION_PREVIEW_DETECTED,
    MOTION_DETECTED,
    DEVICE_MOVING,
    CAMERA_FOCUSING
}
