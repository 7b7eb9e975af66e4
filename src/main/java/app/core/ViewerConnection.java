/*
 * Runs the viewer side of peer-to-peer camera streams. The constructor loads or creates a
 * persistent viewer id and builds the WebRTC factory, and createConnection builds one
 * RtcConnection per camera id for the peers map. As the PeerListener, this class receives
 * connection callbacks and hands most of the work to a ten-thread executor as numbered task
 * objects. ICE candidates and connect requests go out as JSON through a bound SignalingService, so
 * bindSignalingService must succeed before any send can work. Candidates that cannot be sent or
 * applied yet wait in pendingCandidates until flushPendingCandidates retries them, and close tears
 * down signaling, queues and tasks once.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.Application;
import com.velvetro.eye.MainActivity;
import com.velvetro.eye.live_monitoring.LiveMonitoringActivity;
import com.velvetro.eye.stream.SignalingService;

import java.util.concurrent.ConcurrentHashMap;

import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.DataChannel;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.Logging;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStreamTrack;
import org.webrtc.MyAudioTrack;
import org.webrtc.MyDataChannel;
import org.webrtc.MyVideoTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpTransceiver;
import org.webrtc.SessionDescription;
import org.webrtc.SoftwareVideoDecoderFactory;
import org.webrtc.SoftwareVideoEncoderFactory;
import org.webrtc.VideoDecoderFactory;
import org.webrtc.VideoTrack;
import org.webrtc.audio.JavaAudioDeviceModule;
import org.webrtc.voiceengine.WebRtcAudioUtils;

// ═══════════════════════════════════════════════════════════════
public final class ViewerConnection implements PeerListener, ConnectionLifecycle {

    // ── Gson ──────────────────────────────────────────────────────
    public final com.google.gson.Gson gson =
            new com.google.gson.Gson();

    // ── Executors ─────────────────────────────────────────────────
    public final ExecutorService executor = Executors.newFixedThreadPool(10);
    /**
     * Within this class only reportPreviewImage takes this lock, which keeps its lookup and
     * data-channel send in one step.
     */
    public final ReentrantLock connectionLock = new ReentrantLock();

    /**
     * The activity passed to the constructor; the callbacks test it with instanceof against the
     * live-monitoring and main listener interfaces before casting it to the matching concrete
     * activity.
     */
    public final Object owner;
    /**
     * Chooses the audio device module in initFactory and the transceiver layout in
     * createConnection, and in onConnectionLost decides between retrying and only reporting
     * status; its negation is passed as the second argument of every sendMessage call.
     */
    public final boolean receiveOnly;
    /**
     * Open connections keyed by camera id, which is also the connection's sessionId;
     * closeConnection removes an entry before closing it.
     */
    public final ConcurrentHashMap<String, RtcConnection> peers;
    /**
     * Per-camera entries that are cleared on close and dropped when the camera's data channel
     * opens or its connection is closed.
     */
    public final ConcurrentHashMap<String, String> pendingStates;
    /**
     * Every send in this class goes through this field; sendIceCandidate and sendDeleteCamera send
     * only when it is non-null and serviceBound is true.
     */
    public SignalingService signalingService;
    /**
     * Candidates waiting to be sent or applied, each flagged fromRemote: true for received
     * candidates to add to the local peer connection, false for local ones still to be signalled.
     * Iteration is always wrapped in synchronized on the list because the iterators of a
     * synchronized list are not guarded by the list.
     */
    public final List<PendingCandidate> pendingCandidates;

    /**
     * True only after bindService has returned true; releaseSignaling clears it after unbinding,
     * and a thrown bind clears it too.
     */
    public boolean serviceBound;
    /**
     * Stable across app runs because it is stored in the DataStorage preferences, and sent in
     * every candidate and connect message.
     */
    public final String viewerId;

    // ── Factory & Media ───────────────────────────────────────────
    public PeerConnectionFactory peerConnectionFactory;
    /**
     * Built only for receive-only viewers; createConnection mutes its microphone on every new
     * connection.
     */
    public JavaAudioDeviceModule audioDeviceModule;
    /**
     * Created by initAudio together with localAudioTrack, which starts disabled, and both are
     * disposed before initAudio builds new ones.
     */
    public AudioSource localAudioSource;
    public MyAudioTrack localAudioTrack;

    /**
     * Bound to the main looper, so the heartbeat task runs on the main thread; close removes every
     * callback and message with a null token.
     */
    public final Handler handler;
    /**
     * Held by closeConnection for the whole teardown of one connection.
     */
    public final ReentrantLock candidateLock;

    /**
     * Shared rendering context handed to DefaultVideoDecoderFactory on API levels above 23.
     */
    public final EglBase.Context eglContext;

    // ── Media Constraints ─────────────────────────────────────────
    public final MediaConstraints constraints;

    /**
     * Passed both to bindService and unbindService, so the same object must be used for both
     * calls.
     */
    public final SignalingConnection signalingConnection;

    // ── Lifecycle ─────────────────────────────────────────────────
    public CountDownLatch mCloseLatch = null;
    /**
     * Set once by close under the class monitor; afterwards onConnectionLost stops before
     * notifying or retrying, and sendDeleteCamera sends nothing.
     */
    public boolean closed = false;

    /**
     * Used by initFactory to build the JavaAudioDeviceModule.
     */
    public final Context context;

    // Set by the task that awaitResult dispatches
    public String result;

    /**
     * Sets up the collections and identity first, then the factory, so initFactory can read
     * receiveOnly, context and eglContext. A factory failure is only logged, which leaves
     * peerConnectionFactory possibly null; createConnection and initAudio check for that.
     */
    public ViewerConnection(BaseActivity listener,
                            boolean receiveOnly,
                            Context context,
                            EglBase.Context eglContext) {
        SharedPreferences sp = Application.instance.getSharedPreferences("DataStorage", Context.MODE_PRIVATE);
        // A missing key reads as the empty default, which sends the next block into generating an
        // id.
        String viewerId = sp.getString("viewer_id", "");

        if (viewerId.isEmpty()) {
            // On a first run a random UUID is stored with apply, which writes in the background,
            // and later instances read back the same id.
            viewerId = UUID.randomUUID().toString();
            sp.edit().putString("viewer_id", viewerId).apply();
        }
        this.viewerId = viewerId;
        this.peers = new ConcurrentHashMap<>();
        this.pendingStates = new ConcurrentHashMap<>();
        // Wrapped so single add calls are atomic, while multi-step passes still lock the list
        // itself.
        pendingCandidates = Collections.synchronizedList(new ArrayList<PendingCandidate>());
        this.handler = new Handler(Looper.getMainLooper());
        this.candidateLock = new ReentrantLock();
        constraints = new MediaConstraints();
        // Created here because it needs this viewer as its target before any binding can happen.
        this.signalingConnection = new SignalingConnection(this);

        owner = listener;
        this.receiveOnly = receiveOnly;
        this.context = context;
        this.eglContext = eglContext;


        // Exceptions are caught so that a factory failure still leaves a usable object.
        try {
            initFactory();
            Logging.enableLogToDebugOutput(Logging.Severity.LS_ERROR);
        } catch (Exception ex) {
            ErrorLogger.log(ex, ex);
        }
    }

    // ═══════════════════════════════════════════════════════════════
    // ✅ PUBLIC API
    // ═══════════════════════════════════════════════════════════════

    public void scheduleStop(String cameraId) {
        // Each scheduling method checks the executor first, because execute on a shut-down
        // executor throws RejectedExecutionException.
        if (!executor.isShutdown() && !executor.isTerminated())
            executor.execute(new ConnectionTask(this, cameraId, 5));
    }

    public void schedulePause(String cameraId) {
        if (!executor.isShutdown() && !executor.isTerminated())
            executor.execute(new ConnectionTask(this, cameraId, 6));
    }

    public void scheduleReconnect(String cameraId) {
        if (!executor.isShutdown() && !executor.isTerminated())
            executor.execute(new ConnectionTask(this, cameraId, 7));
    }

    /** Closes the camera's connection, as when the camera leaves the list. */
    public void closeViewer(String cameraId) {
        // Runs as ConnectionTask code 3 on the executor, so the caller returns before the close
        // happens.
        if (!executor.isShutdown() && !executor.isTerminated())
            executor.execute(new ConnectionTask(this, cameraId, 3));
    }

    public void scheduleMessage(String cameraId, String message) {
        if (!executor.isShutdown() && !executor.isTerminated())
            executor.execute(new SignalingMessageTask(this, cameraId, message, 2));
    }

    /**
     * Asks the camera for a preview image over its data channel. A missing or unavailable
     * connection, or one with no open channel, is skipped without error, and failures are printed
     * and recorded to Crashlytics.
     */
    public void reportPreviewImage(String cameraId) {
        try {
            connectionLock.lock();

            RtcConnection connection = getConnection(cameraId);
            if (connection == null || connection.isUnavailable()) return;

            if (connection.getOpenDataChannel() != null) {
                AppUtils2.sendDataChannelMessage("get_preview_img", connection.getOpenDataChannel());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(ex);
        } finally {
            connectionLock.unlock();
        }
    }

    /**
     * Rebuilds the local microphone track and attaches it to live connections. It holds the class
     * monitor, the same one close and the factory part of createConnection use, so these do not
     * interleave.
     */
    public void initAudio() {
        synchronized (ViewerConnection.class) {
            if (localAudioSource != null) {
                localAudioSource.dispose();
                localAudioSource = null;
            }

            // Disposing the old source and track first means a second call replaces them instead
            // of leaking them.
            if (localAudioTrack != null) {
                localAudioTrack.dispose();
                localAudioTrack = null;
            }

            // When the factory is missing or its native handle is 0 the method returns here with
            // both fields left null.
            if (peerConnectionFactory == null ||
                    peerConnectionFactory.getNativePeerConnectionFactory() == 0) return;

            localAudioSource = peerConnectionFactory.createAudioSource(new MediaConstraints());
            localAudioTrack = new MyAudioTrack(peerConnectionFactory.createAudioTrack("local_audio_track", localAudioSource));
            // The track starts disabled, so adding it to connections sends no microphone audio
            // until it is enabled.
            localAudioTrack.setEnabled(false);

            for (ConcurrentHashMap.Entry<String, RtcConnection> entry : peers.entrySet()) {
                RtcConnection connection = entry.getValue();

                if (connection == null || connection.isUnavailable()) continue;

                // Only connections in CONNECTED or NEW state get the track; a FAILED or CLOSED
                // peer connection is left untouched.
                if (connection.getOpenPeerConnection() != null &&
                        (connection.getOpenPeerConnection().connectionState() == PeerConnection.PeerConnectionState.CONNECTED ||
                                connection.getOpenPeerConnection().connectionState() == PeerConnection.PeerConnectionState.NEW)) {

                    connection.getOpenPeerConnection().setAudioRecording(true);
                    for (RtpTransceiver transceiver : connection.getOpenPeerConnection().getTransceivers()) {
                        if (transceiver.getMediaType() == MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO) {
                            // Each audio transceiver is switched to SEND_RECV before the track is
                            // set, and false is passed for the sender's ownership flag.
                            transceiver.setDirection(RtpTransceiver.RtpTransceiverDirection.SEND_RECV);
                            transceiver.getSender().setTrack(localAudioTrack, false);
                        }
                    }
                }
            }
        }

    }

    /**
     * Shuts the viewer down once; the closed flag makes later calls return at once. Signaling is
     * released before the session and disconnect tasks are queued, so those tasks run with the
     * service already detached.
     */
    public void close(boolean doSignalingOut) {
        synchronized (ViewerConnection.class) {
            if (closed) return;
            closed = true;
            if (peers.size() > 0) {
                // The latch count equals the number of peers at this moment, for example 3 for
                // three cameras; with no peers mCloseLatch stays null.
                mCloseLatch = new CountDownLatch(peers.size());
            }
            // Removes the pending heartbeat task and its marker message 100, so a later
            // startHeartbeat can post again.
            handler.removeCallbacksAndMessages(null);
            pendingCandidates.clear();
            pendingStates.clear();
            // Passed through as releaseSignaling's finalMode, so true also queues the service's
            // sign-out task.
            releaseSignaling(doSignalingOut);

            if (!executor.isShutdown() && !executor.isTerminated())
                executor.execute(new SessionTask(this, 2));

            scheduleDisconnect(false);
        }

    }

    /**
     * Closes the lost connection, then decides what the owner hears. For a viewer that is not
     * receive-only, a non-null state other than CLOSED (for example FAILED) schedules a retry for
     * the same camera id, while null or CLOSED reports the camera offline. A receive-only viewer
     * never retries: it shows "disconnected" for a non-CLOSED state and reports offline otherwise.
     */
    @Override
    public void onConnectionLost(RtcConnection connection, PeerConnection.PeerConnectionState peerConnectionState) {
        System.out.println("Hangup peer - (state:" + (peerConnectionState != null ? peerConnectionState.name() + ")" : "unknown"));

        // The close runs on the executor, so the callback thread does not wait for the peers
        // monitor or the native close.
        if(connection.isUnavailable() == false) {
            if (!executor.isShutdown() && !executor.isTerminated())
                executor.execute(() -> closeConnection(connection));
        }

        // After close, only the connection cleanup above still happens; no retry or UI
        // notification follows.
        if(closed){
            return;
        }

        if(this.receiveOnly == false){
            if (peerConnectionState != null && peerConnectionState != PeerConnection.PeerConnectionState.CLOSED){
                //retry connection
                scheduleRetry(connection.sessionId);
                return;
            }
            if(owner instanceof LiveMonitoringListener listener){
                ((LiveMonitoringActivity)listener).handleCameraOffline(connection.sessionId);
            }else if(owner instanceof MainActivityBase listener){
                ((MainActivity)listener).onPeerStateChanged(connection.sessionId);
            }
        }else{
            if (peerConnectionState != null && peerConnectionState != PeerConnection.PeerConnectionState.CLOSED){
                if(owner instanceof LiveMonitoringListener listener){
                    ((LiveMonitoringActivity)listener).handleStatus("disconnected");
                }
                return;
            }
            if(owner instanceof LiveMonitoringListener listener){
                ((LiveMonitoringActivity)listener).handleCameraOffline(connection.sessionId);
            }else if(owner instanceof MainActivityBase listener){
                ((MainActivity)listener).onPeerStateChanged(connection.sessionId);
            }
        }
    }

    @Override
    public void onIceCandidate(String camera_id, IceCandidate iceCandidate) {

        // The send is moved to the executor because it builds JSON and may call into the service.
        if (executor.isShutdown() || executor.isTerminated()) return;
        executor.execute(() -> {
            try {
                // A false result, from an unbound service or a failed send, queues the candidate
                // as local so flushPendingCandidates can resend it.
                if(!sendIceCandidate(camera_id, iceCandidate)){
                    queueCandidate(iceCandidate, camera_id, false);
                }
            } catch (Exception e) {
                // A JSON or send error is handled the same way as a false result.
                queueCandidate(iceCandidate, camera_id, false);
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        });

    }

    @Override
    public void onIceCandidatesRemoved(String camera_id, IceCandidate[] iceCandidates) {

        // The removed candidates are dropped from the queue for every camera.
        if (executor.isShutdown() || executor.isTerminated() || iceCandidates == null || camera_id == null) return;
        // The scan runs on the executor and holds the list monitor for the whole pass.
        executor.execute(() -> {
            removeCandidates(iceCandidates);
        });

    }

    @Override
    public void onDataReceived(String camera_id, byte[] data) {
        // Null is kept as the failed-decode marker for the check below.
        String message = null;

        try {
            // A null array throws inside the try and is logged, leaving message null.
            message = new String(data, Charset.forName("UTF-8"));
        } catch (Exception e) {
            ErrorLogger.log(e, e);
        }

        // Empty or undecodable payloads stop here and never reach a SignalingMessageTask.
        if(message == null || message.length() == 0) return;

        if (executor.isShutdown() || executor.isTerminated()) return;
        // The task receives this viewer, the decoded text, the camera id and code 0.
        executor.execute(new SignalingMessageTask(this, message, camera_id, 0));

    }

    @Override
    public void onRenegotiationNeeded(String cameraId) {
        // Renegotiation is handled as ConnectionTask code 0 on the executor.
        if (!executor.isShutdown() && !executor.isTerminated())
            executor.execute(new ConnectionTask(this, cameraId, 0));
    }

    @Override
    public void onIceGatheringComplete() {

    }

    @Override
    public void onDataChannelOpen(String camera_id) {

        // Removal happens before the owner checks, so it also runs for owners of other types.
        synchronized (pendingStates) {
            pendingStates.remove(camera_id);
        }

        if(owner instanceof LiveMonitoringListener listener){

            LiveMonitoringActivity a = (LiveMonitoringActivity) listener;
            // For live monitoring only task 11 is posted to the UI thread; no camera list is
            // touched.
            a.runOnUiThread(new LiveMonitoringTask(a, 11));

        }else if(owner instanceof MainActivityBase listner){

            MainActivity ma = (MainActivity) listner;


            // The camera list is read under its own monitor so the flags set below are not mixed
            // with other writers.
            synchronized (ma.cameras) {
                if (camera_id == null) return;
                // A finishing activity gets no list, dialog or record updates.
                if (ma.isFinishing()) return;

                for (CameraItem cx : ma.cameras) {
                    if(cx.cameraId == null)continue;
                    // Ids match ignoring case, and only the first matching camera is updated
                    // because of the break.
                    if (cx.cameraId.equalsIgnoreCase(camera_id)) {


                        cx.streaming = true;
                        cx.enabled = true;
                        cx.state = 1;
                        MainActivity.stampCameraTimes(cx);

                        ma.notifyCameraListChanged(true);
                        AppUtils.updateCameraRecord(ma.getApplicationContext(), 1, camera_id);
                        // The dialog for this camera closes 300 ms later on the dialog handler,
                        // after the list update has been posted.
                        ma.dialogHandler.postDelayed(() -> {
                            ma.closeDialog(camera_id);
                        }, 300);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Acts only for the live-monitoring owner and stops early when the activity is finishing, has
     * no signaling client, or the receiver or its track is null.
     */
    @Override
    public void onTrackAdded(RtpReceiver receiver) {

        if(owner instanceof LiveMonitoringListener listener){

            if(((LiveMonitoringActivity)listener).isFinishing()) return;
            if(((LiveMonitoringActivity)listener).signalingClient == null) return;
            if(receiver == null) return;
            if(receiver.track() == null) return;

            // Video tracks are wrapped and stored on the activity, and task 3 runs on the UI
            // thread to use them.
            if (Objects.requireNonNull(receiver.track()).kind().equalsIgnoreCase(MediaStreamTrack.VIDEO_TRACK_KIND)) {

                ((LiveMonitoringActivity)listener).videoTrack = new MyVideoTrack((VideoTrack) Objects.requireNonNull(receiver.track()));

                ((LiveMonitoringActivity) listener).runOnUiThread(()->{
                    new LiveMonitoringTask((LiveMonitoringActivity) listener, 3).run();

                });

            } else if (receiver.track().kind().equalsIgnoreCase(MediaStreamTrack.AUDIO_TRACK_KIND)) {

                ((LiveMonitoringActivity)listener).audioTrack = new MyAudioTrack((AudioTrack) Objects.requireNonNull(receiver.track()));

                // A disposed audio track returns here, which also skips the swapped-feeds update
                // at the end.
                if(((LiveMonitoringActivity)listener).audioTrack.isTrackDisposed()) return;

                ((LiveMonitoringActivity)listener).audioTrack.setVolume(3);
                ((LiveMonitoringActivity)listener).audioEnabled = true;
                SharedPreferences prefs = ((LiveMonitoringActivity)listener).getSharedPreferences("DataStorage", Context.MODE_PRIVATE);
                // The stored lastRemoteAudioState picks task 4 when true, and task 5 otherwise,
                // including when it was never saved.
                if (prefs.getBoolean("lastRemoteAudioState", false) == true) {
                    ((LiveMonitoringActivity)listener).runOnUiThread(()-> {
                        new LiveMonitoringTask((LiveMonitoringActivity) listener, 4).run();
                    });

                } else {
                    ((LiveMonitoringActivity)listener).runOnUiThread(()-> {
                        new LiveMonitoringTask((LiveMonitoringActivity) listener, 5).run();
                    });

                }

            }

            ((LiveMonitoringActivity) listener).runOnUiThread(()->{

                ((LiveMonitoringActivity) listener).setSwappedFeeds(true);
            });

        }


    }

    /**
     * Detaches the renderer for the removed receiver on the UI thread; owners other than live
     * monitoring are ignored.
     */
    @Override
    public void onTrackRemoved(RtpReceiver receiver) {

        if(owner instanceof LiveMonitoringListener listener){

            ((LiveMonitoringActivity)listener).runOnUiThread(() -> {
                ((LiveMonitoringActivity) listener).dettachRemoteRenderer(receiver);
            });
        }

    }

    /**
     * Compares each queued entry with every removed candidate using equals, whatever the camera or
     * direction; with n queued and m removed that is n times m comparisons under the list monitor.
     */
    public void removeCandidates(IceCandidate[] iceCandidates) {
        synchronized (pendingCandidates) {
            Iterator<PendingCandidate> it = pendingCandidates.iterator();
            while (it.hasNext()) {
                PendingCandidate pd = it.next();
                for (IceCandidate candidate : iceCandidates) {
                    if (pd.candidate.equals(candidate)) {
                        it.remove();
                    }
                }
            }
        }
    }

    /**
     * Returns true only when the bound service reports the send as done. The candidate is first
     * put into its own object and serialized, so "ice" carries a JSON string, not a nested object:
     * for sdpMid "0" and index 0 the inner text is {"sdp":...,"id":"0","label":0}.
     */
    public boolean sendIceCandidate(String cameraId, IceCandidate iceCandidate) throws JSONException {

        // Null input returns false, which makes onIceCandidate queue the candidate.
        if (iceCandidate == null || cameraId == null) return false;

        JSONObject candJSON = new JSONObject();
        candJSON.put("sdp", iceCandidate.sdp);
        candJSON.put("id", iceCandidate.sdpMid);
        candJSON.put("label", iceCandidate.sdpMLineIndex);
        String candJSONStr = candJSON.toString();

        JSONObject stunMessage = new JSONObject();
        stunMessage.put("ice", candJSONStr);
        stunMessage.put("camera_id", cameraId);
        stunMessage.put("viewer_id", this.viewerId);
        stunMessage.put("msg_type", "onViewerP2PIce");

        // When unbound the method returns false without throwing, so callers keep the candidate
        // queued.
        if (signalingService != null && serviceBound) {
            return signalingService.sendMessage(stunMessage.toString(), !this.receiveOnly);
        }

        return false;
    }

    /**
     * Queues FlagTask code 5 carrying finalMode; close passes false.
     */
    public void scheduleDisconnect(boolean finalMode) {
        if (!executor.isShutdown() && !executor.isTerminated())
            executor.execute(new FlagTask(5, this, finalMode));
    }

    /**
     * Synchronized on this instance, so two threads cannot both see message 100 missing and post
     * two heartbeats; repeated calls within the 30 s window add nothing.
     */
    public synchronized void startHeartbeat() {

        // Message 100 marks a started heartbeat: it stays queued until the SessionTask posted with
        // it runs 30 s later on the main thread and removes it.
        if (!handler.hasMessages(100)) {
            handler.postDelayed(new SessionTask(this, 1), 30000L);
            handler.sendEmptyMessageDelayed(100, 30000L);
        }
    }

    /**
     * Detaches this viewer from the service and then unbinds; nothing happens when not bound.
     * Under the service's monitor the socket's weak references and the service's listener and
     * attached object are cleared, so the service stops calling back into this viewer.
     */
    public void releaseSignaling(boolean finalMode) {
        if (serviceBound) {
            SignalingService service = signalingService;
            if (service != null) {
                synchronized (service) {
                    // Only in final mode is SignalingTask code 4 queued on the service's own
                    // executor, and only while that executor still accepts work.
                    if (finalMode && !service.executor.isShutdown() && !service.executor.isTerminated()) {
                        service.executor.execute(new SignalingTask(service, 4));
                    }
                    SignalingWebSocketClient client = service.socket;
                    if (client != null) {
                        client.peerRef = new WeakReference<>(null);
                        client.uiRef = new WeakReference<>(null);
                    }
                    service.listener = null;
                    service.attachedObject = null;
                }
            }
            // Unbinding comes after detaching, so the service holds no reference to this viewer
            // once the binding is gone.
            Application.instance.unbindService(signalingConnection);
            serviceBound = false;
        }
    }

    /**
     * Binds once and returns the bound flag; a second call while bound returns true at once. Any
     * exception while binding or starting the service is printed and reported as false.
     */
    public boolean bindSignalingService() {
        try {
            if (serviceBound) return true;

            serviceBound = Application.instance.bindService(
                    new Intent(Application.instance, SignalingService.class),
                    signalingConnection,
                    Context.BIND_AUTO_CREATE);

            if (serviceBound) {
                // Starting the service as well as binding keeps it running after releaseSignaling
                // unbinds, until something stops it.
                Application.instance.startService(new Intent(Application.instance, SignalingService.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
            serviceBound = false;
        }
        return serviceBound;
    }

    // Drops queued remote candidates of the camera
    public void removeCandidatesFor(String cameraId) {
        // Null entries are dropped here as well, and ids match ignoring case.
        synchronized (pendingCandidates) {
            Iterator<PendingCandidate> it = pendingCandidates.iterator();
            while (it.hasNext()) {
                PendingCandidate pd = it.next();

                if (pd == null || (pd.cameraId.equalsIgnoreCase(cameraId) && pd.fromRemote == true))
                    it.remove();

            }
        }
    }

    /**
     * Appends without checking for duplicates, so the same candidate queued twice is sent or
     * applied twice; flushPendingCandidates keeps queue order.
     */
    public void queueCandidate(IceCandidate candidate, String cameraId, boolean isRemote) {

        synchronized (pendingCandidates) {
            PendingCandidate pending = new PendingCandidate(candidate, cameraId, isRemote);
            pendingCandidates.add(pending);
        }

    }

    // Drops queued local candidates of the camera
    public void removePendingCandidates(String cameraId) {
        // Null entries are dropped too, and only entries with fromRemote false for this camera go.
        synchronized (pendingCandidates) {
            Iterator<PendingCandidate> it = pendingCandidates.iterator();
            while (it.hasNext()) {
                PendingCandidate pd = it.next();

                if (pd == null || (pd.cameraId.equalsIgnoreCase(cameraId) && pd.fromRemote == false)) {
                    it.remove();
                }
            }
        }
    }


    /**
     * Retries every queued candidate of one camera while holding the list monitor; the nested
     * remove methods take the same monitor again, which Java allows. Without a usable peer
     * connection, every queued entry for the camera of both kinds is dropped. Otherwise remote
     * candidates are applied once both descriptions are set, and local ones are resent and removed
     * only on success: two remote candidates queued before the answer stay, and a later call after
     * the descriptions are set adds and removes both.
     */
    public void flushPendingCandidates(String cameraId) {
        try {
            synchronized (pendingCandidates) {

                RtcConnection connection = getConnection(cameraId);
                if (connection == null || connection.isUnavailable() || connection.getOpenPeerConnection() == null) {
                    removeCandidatesFor(cameraId);
                    removePendingCandidates(cameraId);
                    return;
                }

                Iterator<PendingCandidate> it = pendingCandidates.iterator();
                while (it.hasNext()) {
                    PendingCandidate pd = it.next();
                    if (pd == null) continue;
                    if (!pd.cameraId.equalsIgnoreCase(cameraId)) continue;

                    if(pd.fromRemote){

                        // Remote candidates wait until both descriptions are set
                        if (connection.getOpenPeerConnection().getRemoteDescription() != null && connection.getOpenPeerConnection().getLocalDescription() != null) {
                            // Removing before addIceCandidate means a candidate that throws while
                            // being added is not retried.
                            it.remove();
                            connection.getOpenPeerConnection().addIceCandidate(pd.candidate);

                        }
                    }else{
                        try {
                            // A failed or throwing send leaves the candidate queued for the next
                            // flush.
                            if(sendIceCandidate(cameraId, pd.candidate) == true){
                                it.remove();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(ex);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Errors outside the per-candidate handling are logged, and entries not yet handled
            // stay queued.
            ErrorLogger.log(ex, ex);
        }
    }

    /**
     * Returns null for an unknown id; a null id makes ConcurrentHashMap.get throw, which is caught
     * here so the method returns null.
     */
    public RtcConnection getConnection(String cameraId) {
        try {
            return peers.get(cameraId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Must run on a background thread; waits for the dispatched task to set the result.
     */
    public String awaitResult() {
        // The wait below blocks for up to five seconds, so the main thread is refused outright.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("Don't run this on the main thread!");
        }
        // With the executor shut down no task could set the result, so null is returned at once.
        if (executor.isShutdown() || executor.isTerminated()) return null;
        try {
            CountDownLatch latch = new CountDownLatch(1);
            // CallbackDispatcher code 13 runs through TaskRunner2 on this viewer's executor and
            // receives the latch to release.
            TaskRunner2.runAsync(new CallbackDispatcher(13, this, latch), executor);

            // waits at most five seconds
            if (!latch.await(5, TimeUnit.SECONDS)) return null;

            // A wait that runs out returns null; otherwise the dispatched task has set the result.
            return result;

        } catch (Exception e) {
            // Exceptions, including an interrupted wait, are logged and yield null.
            ErrorLogger.log(e, e);
            return null;
        }
    }

    /**
     * Builds a peer connection for one camera, with the new RtcConnection as its observer, and
     * returns it without storing it in peers. Any Throwable is printed, recorded and turned into
     * null.
     */
    public RtcConnection createConnection(String cameraId, String iceServers) {
        try {

            // The factory is checked here, again after RtcConnection is built, and a third time
            // inside the class monitor just before the native call.
            if(peerConnectionFactory == null || peerConnectionFactory.getNativePeerConnectionFactory() == 0){
                return null;
            }

            PeerConnection.RTCConfiguration rtcConfig = RtcConfigs.create(iceServers, false);

            RtcConnection connection = new RtcConnection(cameraId, null, receiveOnly, this);

            if(peerConnectionFactory == null || peerConnectionFactory.getNativePeerConnectionFactory() == 0){
                // Here the half-built RtcConnection is closed before giving up.
                connection.closePeerConnection(true);
                return null;
            }

            PeerConnection nativePc = null;
            synchronized (ViewerConnection.class) {

                if(peerConnectionFactory == null || peerConnectionFactory.getNativePeerConnectionFactory() == 0){
                    return null;
                }

                nativePc = peerConnectionFactory.createPeerConnection(rtcConfig, connection);
                if (nativePc == null || nativePc.getNativePeerConnection() == 0) {
                    return null;
                }
            }

            // Receive-only viewers get a receive-only video transceiver and an audio transceiver
            // that sends the local track when one is alive; other viewers get both transceivers
            // INACTIVE.
            if (this.receiveOnly) {

                nativePc.addTransceiver(
                        MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO,
                        new RtpTransceiver.RtpTransceiverInit(RtpTransceiver.RtpTransceiverDirection.RECV_ONLY));

                if (localAudioTrack != null && !localAudioTrack.isTrackDisposed()) {
                    nativePc.addTransceiver(localAudioTrack);
                }else{
                    nativePc.addTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO,
                            new RtpTransceiver.RtpTransceiverInit(RtpTransceiver.RtpTransceiverDirection.RECV_ONLY));
                }
            } else {
                nativePc.addTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO,
                        new RtpTransceiver.RtpTransceiverInit(RtpTransceiver.RtpTransceiverDirection.INACTIVE));
                nativePc.addTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO,
                        new RtpTransceiver.RtpTransceiverInit(RtpTransceiver.RtpTransceiverDirection.INACTIVE));
            }

            if (audioDeviceModule != null) {
                // The microphone is muted on every new connection, so sending audio is only
                // switched on by other code.
                audioDeviceModule.setMicrophoneMute(true);
            }
            // Recording needs both receive-only mode and an existing local track, while playout
            // depends only on receive-only mode.
            nativePc.setAudioRecording(this.receiveOnly && localAudioTrack != null);
            nativePc.setAudioPlayout(this.receiveOnly);

            connection.peerConnection = nativePc;
            PeerConnection openPeerConnection = connection.getOpenPeerConnection();

            // A data channel named "native_p2p_channel" is created with default settings, and the
            // connection registers as its observer so it gets the channel's events.
            if (openPeerConnection != null && openPeerConnection.getNativePeerConnection() != -1) {
                DataChannel.Init init = new DataChannel.Init();
                MyDataChannel myDataChannel = new MyDataChannel(openPeerConnection.createDataChannel("native_p2p_channel", init));
                connection.dataChannel = myDataChannel;
                connection.dataChannel.registerObserver(connection);
            }

            return connection;
        } catch (Throwable err) {
            err.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(err);
        }

        return null;
    }

    public void initFactory() {

        // Global WebRTC initialization with the interface-binding field trial has to run before
        // any factory is built.
        PeerConnectionFactory.InitializationOptions initOpts = PeerConnectionFactory.InitializationOptions
                .builder(Application.instance)
                .setFieldTrials("WebRTC-BindUsingInterfaceName/Enabled/")
                .createInitializationOptions();
        PeerConnectionFactory.initialize(initOpts);

        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();


        VideoDecoderFactory decoderFactory;
        // API level 23 and below use software decoding, and newer levels use the default decoder
        // factory tied to the shared EGL context.
        if (Build.VERSION.SDK_INT <= 23) {
            decoderFactory = new SoftwareVideoDecoderFactory();
        } else {
            decoderFactory = new DefaultVideoDecoderFactory(eglContext);
        }

        SoftwareVideoEncoderFactory encoderFactory = new SoftwareVideoEncoderFactory();

        System.out.println("Echo cancellation supported: " + WebRtcAudioUtils.isAcousticEchoCancelerSupported());
        System.out.println("Noise cancellation supported: " + WebRtcAudioUtils.isNoiseSuppressorSupported());

        // Receive-only viewers get their own 48 kHz mono audio device module with WebRTC's
        // software echo cancelling and noise suppression turned on where the platform supports
        // them; the hardware versions are turned off.
        if(this.receiveOnly == true) {
            WebRtcAudioUtils.setDefaultSampleRateHz(48000);
            WebRtcAudioUtils.setWebRtcBasedAcousticEchoCanceler(WebRtcAudioUtils.isAcousticEchoCancelerSupported());
            WebRtcAudioUtils.setWebRtcBasedNoiseSuppressor(WebRtcAudioUtils.isNoiseSuppressorSupported());

            // A module left from an earlier call is released before it is replaced.
            if (audioDeviceModule != null) {
                audioDeviceModule.release();
                audioDeviceModule = null;
            }
            audioDeviceModule = JavaAudioDeviceModule.builder(context)
                    .setSampleRate(48000)
                    .setUseHardwareAcousticEchoCanceler(false)
                    .setUseHardwareNoiseSuppressor(false)
                    .setInputSampleRate(48000)
                    .setOutputSampleRate(48000)
                    .setUseStereoInput(false)
                    .setUseStereoOutput(false)
                    .createAudioDeviceModule();

            peerConnectionFactory = PeerConnectionFactory.builder()
                    .setOptions(options)
                    .setAudioDeviceModule(audioDeviceModule)
                    .setVideoDecoderFactory(decoderFactory)
                    .setVideoEncoderFactory(encoderFactory)
                    .createPeerConnectionFactory();
        }else {
            // Without a custom audio module the factory builder uses the library's default audio
            // device.
            peerConnectionFactory = PeerConnectionFactory.builder()
                    .setOptions(options)
                    .setVideoDecoderFactory(decoderFactory)
                    .setVideoEncoderFactory(encoderFactory)
                    .createPeerConnectionFactory();
        }
        // The shared constraints are reset to a single IceRestart=true pair, so repeated calls do
        // not pile up duplicates.
        constraints.mandatory.clear();
        constraints.mandatory.add(new MediaConstraints.KeyValuePair("IceRestart", "true"));

        if (!(this.receiveOnly)) {
            return;
        }

        // Flags are refreshed first so the microphone track is only built when the audio
        // permission is currently granted.
        AppFlags.refresh(Application.instance);
        if (AppFlags.audioPermissionGranted) {
            initAudio();
        }
    }

    /**
     * Tears one connection down under the peers monitor and candidateLock: it tells the camera
     * "leaved" over an open data channel, then forgets the id in peers, pendingStates and both
     * candidate queues before closing the peer connection. A null connection returns before either
     * lock is taken.
     */
    public void closeConnection(RtcConnection connection) {
        synchronized (peers) {

            if (connection == null) return;
            try {
                candidateLock.lock();
                try {
                    // A failure to send the leave message is printed only, so the teardown still
                    // goes on.
                    if (!connection.isUnavailable() && connection.getOpenPeerConnection() != null && connection.getOpenDataChannel() != null)
                        AppUtils2.sendDataChannelMessage("leaved", connection.getOpenDataChannel());//force leave
                } catch (Exception e) {
                    e.printStackTrace();
                }

                peers.remove(connection.sessionId);
                synchronized (pendingStates) {
                    pendingStates.remove(connection.sessionId);
                }

                removeCandidatesFor(connection.sessionId);
                removePendingCandidates(connection.sessionId);

                // The close comes last, after the id is gone from every map and queue.
                connection.closePeerConnection(true);
            } catch (Throwable err) {
                err.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(err);
            } finally {
                candidateLock.unlock();
            }
        }
    }


    /**
     * Queues ConnectionTask code 1, the code that onConnectionLost uses for retries.
     */
    public void scheduleRetry(String cameraId) {

        if (!executor.isShutdown() && !executor.isTerminated())
            executor.execute(new ConnectionTask(this, cameraId, 1));
    }

    /**
     * Sends the local SDP to the camera as an onConnectToCamera message carrying the viewer id,
     * the camera id and the token passed as myId. It returns the service's send result and lets
     * JSONException reach the caller.
     */
    public boolean sendConnectRequest(final SessionDescription sdp, String camera_id, String myId) throws JSONException {

        JSONObject stunMessage = new JSONObject();
        stunMessage.put("msg_type", "onConnectToCamera");
        stunMessage.put("viewer_sdp", sdp.description);
        stunMessage.put("viewer_id", this.viewerId);
        stunMessage.put("camera_id", camera_id);
        stunMessage.put("id_token", myId);
        String iceMessage = stunMessage.toString();
        boolean result = signalingService.sendMessage(iceMessage, !this.receiveOnly);
        return result;
    }

    /**
     * Does nothing after close or while unbound, and ignores the send result, so the caller cannot
     * tell whether the delete request went out.
     */
    public void sendDeleteCamera(String cameraId, String myId, boolean isAdmin) throws JSONException {

        if (closed == true) return;

        JSONObject stunMessage = new JSONObject();
        stunMessage.put("camera_id", cameraId);
        stunMessage.put("id_token", myId);
        // The owner field carries isAdmin, telling the receiver whether the request comes from the
        // camera's owner.
        stunMessage.put("owner", isAdmin);
        stunMessage.put("msg_type", "onDeleteCamera");
        String iceMessage = stunMessage.toString();
        if (serviceBound == false || signalingService == null)
            return;

        signalingService.sendMessage(iceMessage, !this.receiveOnly);
    }


}
