// Stand-in for WebRTC (org.webrtc): the Camera2 enumerator. It lists the cameras
// that CameraManager reports.
package org.webrtc;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

public class Camera2Enumerator implements CameraEnumerator {
    private final Context context;
    private final CameraManager cameraManager;
    private final CameraVideoCapturer.CameraEventsHandler defaultEventsHandler;

    public Camera2Enumerator(Context context,
            CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        this.context = context;
        this.cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        this.defaultEventsHandler = eventsHandler;
    }

    /** isSupported: every camera has more than legacy Camera2 support. */
    public static boolean isSupported(Context context) {
        CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] ids = manager.getCameraIdList();
            // An empty camera list counts as unsupported here, where WebRTC's isSupported loops
            // over no cameras and answers true.
            if (ids.length == 0) {
                return false;
            }
            for (String id : ids) {
                Integer level = manager.getCameraCharacteristics(id).get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                if (level == null || level == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY) {
                    return false;
                }
            }
            return true;
        } catch (CameraAccessException | RuntimeException e) {
            Logging.e("Camera2Enumerator", "Failed to check if camera2 is supported", e);
            return false;
        }
    }

    @Override
    public String[] getDeviceNames() {
        try {
            return cameraManager.getCameraIdList();
        } catch (CameraAccessException e) {
            Logging.e("Camera2Enumerator", "Camera access exception", e);
            return new String[0];
        }
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        return lensFacing(deviceName) == CameraCharacteristics.LENS_FACING_FRONT;
    }

    @Override
    public boolean isBackFacing(String deviceName) {
        return lensFacing(deviceName) == CameraCharacteristics.LENS_FACING_BACK;
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new e(deviceName, eventsHandler != null ? eventsHandler : defaultEventsHandler, this, context);
    }

    private int lensFacing(String deviceName) {
        try {
            Integer facing = cameraManager.getCameraCharacteristics(deviceName).get(CameraCharacteristics.LENS_FACING);
            return facing == null ? -1 : facing;
        } catch (CameraAccessException e) {
            Logging.e("Camera2Enumerator", "Camera access exception", e);
            return -1;
        }
    }
}
