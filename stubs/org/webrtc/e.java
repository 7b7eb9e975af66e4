// Stand-in for WebRTC (org.webrtc): the camera capturer (shrunk name e) that both enumerators
// make: a Camera1 session (D9506...) or a Camera2 session (PO233...) for the named camera.
package org.webrtc;

import android.content.Context;
import android.hardware.camera2.CameraManager;

public class e extends CameraCapturer {
    private final Context context;

    /** context is null for the Camera1 API. */
    e(String cameraName, CameraEventsHandler eventsHandler, CameraEnumerator enumerator, Context context) {
        super(cameraName, eventsHandler, enumerator);
        this.context = context;
    }

    @Override
    CameraSession openSession(String cameraName) {
        try {
            if (context == null) {
                return new D9506DFD9EWERFEWERF3233QIkjSLFDJKLDJf3233QIWPOJD95(this::onFrameCaptured,
                        Camera1Enumerator.indexOf(cameraName), width, height);
            }
            CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            return new PO233QIWPOPOFD9EWERFEWERF3233QIWPOFEWERF3233QIWPOS(manager, cameraName);
        } catch (RuntimeException | android.hardware.camera2.CameraAccessException ex) {
            eventsHandler.onCameraError("Failed to open camera: " + ex.getMessage());
            return null;
        }
    }
}
