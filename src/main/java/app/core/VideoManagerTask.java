/*
 * Runnable that asks VideoManagerService for a name by the connection's session id, then reports
 * to the arm-status listener of CameraRecordingController.state when both exist. Mode 0 passes
 * only the enabled flag to onStatusChanged; any other mode passes the looked-up string and the
 * flag to onMessageStatus and then calls sendStats. In both modes listener exceptions are logged
 * and swallowed, while exceptions from the lookup propagate to the caller.
 */
package app.core;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.monitoring.VideoManagerService;

public final class VideoManagerTask implements Runnable {
    /**
     * 0 selects the status path; every other value takes the default path.
     */
    public final int mode;
    public final VideoManagerService service;
    public final boolean enabled;
    /**
     * Only its sessionId is read.
     */
    public final RtcConnection connection;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                {
                    VideoManagerService service = this.service;
                    boolean enabled = this.enabled;
                    RtcConnection connection = this.connection;
                    // findPersonName is outside the try block, so its exceptions propagate. Only
                    // listener failures are caught.
                    service.findPersonName(connection.sessionId);
                    try {
                        // The static state is read once into a local, so the null check and the
                        // use see the same object.
                        CaptureConfig session = CameraRecordingController.state;
                        if (session != null) {
                            ArmStatusHolder listener = session.armStatus;
                            if (listener != null) {
                                listener.onStatusChanged(enabled);
                            }
                        }
                    } catch (Exception e) {
                        // Logged through ErrorLogger, whereas the default path prints the stack
                        // trace and records the exception with Crashlytics.
                        ErrorLogger.log(e, e);
                    }
                    return;
                }
            default:
                {
                    VideoManagerService service = this.service;
                    boolean enabled = this.enabled;
                    RtcConnection connection = this.connection;
                    // If findPersonName throws here, sendStats is never called, because it
                    // sits in the finally of the later try.
                    String message = service.findPersonName(connection.sessionId);
                    try {
                        CaptureConfig session = CameraRecordingController.state;
                        if (session != null) {
                            ArmStatusHolder listener = session.armStatus;
                            if (listener != null) {
                                listener.onMessageStatus(message, enabled);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    } finally {
                        // Runs even when the listener throws. Mode 0 never calls sendStats.
                        service.sendStats();
                    }
                    return;
                }
        }
    }

    /**
     * mode is the last argument, after the values both paths use.
     */
    public VideoManagerTask(VideoManagerService service, boolean enabled, RtcConnection connection, int mode) {
        this.mode = mode;
        this.service = service;
        this.enabled = enabled;
        this.connection = connection;
    }
}
