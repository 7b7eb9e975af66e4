/*
 * Immutable holder for one preview image string, set once at construction.
 */
package com.velvetro.eye.live_monitoring;

public final class CameraPreviewImg {
    private final String img;

    public CameraPreviewImg(String str) {
        this.img = str;
    }

    public final String getImg() {
        return this.img;
    }
}
