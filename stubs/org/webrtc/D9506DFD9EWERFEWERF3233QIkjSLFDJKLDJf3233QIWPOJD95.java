// Stand-in for WebRTC (org.webrtc): a Camera1 camera session (shrunk name) with its flash and night
// mode controls, set through the open camera's parameters. It starts no preview.
package org.webrtc;

import android.hardware.Camera;

import java.util.List;

public class D9506DFD9EWERFEWERF3233QIkjSLFDJKLDJf3233QIWPOJD95 implements CameraSession {
    private final Camera camera;

    D9506DFD9EWERFEWERF3233QIkjSLFDJKLDJf3233QIWPOJD95(int cameraIndex) {
        this.camera = Camera.open(cameraIndex);
    }

    /** Turns the torch on (1) or off; false when the camera has no torch mode. */
    public synchronized boolean D9506DFD9EWERFEWERF3233QIkjSLFDJKLDJf3233QIWPOJD95(int flashMode) {
        Camera.Parameters parameters = camera.getParameters();
        String mode = flashMode == 1 ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        List<String> supported = parameters.getSupportedFlashModes();
        if (supported == null || !supported.contains(mode)) {
            return false;
        }
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
        return true;
    }

    /** Night mode on or off, where the camera has a night scene mode. */
    public synchronized void QIWPO9EWERFEWERF3233QIWPOWkjSLFDJKLDJf3233QIWPOJD9(boolean enabled) {
        Camera.Parameters parameters = camera.getParameters();
        String mode = enabled ? Camera.Parameters.SCENE_MODE_NIGHT : Camera.Parameters.SCENE_MODE_AUTO;
        List<String> supported = parameters.getSupportedSceneModes();
        if (supported != null && supported.contains(mode)) {
            parameters.setSceneMode(mode);
            camera.setParameters(parameters);
        }
    }

    @Override
    public synchronized void stop() {
        camera.release();
    }
}
