package app.core;

/** The crypto set-up of a DRM session: its scheme's UUID and the session id. */
public final class DrmCryptoConfig {
    public final java.util.UUID uuid;
    public final byte[] sessionId;

    public DrmCryptoConfig(java.util.UUID uuid, byte[] sessionId) {
        this.uuid = uuid;
        this.sessionId = sessionId;
    }
}
