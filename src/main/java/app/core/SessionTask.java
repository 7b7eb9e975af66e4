/*
 * Each task carries either a ViewerConnection or a camera's answer with its RtcConnection,
 * depending on which constructor built it. run() picks its path by which of these is set, then by
 * mode. The viewer paths change the connection's shared state: pendingStates under that map's own
 * lock, and the audio objects, factory and executor under the ViewerConnection class lock.
 * Teardown waits up to three seconds on the close latch, then disposes each resource and clears
 * its field so a repeat run skips it. Finally it shuts the executor down.
 */
package app.core;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.MainActivity;
import com.velvetro.eye.live_monitoring.LiveMonitoringActivity;
import com.velvetro.eye.monitoring.VideoManagerService;
import com.velvetro.eye.stream.SignalingService;

import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.webrtc.MediaSource;
import org.webrtc.MyAudioTrack;
import org.webrtc.audio.JavaAudioDeviceModule;

/**
 * Mode 0 requests the camera list with an ID token, mode 1 expires stale pending camera states,
 * and any other mode tears down audio and peer resources. Made for a camera's answer, it follows
 * that answer up instead.
 */
public final class SessionTask implements Runnable {
    public final ViewerConnection client;
    public final int mode;
    // Set only for the camera's follow-up to an answer it has handed to the signaler
    public final SdpObserverWrapper answer;
    /**
     * Session whose candidates are flushed, or peer to close; null when built by the viewer
     * constructor.
     */
    public final RtcConnection connection;

    @Override
    public final void run() {
        // A non-null answer marks the camera constructor, so mode means something different in
        // each path.
        if (answer != null) {
            // Mode 1: the answer went out, so the viewer's queued candidates can be added. Modes 2
            // and 3: it failed, and the connection is closed for the viewer to retry.
            VideoManagerService service = (VideoManagerService) answer.adapter.owner;
            if (mode == 1) {
                service.flushIceCandidates(connection.sessionId);
            } else {
                service.closePeer(connection);
            }
            return;
        }
        switch (mode) {
            case 0:
                ViewerConnection client = this.client;
                try {
                    final String Idtoken = client.awaitResult();
                    // A null token ends the task quietly: nothing is sent and nothing is logged.
                    if (Idtoken != null) {
                        final JSONObject jConfig = new JSONObject();
                        jConfig.put("type", "native");
                        jConfig.put("id_token", Idtoken);
                        jConfig.put("viewer_id", client.viewerId);
                        jConfig.put("msg_type", "onLoadCameras");
                        final SignalingService service = client.signalingService;
                        // The message goes out only while a service is present and bound; the
                        // second argument is true unless the connection is receive-only.
                        if (service != null && client.serviceBound) {
                            service.sendMessage(jConfig.toString(), !client.receiveOnly);
                        }
                    }
                } catch (final Exception e) {
                    // JSON errors and any failure from waiting or sending end the task here after
                    // being logged.
                    ErrorLogger.log(e, e);
                }
                return;
            case 1:
                ViewerConnection viewerConnection = this.client;
                viewerConnection.handler.removeMessages(100);
                synchronized (viewerConnection.pendingStates) {
                    // An explicit iterator lets expired entries be removed mid-walk through
                    // iterator.remove without a ConcurrentModificationException.
                    Iterator<String> iterator = viewerConnection.pendingStates.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String str = viewerConnection.pendingStates.get(key);
                        Objects.requireNonNull(str);
                        // Values are epoch-millisecond strings, and an entry is stale at 30
                        // seconds or more. For example, a stored 1000 with now at 31000 gives
                        // 30000 and is removed, while now at 30999 keeps it. A null value or
                        // non-numeric text throws out of run().
                        if (System.currentTimeMillis() - Long.parseLong(str) >= 30000) {
                            iterator.remove();
                            // Skipping a shut-down executor avoids a RejectedExecutionException
                            // once teardown has run.
                            if (!viewerConnection.executor.isShutdown() && !viewerConnection.executor.isTerminated()) {
                                viewerConnection.executor.execute(new ConnectionTask(viewerConnection, key, 3));
                            }
                            Object obj = viewerConnection.owner;
                            // The two checks test interfaces, but the calls cast the owner to
                            // LiveMonitoringActivity or MainActivity, so an owner passing a check
                            // must be that class.
                            if (obj instanceof LiveMonitoringListener) {
                                ((LiveMonitoringActivity) obj).handleCameraOffline(key);
                            } else if (obj instanceof MainActivityBase) {
                                ((MainActivity) obj).onCameraTimedOut(key);
                            }
                            // This sits inside the loop, so a sweep that expires several keys
                            // restarts the heartbeat once per removal while entries remain.
                            if (viewerConnection.pendingStates.size() > 0) {
                                viewerConnection.startHeartbeat();
                            }
                        }
                    }
                }
                return;
            default:
                ViewerConnection viewerConnection2 = this.client;
                try {
                    synchronized (ViewerConnection.class) {
                        CountDownLatch closeLatch = viewerConnection2.mCloseLatch;
                        // After three seconds teardown goes on even if the latch is still open; an
                        // interrupt is printed and likewise passed over.
                        if (closeLatch != null && closeLatch.getCount() != 0) {
                            try {
                                viewerConnection2.mCloseLatch.await(3, TimeUnit.SECONDS);
                            } catch (InterruptedException e2) {
                                e2.printStackTrace();
                            }
                        }
                        MyAudioTrack localAudioTrack = viewerConnection2.localAudioTrack;
                        // Each resource is disposed and its field cleared, so a second teardown
                        // skips what is already gone.
                        if (localAudioTrack != null) {
                            localAudioTrack.dispose();
                            viewerConnection2.localAudioTrack = null;
                        }
                        JavaAudioDeviceModule audioDeviceModule = viewerConnection2.audioDeviceModule;
                        if (audioDeviceModule != null) {
                            audioDeviceModule.release();
                            viewerConnection2.audioDeviceModule = null;
                        }
                        MediaSource localAudioSource = viewerConnection2.localAudioSource;
                        if (localAudioSource != null) {
                            localAudioSource.dispose();
                            viewerConnection2.localAudioSource = null;
                        }
                        if (viewerConnection2.peerConnectionFactory != null) {
                            // The factory is disposed only when no peers remain, but the reference
                            // is dropped either way.
                            if (viewerConnection2.peers.isEmpty()) {
                                viewerConnection2.peerConnectionFactory.dispose();
                            }
                            viewerConnection2.peerConnectionFactory = null;
                        }
                        if (!viewerConnection2.executor.isShutdown() && !viewerConnection2.executor.isTerminated()) {
                            // shutdown lets tasks already queued finish but rejects new ones,
                            // which the sweep path checks for before submitting.
                            viewerConnection2.executor.shutdown();
                        }
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(th);
                }
                return;
        }
    }

    public SessionTask(ViewerConnection viewerconnection, int mode) {
        this.mode = mode;
        this.client = viewerconnection;
        this.answer = null;
        this.connection = null;
    }

    public SessionTask(SdpObserverWrapper answer, RtcConnection connection, int mode) {
        this.mode = mode;
        this.client = null;
        this.answer = answer;
        this.connection = connection;
    }
}
