/*
 * An immutable record of one change to a camera. It holds the camera id, the setting key, the new
 * value as a string, and an event type.
 */
package com.velvetro.eye.camera_signaling;

public final class CameraUpdateEvent {
    private final String type;
    private final String cameraId;
    private final String key;
    private final String newValue;

    /**
     * cameraId is the last parameter, after key and newValue, unlike the field order. Positional
     * callers must use this order, because all four arguments are Strings and a swap still
     * compiles.
     */
    public CameraUpdateEvent(String type, String key, String newValue, String cameraId) {
        this.type = type;
        this.cameraId = cameraId;
        this.key = key;
        this.newValue = newValue;
    }

    public final String getType() {
        return type;
    }

    public final String getCameraId() {
        return cameraId;
    }

    public final String getKey() {
        return key;
    }

    public final String getNewValue() {
        return newValue;
    }
}
