package app.core;

/** A key request of a DRM session: its data and the licence server it goes to. */
public final class DrmKeyRequest {
    public final byte[] data;
    public final String licenseServerUrl;

    public DrmKeyRequest(byte[] data, String licenseServerUrl) {
        this.data = data;
        this.licenseServerUrl = licenseServerUrl;
    }
}
