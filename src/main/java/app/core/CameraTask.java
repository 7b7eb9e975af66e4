/*
 * Runnable that performs one of two actions on a CameraCapturer, selected by the kind given at
 * construction.
 */
package app.core;

import org.webrtc.CameraCapturer;

public final class CameraTask implements Runnable {
    public final int kind;
    public final CameraCapturer owner;

    public CameraTask(CameraCapturer cameraCapturer, int i) {
        this.kind = i;
        this.owner = cameraCapturer;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.owner.eventsHandler.onCameraError("Camera failed to start within timeout.");
                return;
            // Every kind other than 0 starts a new capture session instead of reporting an error.
            default:
                CameraCapturer.createSessionInternal(this.owner);
                return;
        }
    }
}
