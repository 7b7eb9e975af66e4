package app.core;

/** A hold on the DRM session that samples of a format are decrypted with; release lets it go. */
public interface ImageLoader {
    void release();
}
