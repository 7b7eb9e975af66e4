// Stand-in for WebRTC (org.webrtc): the Camera1 enumerator. It lists the cameras
// android.hardware.Camera reports, named as WebRTC names them.
package org.webrtc;

import android.hardware.Camera;

public class Camera1Enumerator implements CameraEnumerator {
    private final boolean captureToTexture;
    private final CameraVideoCapturer.CameraEventsHandler defaultEventsHandler;

    public Camera1Enumerator(boolean captureToTexture,
            CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        this.captureToTexture = captureToTexture;
        this.defaultEventsHandler = eventsHandler;
    }

    @Override
    public String[] getDeviceNames() {
        String[] names = new String[Camera.getNumberOfCameras()];
        for (int index = 0; index < names.length; index++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(index, info);
            names[index] = "Camera " + index + ", Facing "
                    + (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "front" : "back")
                    + ", Orientation " + info.orientation;
        }
        return names;
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        return facing(deviceName) == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @Override
    public boolean isBackFacing(String deviceName) {
        return facing(deviceName) == Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new e(deviceName, eventsHandler != null ? eventsHandler : defaultEventsHandler, this, null);
    }

    /**
     * Reads the index from the digits between "Camera " and the first comma, without checking that
     * such a camera exists, where WebRTC's Camera1Enumerator searches the device names and throws
     * for a name not found.
     */
    static int indexOf(String deviceName) {
        if (deviceName == null || !deviceName.startsWith("Camera ")) {
            throw new IllegalArgumentException("Not a Camera1 device name: " + deviceName);
        }
        return Integer.parseInt(deviceName.substring(7, deviceName.indexOf(',')));
    }

    private static int facing(String deviceName) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(indexOf(deviceName), info);
        return info.facing;
    }
}
