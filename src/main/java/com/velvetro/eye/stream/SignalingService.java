package com.velvetro.eye.stream;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.receivers.NetworkStateReceiver;

import java.lang.ref.WeakReference;
import java.net.Socket;
import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.java_websocket.enums.ReadyState;

import app.core.CallbackRunnable;
import app.core.DispatchRunnable;
import app.core.ErrorLogger;
import app.core.NetworkListener;
import app.core.PeerListener;
import app.core.SignalingBinder;
import app.core.SignalingRunnable;
import app.core.SignalingWebSocketClient;
import app.core.SocketHost;
import app.core.AppUtils2;

/**
 * onConnected, onDisconnected and onSocketClosed are the overridden callbacks that come from the
 * two implemented interfaces.
 */
public class SignalingService extends Service implements NetworkListener, SocketHost {
    // Reset to 1 on creation and destruction; isConnected() checks for 3
    public static int connectionState;
    public final ReentrantLock lock = new ReentrantLock();
    /**
     * A cached pool runs each queued job on an idle or new thread, so SignalingRunnable and
     * DispatchRunnable jobs may run at the same time and in no fixed order relative to each other.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * The service holds its binder for its whole life (held only weakly, a collection could leave
     * onBind nothing to return); onBind returns what binderRef yields.
     */
    private final SignalingBinder binder = new SignalingBinder(this);
    public final WeakReference binderRef = new WeakReference<>(binder);
    /**
     * Replaced by connect and set to null by closeSocket; readers copy it to a local first, so a
     * null check and the later use see the same object.
     */
    public SignalingWebSocketClient socket = null;
    /**
     * connect passes listener and attachedObject to a new socket as weak references, and only when
     * both are set; setting them later does not reach a socket that already exists.
     */
    public Object attachedObject = null;
    public PeerListener listener = null;
    public boolean destroyed = false;
    public boolean reconnectPending = false;
    public boolean shouldReconnect = false;
    /**
     * Lets onStartCommand, which runs on every start request, register the receiver only once, and
     * lets onDestroy unregister it only when it was registered.
     */
    public boolean receiverRegistered = false;
    public final NetworkStateReceiver networkReceiver;
    public final HandlerThread handlerThread;
    /**
     * Both handlers post to the same background thread, so their callbacks run one at a time.
     * Keeping them separate lets scheduleReconnect clear only earlier reconnects, and lets
     * closeSocket clear only handler's queue without dropping a pending reconnect.
     */
    public final Handler handler;
    public final Handler reconnectHandler;

    public SignalingService() {
        connectionState = 1;
        networkReceiver = new NetworkStateReceiver(this);
        handlerThread = new HandlerThread("SignalingService");
        // getLooper returns null for a thread that has not started, so start must come before the
        // handlers are built.
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        reconnectHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * Reads under the class monitor; right after construction the state is 1, so this returns
     * false.
     */
    public static boolean isConnected() {
        synchronized (SignalingService.class) {
            return connectionState == 3;
        }
    }

    /**
     * A true result means the message was queued, not sent. It needs a running executor, a
     * non-null message, an OPEN socket and state 3. The DispatchRunnable (mode 2) runs later on a
     * pool thread, and its outcome is never reported back to the caller.
     */
    public final boolean sendMessage(String message, boolean encrypt) {
        if (executor.isTerminated() || executor.isShutdown()) {
            return false;
        }
        final SignalingWebSocketClient socketRef = socket;
        if (message == null || socketRef == null) {
            return false;
        }
        if (socketRef.getReadyState() != ReadyState.OPEN) return false;
        // The socket's own ready state and the service-wide state are separate, and both must
        // agree before a message is queued.
        if (!isConnected()) return false;
        executor.execute(new DispatchRunnable(this, message, encrypt, 2));
        return true;
    }

    /**
     * The network is gone: the socket is closed. Requests are dropped without notice once the
     * executor has been shut down.
     */
    @Override
    public final void onDisconnected() {
        if (!executor.isShutdown() && !executor.isTerminated()) {
            executor.execute(new SignalingRunnable(this, 2));
        }
    }

    /** The network is back (or the settings are): connect, or have the screen reconnect. */
    @Override
    public final void onConnected() {
        if (!executor.isShutdown() && !executor.isTerminated()) {
            executor.execute(new SignalingRunnable(this, 3));
        }
    }

    /**
     * Expects a URL without a scheme, such as "host.example/path". Only the text before the first
     * '/' is verified (all of it when there is no '/'), for example "host.example". The check is skipped unless the socket is open
     * (readyState 2) and backed by an SSLSocket.
     */
    public final void verifyHostname(String hostname) {
        AppUtils2.ensureNotOnMainThread();
        final SignalingWebSocketClient socketRef = socket;
        if (socketRef != null) {
            if (socketRef.getReadyState() != ReadyState.OPEN) return;
            HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
            Socket delegate = socket.getSocket();
            if (delegate instanceof SSLSocket sslSocket) {
                try {
                    final SSLSession s = sslSocket.getSession();
                    // For "cam.example/ws", the first '/' is at index 11, so "cam.example" is
                    // verified. A failed verify is turned into SSLHandshakeException so that it
                    // takes the same close path as a peer that cannot be verified.
                    if (!hv.verify(hostname.indexOf('/') < 0 ? hostname : hostname.substring(0, hostname.indexOf('/')), s)) {
                        throw new SSLHandshakeException("Error, found " + s.getPeerPrincipal());
                    }
                } catch (SSLPeerUnverifiedException | SSLHandshakeException e) {
                    e.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e);
                    // closeSocket sets the field to null, so connect sees no socket afterwards and
                    // skips SignalingRunnable 1.
                    closeSocket();
                } catch (Exception ex) {
                    ErrorLogger.log(ex, ex);
                    closeSocket();
                }
            }
        }
    }

    /**
     * Keeps at most one pending reconnect: any earlier post on reconnectHandler is removed before
     * the new one is posted. true waits 10 ms and false waits 1000 ms, so three quick calls with
     * true leave one CallbackRunnable due 10 ms after the last call. It must not be called on the
     * main thread.
     */
    public final void scheduleReconnect(boolean mode) {
        AppUtils2.ensureNotOnMainThread();
        Runnable rec = new CallbackRunnable(8, this, mode);
        synchronized (this) {
            if (reconnectHandler != null) {
                this.reconnectHandler.removeCallbacksAndMessages(null);
                this.reconnectHandler.postDelayed(rec, mode ? 10 : 1000);
            }
        }
    }

    @Override
    public final void onSocketClosed() {
        // A socket can close while the state is still 3; only when it is not 3 does this schedule
        // the short 10 ms reconnect. Because scheduleReconnect checks the thread, this callback
        // must arrive off the main thread.
        if (!SignalingService.isConnected()) {
            scheduleReconnect(true);
        }
    }

    public final void connect(String baseUrl) {
        try {
            AppUtils2.ensureNotOnMainThread();
            if (socket != null) {
                // The old connection is closed with normal-closure code 1000, and its raw socket
                // is closed as well, before the field is cleared, so it is not left open beside
                // the new one.
                socket.close(1000, "");
                Socket s = socket.getSocket();
                if (s != null) s.close();
                socket = null;
            }
            this.socket = new SignalingWebSocketClient(new URI("wss://" + baseUrl), this);
            if (listener != null && attachedObject != null) {
                this.socket.uiRef = new WeakReference<>(attachedObject);
                this.socket.peerRef = new WeakReference<>(listener);
            }
            // Waits up to 10 s for the socket to open. The hostname is verified only after the
            // socket reports open. verifyHostname would return early otherwise. A verified socket
            // has the attached screen announce itself (SignalingRunnable 1).
            if (socket.connectBlocking(10000, TimeUnit.MILLISECONDS)) {
                verifyHostname(baseUrl);
                // socket is read again because verifyHostname may have closed and cleared it.
                // isConnected also requires state 3, which this class never assigns, so the
                // announcement depends on the state being set outside this class.
                if (socket != null && isConnected() && !executor.isShutdown()) {
                    executor.execute(new SignalingRunnable(this, 1));
                }
            }
        } catch (InterruptedException exc) {
            exc.printStackTrace();
        } catch (Exception ex) {
            ErrorLogger.log(ex, ex);
        }
    }

    /**
     * Clears only handler's pending work, so a reconnect already posted on reconnectHandler still
     * runs. It closes both the WebSocket and its raw socket while holding the same monitor as
     * scheduleReconnect and onDestroy. Errors are reported rather than thrown, and if closing
     * throws before the null assignment, socket keeps its old value.
     */
    public final void closeSocket() {
        synchronized (this) {
            try {
                this.handler.removeCallbacksAndMessages(null);
                if (socket != null) {
                    socket.close(1000, "");
                    Socket s = socket.getSocket();
                    if (s != null) s.close();
                    socket = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // With the state back at 1, isConnected turns false and sendMessage refuses new messages
        // at once.
        connectionState = 1;
        synchronized (this) {
            try {
                if (this.networkReceiver != null && receiverRegistered) {
                    this.networkReceiver.shutdownExecutor();
                    unregisterReceiver(this.networkReceiver);
                    receiverRegistered = false;
                }
            } catch (IllegalArgumentException iae) {
                iae.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        // The last step queues SignalingRunnable mode 0 on the pool after the receiver has been
        // unregistered.
        executor.execute(new SignalingRunnable(this, 0));
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return (IBinder) binderRef.get();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        synchronized (this) {
            try {
                // Registers for the connectivity broadcast on the first start only; later start
                // commands see receiverRegistered and skip it.
                if (this.networkReceiver != null && !receiverRegistered) {
                    registerReceiver(this.networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
                    receiverRegistered = true;
                }
            } catch (IllegalArgumentException iae) {
                iae.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
        // START_NOT_STICKY: if the process is killed, the system does not restart the service on
        // its own, so the receiver is registered again only through a new start request.
        return START_NOT_STICKY;
    }
}
