package app.core;

import com.velvetro.eye.BatteryInformation;

/**
 * A camera as the viewer lists it: who it is, whose it is, and what the viewer last heard of it.
 * Built from the account's camera list ("active" or "inactive") or from the stored cameras.
 */
public final class CameraItem {
    public final String cameraId;
    public String name;
    public String ownerEmail;
    /** The camera is switched on by its owner; an inactive camera shows no picture. */
    public boolean enabled;
    /**
     * The viewer's session state with the camera, which its row shows as the wake-up offer: 1
     * offered, 2 waking up, 3 failed.
     */
    public int state;
    /** The viewer has a live link (data channel) with the camera. */
    public boolean online;
    /** The signaling server knows the camera, so a link to it is being made. */
    public boolean reachable;
    public boolean connected;
    public boolean accessible;
    public boolean systemArmed;
    public boolean ledEnabled;
    /** The viewer is receiving this camera's stream. */
    public boolean streaming;
    /** The stream is to be started again once the current one has stopped. */
    public boolean restartPending;
    /** A new preview picture may be asked for. */
    public boolean previewEnabled;
    /** Shown in the list after the viewer first saw the camera in this session. */
    public boolean highlighted;
    /** The camera's Android API level, or -1 while unknown. */
    public int version = -1;
    /** The last preview picture, JPEG bytes. */
    public byte[] thumbnail;
    /** The camera's last reported battery, or null before its first report. */
    public BatteryInformation battery;
    public String title;
    public String subtitle;

    public CameraItem(String status, String cameraId, String name, String ownerEmail) {
        this.cameraId = cameraId;
        this.name = name;
        this.ownerEmail = ownerEmail;
        setActive("active".equalsIgnoreCase(status));
    }

    public CameraItem(String status, String cameraId, String name, String ownerEmail, int state) {
        this(status, cameraId, name, ownerEmail);
        this.state = state;
    }

    public void setActive(boolean active) {
        this.enabled = active;
    }

    /** Ends the live session's link; a pending restart lets the list ask for a new preview. */
    public void resetState(boolean restartPending) {
        this.online = false;
        this.connected = false;
        this.accessible = false;
        this.previewEnabled = restartPending;
    }

    /** The signaling server announced the camera: it is shown as new and a link is being made. */
    public void setAdded(boolean added) {
        this.highlighted = added;
        this.reachable = added;
    }
}
