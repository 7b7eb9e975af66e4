package app.core;

/** A session waiting on device provisioning: told when provisioning fails, with where the error came from. */
public interface Worker {
    /** source: 1 when the DRM framework threw the error, 3 when the provisioning request failed. */
    void onError(int source, Exception error);
}
