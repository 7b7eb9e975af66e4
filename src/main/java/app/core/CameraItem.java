package app.core;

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
    /** The viewer's session state with the camera. */
    public int state;
    /** The state of a wake-up request sent to the camera. */
    public int wakeState;
    public boolean online;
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
        this.connected = false;
        this.previewEnabled = restartPending;
    }

    public void setAdded(boolean added) {
        this.highlighted = added;
    }
}
