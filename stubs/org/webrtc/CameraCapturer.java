// Stand-in for WebRTC (org.webrtc): a camera capturer. It opens a session on its camera thread,
// reports it through the events handler and the capturer observer, stops it and switches between
// the enumerator's cameras. The current session's frames go to the capturer observer; the first
// one after a start is reported to the events handler.
package org.webrtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.List;

public abstract class CameraCapturer implements CameraVideoCapturer {
    private static final int OPEN_CAMERA_TIMEOUT = 10000;

    public final CameraEnumerator cameraEnumerator;
    public final CameraEventsHandler eventsHandler;
    public String cameraName;

    private final Handler uiThreadHandler = new Handler(Looper.getMainLooper());
    private final Object stateLock = new Object();
    private final Runnable openCameraTimeoutRunnable;
    private Handler cameraThreadHandler;
    private Context applicationContext;
    private CapturerObserver capturerObserver;
    private boolean sessionOpening;
    private boolean switching;
    private boolean firstFrameObserved;
    CameraSession currentSession;
    int width;
    int height;
    int framerate;

    CameraCapturer(String cameraName, CameraEventsHandler eventsHandler, CameraEnumerator cameraEnumerator) {
        this.cameraName = cameraName;
        this.cameraEnumerator = cameraEnumerator;
        this.eventsHandler = eventsHandler != null ? eventsHandler : new CameraEventsHandler() {
            @Override
            public void onCameraError(String errorDescription) {}

            @Override
            public void onCameraDisconnected() {}

            @Override
            public void onCameraFreezed(String errorDescription) {}

            @Override
            public void onCameraOpening(String cameraName) {}

            @Override
            public void onFirstFrameAvailable() {}

            @Override
            public void onCameraClosed() {}
        };
        this.openCameraTimeoutRunnable = () -> this.eventsHandler.onCameraError("Camera failed to start within timeout.");
        // With no cameras at all, this throws IllegalArgumentException, where WebRTC's constructor
        // first throws a RuntimeException saying no cameras are attached.
        if (!Arrays.asList(cameraEnumerator.getDeviceNames()).contains(cameraName)) {
            throw new IllegalArgumentException("Camera name " + cameraName + " does not match any known camera device.");
        }
    }

    /** CameraSession.Events: a frame of the current session goes to the capturer observer. */
    void onFrameCaptured(CameraSession session, VideoFrame frame) {
        // No freeze watch runs in this stub, so onCameraFreezed and onCameraDisconnected are never
        // raised, while WebRTC's capturer reports a camera that stops delivering frames.
        synchronized (stateLock) {
            if (session != currentSession) {
                return;
            }
            if (!firstFrameObserved) {
                eventsHandler.onFirstFrameAvailable();
                firstFrameObserved = true;
            }
            capturerObserver.onFrameCaptured(frame);
        }
    }

    /** Opens the named camera, or returns null after saying why through the events handler. */
    abstract CameraSession openSession(String cameraName);

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper, Context applicationContext, CapturerObserver capturerObserver) {
        this.applicationContext = applicationContext;
        this.capturerObserver = capturerObserver;
        this.cameraThreadHandler = surfaceTextureHelper.getHandler();
    }

    @Override
    public void startCapture(int width, int height, int framerate) {
        if (applicationContext == null) {
            throw new RuntimeException("CameraCapturer must be initialized before calling startCapture.");
        }
        synchronized (stateLock) {
            if (sessionOpening || currentSession != null) {
                return;
            }
            this.width = width;
            this.height = height;
            this.framerate = framerate;
            sessionOpening = true;
            firstFrameObserved = false;
            uiThreadHandler.postDelayed(openCameraTimeoutRunnable, OPEN_CAMERA_TIMEOUT);
            cameraThreadHandler.post(() -> createSessionInternal(this));
        }
    }

    /** The open camera session, with its flash and night mode controls, or null. */
    public Object getCameraSession() {
        synchronized (stateLock) {
            return currentSession;
        }
    }

    /** The camera thread's task that opens the session. */
    public static void createSessionInternal(CameraCapturer capturer) {
        capturer.eventsHandler.onCameraOpening(capturer.cameraName);
        CameraSession session = capturer.openSession(capturer.cameraName);
        synchronized (capturer.stateLock) {
            capturer.uiThreadHandler.removeCallbacks(capturer.openCameraTimeoutRunnable);
            capturer.sessionOpening = false;
            capturer.currentSession = session;
            capturer.stateLock.notifyAll();
        }
        // A camera that fails to open is reported at once as a failed start, where WebRTC's
        // CameraCapturer retries the open, up to three attempts, before reporting failure.
        capturer.capturerObserver.onCapturerStarted(session != null);
    }

    @Override
    public void stopCapture() {
        CameraSession session;
        synchronized (stateLock) {
            while (sessionOpening) {
                try {
                    stateLock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            session = currentSession;
            currentSession = null;
        }
        if (session != null) {
            // The session stops on the calling thread, where WebRTC's CameraCapturer posts its
            // stop to the camera thread.
            session.stop();
            capturerObserver.onCapturerStopped();
            eventsHandler.onCameraClosed();
        }
    }

    @Override
    public void switchCamera(CameraSwitchHandler switchEventsHandler) {
        cameraThreadHandler.post(() -> {
            List<String> deviceNames = Arrays.asList(cameraEnumerator.getDeviceNames());
            if (deviceNames.size() < 2) {
                if (switchEventsHandler != null) {
                    switchEventsHandler.onCameraSwitchError("No camera to switch to.");
                }
                return;
            }
            int index = deviceNames.indexOf(cameraName);
            switchCameraInternal(switchEventsHandler, deviceNames.get((index + 1) % deviceNames.size()));
        });
    }

    /** Closes the running session and opens the named camera in its place; the observer hears the new one start. */
    public void switchCameraInternal(CameraSwitchHandler switchEventsHandler, String selectedCameraName) {
        String error = null;
        CameraSession session;
        synchronized (stateLock) {
            if (!Arrays.asList(cameraEnumerator.getDeviceNames()).contains(selectedCameraName)) {
                error = "Attempted to switch to unknown camera device " + selectedCameraName;
            } else if (switching) {
                error = "Camera switch already in progress.";
            } else if (!sessionOpening && currentSession == null) {
                error = "switchCamera: camera is not running.";
            }
            if (error != null) {
                if (switchEventsHandler != null) {
                    switchEventsHandler.onCameraSwitchError(error);
                }
                return;
            }
            switching = true;
            session = currentSession;
            currentSession = null;
            cameraName = selectedCameraName;
        }
        if (session != null) {
            session.stop();
        }
        CameraSession next = openSession(selectedCameraName);
        synchronized (stateLock) {
            currentSession = next;
            switching = false;
        }
        capturerObserver.onCapturerStarted(next != null);
        if (switchEventsHandler != null) {
            if (next != null) {
                switchEventsHandler.onCameraSwitchDone(cameraEnumerator.isFrontFacing(selectedCameraName));
            } else {
                switchEventsHandler.onCameraSwitchError("Failed to open camera " + selectedCameraName);
            }
        }
    }
}
