/*
 * Runs one of five actions on a SignalingService, chosen by the type code given at construction.
 * Code 0 tears the service down and stops it. Codes 1 and 3 reconnect through the attached
 * activity, with 3 first opening a new connection when none exists. Code 2 clears pending work and
 * closes the socket, and any other code marks the service to reconnect and closes the socket. The
 * actions rely on the service's handlers, lock and static connection state.
 */
package app.core;

import android.os.Looper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.MainActivity;
import com.velvetro.eye.live_monitoring.LiveMonitoringActivity;
import com.velvetro.eye.stream.SignalingService;

public final class SignalingRunnable implements Runnable {
    public final int type;
    public final SignalingService service;

    @Override
    public final void run() {
        // Any type other than 0 to 3 falls through to the default branch.
        switch (type) {
            case 0: {
                SignalingService service = this.service;
                int i = SignalingService.connectionState;
                // Teardown runs while holding the service's monitor. Pending callbacks on both
                // handlers are dropped before the socket is closed and references are cleared. The
                // executor is shut down only if that has not already happened.
                synchronized (service) {
                    service.handlerThread.quit();
                    service.handler.removeCallbacksAndMessages(null);
                    service.reconnectHandler.removeCallbacksAndMessages(null);
                    service.closeSocket();
                    service.attachedObject = null;
                    service.listener = null;
                    service.socket = null;
                    if (!service.executor.isShutdown() && !service.executor.isTerminated()) {
                        service.executor.shutdownNow();
                    }
                    service.stopSelf();
                }
                return;
            }
            case 1: {
                SignalingService service = this.service;
                Object obj = service.attachedObject;
                // The attached object must be a MainActivity when it is a MainActivityBase, and a
                // LiveMonitoringActivity when it is a LiveMonitoringListener; otherwise the cast
                // throws.
                if (obj instanceof MainActivityBase) {
                    ((MainActivity) ((MainActivityBase) obj)).reconnectStream();
                } else if (obj instanceof LiveMonitoringListener) {
                    ((LiveMonitoringActivity) ((LiveMonitoringListener) obj)).reconnect();
                }
                if (SignalingService.isConnected()) {
                    // The handler is cleared before posting, so only the new DelayedTask of type 4
                    // stays pending, 5000 ms later. Nothing is posted when disconnected.
                    service.handler.removeCallbacksAndMessages(null);
                    service.handler.postDelayed(new DelayedTask(service, 4), 5000);
                    return;
                }
                return;
            }
            case 2: {
                SignalingService service = this.service;
                int i = SignalingService.connectionState;
                service.handler.removeCallbacksAndMessages(null);
                AppUtils2.ensureNotOnMainThread();
                service.reconnectHandler.removeCallbacksAndMessages(null);
                service.closeSocket();
                return;
            }
            case 3: {
                SignalingService service = this.service;
                int i = SignalingService.connectionState;
                service.getClass();
                try {
                    // A main-thread call throws inside the try block. The catch logs it, and the
                    // finally block still releases the lock.
                    service.lock.lock();
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        throw new RuntimeException("Not allowed to be run on main thread!");
                    }
                    SignalingService.isConnected();
                    if (SignalingService.isConnected()) {
                        Object obj = service.attachedObject;
                        if (obj instanceof MainActivityBase) {
                            ((MainActivity) ((MainActivityBase) obj)).reconnectStream();
                        } else if (obj instanceof LiveMonitoringListener) {
                            ((LiveMonitoringActivity) ((LiveMonitoringListener) obj)).reconnect();
                        }
                    } else if (SignalingService.connectionState != 2) {
                        synchronized (SignalingService.class) {
                            SignalingService.connectionState = 2;
                        }
                        AppUtils2.ensureNotOnMainThread();
                        String uri = ConfigReader.get("SIGNALING_API_ENDPOINT");
                        // With no endpoint configured, a CallbackHandler of type 18 is registered
                        // with ConfigReader and no connection is made now. The state stays 2.
                        if (uri == null) {
                            ConfigReader.addCallback(new CallbackHandler(service, 18));
                        }
                        if (uri != null) {
                            service.connect(uri);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                } finally {
                    service.lock.unlock();
                }
                return;
            }
            default: {
                SignalingService service = this.service;
                // The flag is set before closeSocket, so anything run during the close already
                // sees it as true.
                service.shouldReconnect = true;
                service.closeSocket();
                return;
            }
        }
    }

    public SignalingRunnable(SignalingService signalingService, int type) {
        this.type = type;
        this.service = signalingService;
    }
}
