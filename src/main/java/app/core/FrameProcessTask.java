package app.core;

import android.os.Handler;
import android.os.SystemClock;

/**
 * Hands one NV12 frame to the motion detection thread. Without that thread the frame is dropped
 * and the controller may take the next one.
 */
public final class FrameProcessTask implements Runnable {
    public final CameraRecordingController controller;
    public final byte[] data;
    public final int width;
    public final int height;

    public FrameProcessTask(CameraRecordingController controller, byte[] data, int width, int height) {
        this.controller = controller;
        this.data = data;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        CaptureThread thread = controller.captureThread;
        Handler handler = thread == null ? null : thread.handler;
        if (handler == null || !thread.running) {
            controller.processing.set(false);
            return;
        }
        BufferedFrame frame = new BufferedFrame(SystemClock.elapsedRealtime(), width, height, 0, data);
        handler.post(new AppTask(thread, frame, controller, 4));
    }
}
