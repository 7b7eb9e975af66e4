// Stand-in for WebRTC (org.webrtc): a Camera1 camera session (shrunk name) with its flash and night
// mode controls, set through the open camera's parameters. As the library's Camera1Session does, it
// sets the supported preview size closest to the one asked for, gives the camera three callback
// buffers (arrays, as ART's direct buffers are) and starts the preview; each NV21 preview frame of
// android.hardware.Camera goes to the capturer as an NV21Buffer, and its bytes go back to the camera
// once released. A frame's rotation is the camera's mounting orientation.
package org.webrtc;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.SystemClock;

import java.util.List;

public class D9506DFD9EWERFEWERF3233QIkjSLFDJKLDJf3233QIWPOJD95 implements CameraSession {
    private static final int NUMBER_OF_CAPTURE_BUFFERS = 3;

    /** The device's camera, whose preview frames the host delivers. */
    public final Camera camera;
    private volatile boolean running = true;

    D9506DFD9EWERFEWERF3233QIkjSLFDJKLDJf3233QIWPOJD95(CameraSession.Events events, int cameraIndex, int width, int height) {
        this.camera = Camera.open(cameraIndex);
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraIndex, info);
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = closestSize(parameters.getSupportedPreviewSizes(), width, height);
        parameters.setPreviewSize(size.width, size.height);
        parameters.setPreviewFormat(ImageFormat.NV21);
        camera.setParameters(parameters);
        int frameWidth = size.width;
        int frameHeight = size.height;
        int frameSize = frameWidth * frameHeight * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
        for (int i = 0; i < NUMBER_OF_CAPTURE_BUFFERS; i++) {
            camera.addCallbackBuffer(new byte[frameSize]);
        }
        camera.setPreviewCallbackWithBuffer((data, callbackCamera) -> {
            if (callbackCamera != camera || !running) {
                return;
            }
            VideoFrame.Buffer buffer = new NV21Buffer(data, frameWidth, frameHeight, () -> {
                if (running) {
                    camera.addCallbackBuffer(data);
                }
            });
            events.onFrameCaptured(this, new VideoFrame(buffer, info.orientation, SystemClock.elapsedRealtimeNanos()));
            buffer.release();
        });
        camera.startPreview();
    }

    /** The size with the least difference in width plus height from the one asked for. */
    private static Camera.Size closestSize(List<Camera.Size> sizes, int width, int height) {
        Camera.Size closest = sizes.get(0);
        for (Camera.Size size : sizes) {
            if (Math.abs(size.width - width) + Math.abs(size.height - height)
                    < Math.abs(closest.width - width) + Math.abs(closest.height - height)) {
                closest = size;
            }
        }
        return closest;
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
        running = false;
        camera.stopPreview();
        camera.setPreviewCallbackWithBuffer(null);
        camera.release();
    }
}
