package app.core;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.monitoring.VideoManagerService;

public final class VideoManagerTask implements Runnable {
    public final int mode;
    public final VideoManagerService service;
    public final boolean enabled;
    public final RtcConnection connection;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                {
                    VideoManagerService service = this.service;
                    boolean enabled = this.enabled;
                    RtcConnection connection = this.connection;
                    // processMessage is outside the try block, so its exceptions propagate. Only
                    // listener failures are caught.
                    service.processMessage(connection.sessionId);
                    try {
                        Session session = AppState.session;
                        if (session != null) {
                            StatusListener listener = session.listener;
                            if (listener != null) {
                                listener.onStatusChanged(enabled);
                            }
                        }
                    } catch (Exception e) {
                        ErrorReporter.report(e, e);
                    }
                    return;
                }
            default:
                {
                    VideoManagerService service = this.service;
                    boolean enabled = this.enabled;
                    RtcConnection connection = this.connection;
                    // If processMessage throws here, finishProcessing is never called, because it
                    // sits in the finally of the later try.
                    String message = service.processMessage(connection.sessionId);
                    try {
                        Session session = AppState.session;
                        if (session != null) {
                            StatusListener listener = session.listener;
                            if (listener != null) {
                                listener.onMessageStatus(message, enabled);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    } finally {
                        // Runs even when the listener throws. Mode 0 never calls finishProcessing.
                        service.finishProcessing();
                    }
                    return;
                }
        }
    }

    public VideoManagerTask(VideoManagerService service, boolean enabled, RtcConnection connection, int mode) {
        this.mode = mode;
        this.service = service;
        this.enabled = enabled;
        this.connection = connection;
    }
}
