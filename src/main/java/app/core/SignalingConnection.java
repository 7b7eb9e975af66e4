package app.core;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.velvetro.eye.stream.SignalingService;

/**
 * The viewer's binding to the SignalingService. Once bound, the viewer attaches as the service's
 * listener, with its screen, and the service connects (or, already connected, tells the screen to
 * reconnect its stream).
 */
public final class SignalingConnection implements ServiceConnection {
    public final ViewerConnection viewer;

    public SignalingConnection(ViewerConnection viewer) {
        this.viewer = viewer;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        SignalingService service = ((SignalingBinder) binder).service;
        synchronized (service) {
            service.listener = viewer;
            service.attachedObject = viewer.owner;
            SignalingWebSocketClient socket = service.socket;
            if (socket != null) {
                socket.peerRef = new java.lang.ref.WeakReference<>(viewer);
                socket.uiRef = new java.lang.ref.WeakReference<>(viewer.owner);
            }
        }
        viewer.signalingService = service;
        viewer.serviceBound = true;
        if (!service.executor.isShutdown() && !service.executor.isTerminated()) {
            service.executor.execute(new SignalingRunnable(service, 3));
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        viewer.signalingService = null;
        viewer.serviceBound = false;
    }
}
