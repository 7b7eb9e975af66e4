package app.core;

/** A device provisioning request of a media DRM: its data and the server it goes to. */
public final class DrmProvisionRequest {
    public final byte[] data;
    public final String defaultUrl;

    public DrmProvisionRequest(byte[] data, String defaultUrl) {
        this.data = data;
        this.defaultUrl = defaultUrl;
    }
}
