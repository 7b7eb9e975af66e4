// Stand-in for WebRTC (org.webrtc): a Camera2 camera session (shrunk name) with its flash and night
// mode controls. It keeps the modes asked for; it starts no capture.
package org.webrtc;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

public class PO233QIWPOPOFD9EWERFEWERF3233QIWPOFEWERF3233QIWPOS implements CameraSession {
    private final boolean hasFlash;
    boolean torch;
    boolean nightMode;

    PO233QIWPOPOFD9EWERFEWERF3233QIWPOFEWERF3233QIWPOS(CameraManager manager, String cameraId) throws CameraAccessException {
        Boolean flash = manager.getCameraCharacteristics(cameraId).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        this.hasFlash = flash != null && flash;
    }

    /** Turns the torch on (1) or off; false when the camera has no flash. */
    public synchronized boolean D9506DFD9EWERFEWERF3233QIkjSLFDJKLDJf3233QIWPOJD95(int flashMode) {
        if (!hasFlash) {
            return false;
        }
        torch = flashMode == 1;
        return true;
    }

    /** Night mode on or off. */
    public synchronized void QIWPO9EWERFEWERF3233QIWPOWkjSLFDJKLDJf3233QIWPOJD9(boolean enabled) {
        nightMode = enabled;
    }

    @Override
    public synchronized void stop() {
        torch = false;
    }
}
