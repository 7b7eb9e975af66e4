/*
 * Runs the camera side of live viewing as an Android foreground service. initPeerFactory builds a
 * WebRTC PeerConnectionFactory with a 48 kHz audio module, startCamera opens a capturer whose
 * frames feed a video track and a preview sink, and createPeer builds an RtcConnection for one
 * viewer. Viewer commands arrive as data-channel bytes through onDataReceived and are queued on
 * executor; handleMessage answers each command in JSON over the data channel and posts camera
 * actions (flash, night mode, switch, siren, arming) to the main thread. Static flags such as
 * cameraOpen, cameraBusy and frontCamera are shared with CameraRecordingController.state and
 * CameraActivity statics across executors, the main thread and WebRTC callbacks. initPeerFactory
 * needs eglBase and context set and must run before startCamera or createPeer, which return early
 * while no native factory exists; shutdown sets stopped, after which most entry points return
 * without work.
 */
package com.velvetro.eye.monitoring;
import androidx.preference.PreferenceManager;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.velvetro.eye.Application;
import com.velvetro.eye.BatteryInformation;
import com.velvetro.eye.camera_signaling.CameraSettingsResponse;
import com.velvetro.eye.camera_signaling.CameraUpdateEvent;
import com.velvetro.eye.messaging.MyFirebaseMessagingService;
import com.velvetro.eye.receivers.NetworkStateReceiver;
import com.velvetro.eye.recording.VideoRecorderService;
import com.velvetro.eye.stream.CameraSettingsConfig;
import com.velvetro.eye.stream.MySDP;
import com.velvetro.eye.trustcircle.TrustCircleDatabase;
import com.velvetro.eye.trustcircle.TrustCirclePerson;

import java.util.concurrent.ConcurrentHashMap;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.AudioSource;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.D9506DFD9EWERFEWERF3233QIkjSLFDJKLDJf3233QIWPOJD95;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStreamTrack;
import org.webrtc.MyAudioTrack;
import org.webrtc.MyDataChannel;
import org.webrtc.MyVideoTrack;
import org.webrtc.PO233QIWPOPOFD9EWERFEWERF3233QIWPOFEWERF3233QIWPOS;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpSender;
import org.webrtc.RtpTransceiver;
import org.webrtc.SoftwareVideoDecoderFactory;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoSource;
import org.webrtc.Camera2Enumerator;
import org.webrtc.audio.JavaAudioDeviceModule;
import org.webrtc.e;
import org.webrtc.Camera1Enumerator;
import org.webrtc.voiceengine.WebRtcAudioUtils;

import app.core.AppFlags;
import app.core.AppTask;
import app.core.AppUtils;
import app.core.ArmStatusHolder;
import app.core.BillingUtils;
import app.core.BlackFrameDetector;
import app.core.UpdateStateListener;
import app.core.CameraStatusUpdater;
import app.core.CaptureConfig;
import app.core.CameraRecordingController;
import app.core.CloudImageManager;
import core.ConfigReader;
import app.core.ConnectionLifecycle;
import app.core.ConnectivityOwner;
import app.core.CrashHandler;
import app.core.ErrorLogger;
import app.core.FocusState;
import app.core.FrameConsumer;
import core.IceCandidateTask;
import app.core.LocalBinder;
import com.google.gson.JsonSyntaxException;
import core.PeerStateTask;
import app.core.PendingCandidate;
import app.core.PreviewFrameListener;
import app.core.RtcConnection;
import app.core.SdpCallback;
import app.core.SdpObserverAdapter;
import core.SdpOfferObserver;
import app.core.SdpParser;
import app.core.ServiceActionTask;
import app.core.ServiceCapturerObserver;
import app.core.NetworkListener;
import app.core.SignalingClient;
import core.SubscriptionTask;
import app.core.TaskRunnable;
import app.core.AppUtils2;
import app.core.VideoManagerTask;
import app.core.VideoUploadWorker;
import core.ViewerAnswerObserver;
import core.ViewerCountTask;
import core.ViewerRequestTask;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

/**
 * Camera events reach this class because both enumerators and createCapturer are given the service
 * as event handler, and switchCamera passes it as the switch handler.
 */
public final class VideoManagerService extends Service
        implements ConnectionLifecycle, NetworkListener,
        CameraVideoCapturer.CameraEventsHandler, CameraVideoCapturer.CameraSwitchHandler {

    /**
     * Static, so it is shared by every instance; it starts as FOCUSED.
     */
    public static final AtomicReference<FocusState> focusState = new AtomicReference<>(FocusState.FOCUSED);
    /**
     * Set by createCapturer to the number of device names the chosen enumerator reports; being
     * static, it keeps the value from the last camera open.
     */
    public static int cameraCount;
    public final Gson gson = new Gson();
    /**
     * Loaded from the trust circle database in initPeerFactory; isRestricted reads each person's
     * privilege and findPersonName maps a viewer email to a display name.
     */
    public final ArrayList<TrustCirclePerson> trustCircle = new ArrayList<>();
    /**
     * Recomputed on every countConnectedPeers call: true when the map is non-empty and at least
     * one entry is unavailable or an initiator.
     */
    public static boolean partialConnection;
    /**
     * Required by startCamera, initPeerFactory and isAudioEnabled; shutdown sets it to null, after
     * which isAudioEnabled returns false.
     */
    public Context context;
    /**
     * Passed into the PreviewFrameListener that startCamera builds; cleared by shutdown.
     */
    public FrameConsumer mediaProvider;
    /**
     * Ten worker threads for most queued work: data-channel messages, ICE candidates, stats and
     * viewer requests. Every enqueue site checks isShutdown first, so work offered after
     * shutdown() has closed the pool is dropped.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(10);
    /**
     * Only its frameMat is touched here: shutdown releases it and drops the reference.
     */
    public final BlackFrameDetector matHolder = new BlackFrameDetector();
    /**
     * Live connections by name. closePeer removes by the connection's sessionId, data-channel
     * handlers look up by the peer name they receive, and isRestricted compares the session id
     * with email addresses. Several methods also synchronize on the map itself so their iteration
     * and removePeer do not interleave.
     */
    public final ConcurrentHashMap<String, RtcConnection> peerConnections = new ConcurrentHashMap<>();
    /**
     * Candidates held until a peer connection can take them. The list comes from
     * Collections.synchronizedList, whose contract requires holding its monitor while iterating,
     * which is why removeIceCandidates and flushIceCandidates synchronize on it.
     */
    public final List<PendingCandidate> iceCandidates = Collections.synchronizedList(new ArrayList<>());
    /**
     * Returned from onBind for every bind request.
     */
    public final LocalBinder binder = new LocalBinder(this);
    /**
     * Makes onPushMessage handle push messages one at a time, so two cannot queue stream restarts
     * concurrently.
     */
    public final Object messageLock = new Object();

    public boolean flag;
    /**
     * Set to true by onMessageEvent when an audio track had to be attached by opening audio
     * transceivers for sending.
     */
    public boolean audioFallbackUsed = false;
    /**
     * Facing that createCapturer selects and onCameraSwitchDone records; static, and reset to
     * false (back-facing) by shutdown.
     */
    public static boolean frontCamera;
    public static int retryDelayMs = 2000;
    /**
     * 2 when startCamera used Camera2Enumerator, 1 for Camera1Enumerator; setNightMode picks which
     * controller field to drive from it.
     */
    public byte cameraType;
    /**
     * The active capturer returned by createCapturer; null after stopCapture, and switchCamera
     * does nothing while it is null.
     */
    public e videoCapturer;
    public SurfaceTextureHelper surfaceTextureHelper;
    /**
     * Must be non-null before initPeerFactory and startCamera run, because the encoder factory and
     * the SurfaceTextureHelper take its context.
     */
    public EglBase eglBase;
    public int counter;

    /**
     * Preview surface; its mirroring follows the camera facing, it is cleared when the camera
     * stops or starts without a controller, and shutdown drops it.
     */
    public MySurfaceView localPreview;
    /**
     * Sink attached to the video track; stopCapture releases its pending buffer and drops it, so
     * startCamera builds a new one on the next open.
     */
    public PreviewFrameListener videoSink;
    /**
     * Volatile because it is set on the calling thread and cleared by a handler post three seconds
     * after a flash, night-mode or switch action.
     */
    public static volatile boolean cameraBusy;
    /**
     * True from the first captured frame until the camera reports closed, frozen, disconnected or
     * an error; startCameraIfEnabled does nothing while it is true.
     */
    public static boolean cameraOpen;

    /**
     * Either controller field being non-null is what isCameraEnabled reports as an enabled camera;
     * stopCapture clears both, and setFlash tries this one before the other.
     */
    public PO233QIWPOPOFD9EWERFEWERF3233QIWPOFEWERF3233QIWPOS flashController = null;
    public D9506DFD9EWERFEWERF3233QIkjSLFDJKLDJf3233QIWPOJD95 flashControllerAlt = null;

    /**
     * Created in initPeerFactory; its microphone mute follows the liveAudio preference, and in
     * setupAudioTrack and the settings update also the audio permission.
     */
    public JavaAudioDeviceModule audioDeviceModule;
    /**
     * Track with id "video_track_0" fed by videoSource; replaced on each startCamera and disposed
     * by stopCapture.
     */
    public MyVideoTrack videoTrack;
    /**
     * Track with id "audio_track_0"; rebuilt by setupAudioTrack whenever it is missing or
     * disposed.
     */
    public MyAudioTrack audioTrack;

    public PeerConnectionFactory peerConnectionFactory;
    public CrashHandler crashReporter;
    public AudioSource audioSource;
    public final long startTime = System.currentTimeMillis();
    public VideoSource videoSource = null;

    /**
     * cleanupLock serializes closePeer so only one connection is torn down at a time.
     */
    public final ReentrantLock stateLock = new ReentrantLock();
    public final ReentrantLock cleanupLock = new ReentrantLock();
    /**
     * Started in initPeerFactory and stopped in unregisterNetworkReceiver.
     */
    public final ConnectivityOwner networkMonitor = new ConnectivityOwner(Application.instance);
    public NetworkStateReceiver networkReceiver;

    /**
     * Unbounded pool for peer teardown and shutdown steps; shutdown queues work on it but does not
     * shut it down, so those tasks can still run after executor closes.
     */
    public final ExecutorService asyncExecutor = Executors.newCachedThreadPool();
    /**
     * Runs the maintenance task scheduled in startForegroundNotification; shutdownNow in shutdown
     * cancels its pending runs.
     */
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the service.
     * Flash, night-mode and switch actions clear every callback on it with
     * removeCallbacksAndMessages(null) before posting the delayed cameraBusy reset, so only the
     * latest reset stays pending.
     */
    public final Handler handler = new Handler();
    /**
     * Filled with the single IceRestart=true pair by initPeerFactory.
     */
    public final MediaConstraints audioConstraints = new MediaConstraints();
    public UpdateStateListener cameraActivity;
    /**
     * Used by handleOfferOrPing to send a ping when a viewer supplies no description.
     */
    public SignalingClient viewerSignaler;

    /**
     * While true, releaseResources skips restartStream and onPushMessage ignores "connect"
     * messages; onConnected clears it.
     */
    public boolean connectPending = false;
    /**
     * Set once by shutdown; createPeer, startCamera, switchCamera, isAudioEnabled, sendBatteryInfo
     * and onCameraError check it and return early.
     */
    public boolean stopped = false;
    /**
     * Name shown by onCameraSwitchDone; set by switchCamera just before the switch starts.
     */
    public String switchRequester = null;

    /**
     * Cleared of callbacks and set to null by shutdown.
     */
    public Handler restartHandler = new Handler();

    /**
     * When set, shutdown enqueues a status update with false for this name before clearing it.
     */
    public String cameraName = null;
    /**
     * The default handler in place before startForegroundNotification installed the crash handler;
     * shutdown puts it back.
     */
    public Thread.UncaughtExceptionHandler defaultUncaughtHandler = null;
    /**
     * Guards the foreground notification so that onCreate and onStartCommand, which both call
     * startForegroundNotification, post it once.
     */
    public boolean serviceStarted = false;
    /**
     * Keeps the fixed-rate maintenance task to a single schedule per instance.
     */
    private boolean maintenanceScheduled = false;

    public long lastEventTime = 0L;
    /**
     * Sized by shutdown to the number of connections present when it runs, or null when there are
     * none.
     */
    public CountDownLatch closeLatch = null;

    /**
     * True only when a Firebase user is signed in with an email equal to the connection's peerName
     * ignoring letter case; a null or unavailable connection, no user, or a user without email
     * gives false.
     */
    public static boolean isOwner(RtcConnection conn) {
        if (conn == null || conn.isUnavailable()) return false;
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        if (user == null || user.getEmail() == null) return false;
        return user.getEmail().equalsIgnoreCase(conn.peerName);
    }


    /**
     * Toggles the preview on the sink, then opens the camera if no frame has arrived yet.
     * sendStats sits in finally so viewers get a stats update even when either step throws.
     */
    public final void applyVideoState(boolean value) {
        try {

            if (videoSink != null) {

                videoSink.setPreviewEnabled(value);

            }
            if (!cameraOpen) {
                startCameraIfEnabled();
            }

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally {

            sendStats();

        }
    }

    /**
     * ConcurrentHashMap rejects a null key with NullPointerException, hence the null check;
     * holding the map's monitor keeps the removal out of the middle of countConnectedPeers or
     * onIceGatheringComplete, which hold the same monitor.
     */
    public final void removePeer(String name) {

        synchronized (peerConnections) {
            if (name != null) {
                peerConnections.remove(name);
            }


        }

    }

    /**
     * Drops every pending candidate whose cameraId equals peerName ignoring case; candidates of
     * other peers stay. Errors are logged, not thrown.
     */
    public final void removeIceCandidates(String peerName) {
        try {
            synchronized (iceCandidates) {
                Iterator<PendingCandidate> iterator = iceCandidates.iterator();
                while (iterator.hasNext()) {
                    PendingCandidate iceCandidate = iterator.next();
                    if (iceCandidate.cameraId.equalsIgnoreCase(peerName)) {
                        iterator.remove();
                    }
                }
            }

        } catch (Exception ex) {
            ErrorLogger.log(ex, ex);
        }
    }

    /**
     * Runs first in stopCapture, so video senders are detached from open connections before the
     * capturer, track and source are released. Only senders whose track kind is video are removed;
     * audio senders stay.
     */
    public final void removeVideoSenders() {
        try {
            for (RtcConnection conn : peerConnections.values()) {
                if (conn == null || conn.isUnavailable() || conn.getOpenPeerConnection() == null) continue;
                for (RtpSender sender : conn.getOpenPeerConnection().getSenders()) {
                    if (sender == null || sender.track() == null) continue;
                    MediaStreamTrack senderTrack = sender.track();
                    if (senderTrack.kind().equalsIgnoreCase(MediaStreamTrack.VIDEO_TRACK_KIND)) {
                        conn.getOpenPeerConnection().removeTrack(sender);
                    }
                }
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex, ex);
        }
    }

    /** ICE gathering ended: connections that never got past their start are closed. */
    @Override
    public final void onIceGatheringComplete() {

        synchronized (peerConnections) {

            // This runs in a peer connection's callback, which must not dispose a connection, so
            // the connections are closed on the async executor.

            for (RtcConnection conn : peerConnections.values()) {

                if (conn == null)
                    continue;

                // A connection that is unavailable or has no open peer connection is closed too,
                // through the same task code 1.
                if (conn.isUnavailable() ||
                        conn.getOpenPeerConnection() == null) {

                    if (!asyncExecutor.isShutdown()) asyncExecutor.execute(new PeerStateTask(this, conn, 1));

                    continue;

                }

                // A connection still NEW while signaling is STABLE has neither a negotiation in
                // progress nor transport activity, so it is closed.
                if (conn.getOpenPeerConnection().connectionState().equals(PeerConnection.PeerConnectionState.NEW) &&
                        conn.getOpenPeerConnection().signalingState().equals(PeerConnection.SignalingState.STABLE)) {

                    if (!asyncExecutor.isShutdown()) asyncExecutor.execute(new PeerStateTask(this, conn, 1));

                } else {

                    // Connections past NEW are only logged with their connection, ICE and
                    // signaling states.
                    System.out.println("Peer connection state: " +
                            conn.getOpenPeerConnection().connectionState().name() + " - " +
                            conn.getOpenPeerConnection().iceConnectionState().name() + " - " +
                            conn.getOpenPeerConnection().signalingState());
                }

            }

        }

    }

    /**
     * Reopens the camera only when it is not already open and the "cameraIsEnabled" flag in the
     * DataStorage preferences is true, which is also the value when unset. Any Throwable,
     * including an interrupted sleep, is reported to Crashlytics and swallowed.
     */
    public final void startCameraIfEnabled() {
        try {
            if (cameraOpen) {
                return;
            }

            SharedPreferences prefs = getSharedPreferences("DataStorage", MODE_PRIVATE);

            boolean enabled = prefs.getBoolean("cameraIsEnabled", true);

            if (!enabled) {
                return;
            }

            stopCapture();

            // The calling thread is blocked for 500 ms between releasing the old capture and
            // opening the new one.
            Thread.sleep(500);

            startCamera();

        } catch (Throwable err) {
            err.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(err);
        }
    }

    /**
     * The payload is the text "battery_stats" directly followed by the Gson JSON of info, with no
     * separator, e.g. battery_stats{...}. Nothing is sent once the service is stopped.
     */
    public final void sendBatteryInfo(BatteryInformation info, MyDataChannel dc) {
        if (stopped) {
            return;
        }

        String toSend = "battery_stats" + gson.toJson(info, BatteryInformation.class);
        AppUtils2.sendDataChannelMessage(toSend, dc);
    }

    /**
     * Queues ViewerRequestTask with "stats" and code 5; skipped once executor is shut down or
     * terminated, so stats requested after shutdown are dropped.
     */
    public final void sendStats() {
        if (executor.isShutdown() || executor.isTerminated()) {
            return;
        }

        executor.execute(new ViewerRequestTask(this, "stats", 5));
    }

    /**
     * Drives flashController when present, else flashControllerAlt, passing 1 or 0; the boolean it
     * returns decides what armStatus records. Example: status true and the call returns false, so
     * armStatus gets false for the requester and a "not available" toast is shown. Turning flash
     * on while night mode is on first calls setNightMode(null, false), which cannot call back here
     * because it only turns flash off when activating night mode.
     */
    public final void setFlash(String requester, boolean status) {
        try {
            handler.removeCallbacksAndMessages(null);
            cameraBusy = true;

            if (flashController != null) {
                if (status && CameraActivity.nightModeEnabled) {
                    setNightMode(null, false);
                }
                boolean enabled = flashController.D9506DFD9EWERFEWERF3233QIkjSLFDJKLDJf3233QIWPOJD95(status ? 1 : 0);
                if (enabled) {
                    // CameraRecordingController.state and its armStatus may be null; the flash
                    // state is then simply not recorded.
                    CaptureConfig config = CameraRecordingController.state;
                    if (config != null) {
                        ArmStatusHolder armStatus = config.armStatus;
                        if (armStatus != null) {
                            armStatus.setFlashState(requester, status);
                        }
                    }
                } else {
                    CaptureConfig config = CameraRecordingController.state;
                    if (config != null) {
                        ArmStatusHolder armStatus = config.armStatus;
                        if (armStatus != null) {
                            armStatus.setFlashState(requester, false);
                        }
                    }

                    Toast.makeText(getApplicationContext(), "Flashlight not available!", Toast.LENGTH_SHORT).show();
                }
            } else if (flashControllerAlt != null) {
                if (status && CameraActivity.nightModeEnabled) {
                    setNightMode(null, false);
                }
                boolean enabled = flashControllerAlt.D9506DFD9EWERFEWERF3233QIkjSLFDJKLDJf3233QIWPOJD95(status ? 1 : 0);
                if (enabled) {
                    CaptureConfig config = CameraRecordingController.state;
                    if (config != null) {
                        ArmStatusHolder armStatus = config.armStatus;
                        if (armStatus != null) {
                            armStatus.setFlashState(requester, status);
                        }
                    }
                } else {
                    CaptureConfig config = CameraRecordingController.state;
                    if (config != null) {
                        ArmStatusHolder armStatus = config.armStatus;
                        if (armStatus != null) {
                            armStatus.setFlashState(requester, false);
                        }
                    }

                    Toast.makeText(getApplicationContext(), "Flashlight not available!", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Neither controller exists, which isCameraEnabled reports as a disabled camera,
                // so nothing is switched.
                Toast.makeText(getApplicationContext(), "Failed to change flash state!", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally {
            handler.removeCallbacksAndMessages(null);
            // 3 * 1000 = 3000 ms. Clearing the handler first replaces the reset that a nested
            // setNightMode call already posted, so cameraBusy drops three seconds after the
            // outermost action finishes.
            handler.postDelayed(() -> cameraBusy = false, 3 * 1000);

            sendStats();
        }
    }

    /**
     * CameraActivity.nightModeEnabled is written before anything else, even when the branch below
     * fails. With cameraType 2 the method drives flashController, with cameraType 1 it needs
     * flashControllerAlt; both branches set config.mode to 2 and turn the flash off first when
     * activating with flashState 1. If neither applies, ServiceActionTask 7 is posted to the main
     * thread and the method returns before arming, while finally still resets cameraBusy and sends
     * stats.
     */
    public final void setNightMode(String requester, boolean activated) {
        try {
            handler.removeCallbacksAndMessages(null);
            cameraBusy = true;
            CameraActivity.nightModeEnabled = activated;

            if (cameraType == 2) {
                CaptureConfig config = CameraRecordingController.state;
                if (config != null) {
                    // Mode 2 is also what turn_off_flash writes; onFirstFrameAvailable turns the
                    // flash back on only for mode 1, so after this the flash is not restored on a
                    // camera reopen.
                    config.mode = 2;
                }

                if (activated && CameraActivity.flashState == 1) {
                    setFlash(null, false);
                }

                if (flashController != null) {
                    flashController.QIWPO9EWERFEWERF3233QIWPOWkjSLFDJKLDJf3233QIWPOJD9(activated);
                }
            } else if (cameraType == 1 && flashControllerAlt != null) {
                CaptureConfig config = CameraRecordingController.state;
                if (config != null) {
                    config.mode = 2;
                }

                if (activated && CameraActivity.flashState == 1) {
                    setFlash(null, false);
                }

                if (flashControllerAlt != null) {
                    flashControllerAlt.QIWPO9EWERFEWERF3233QIWPOWkjSLFDJKLDJf3233QIWPOJD9(activated);
                }
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new ServiceActionTask(this, 7));

                return;
            }

            // Reached only through the two controller branches: armStatus.setArmed receives the
            // requester and the night-mode value.
            CaptureConfig config = CameraRecordingController.state;

            if (config != null) {
                ArmStatusHolder armStatus = config.armStatus;

                if (armStatus != null) {
                    armStatus.setArmed(requester, activated);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(() -> cameraBusy = false, 3 * 1000);

            sendStats();
        }
    }

    /**
     * An unavailable connection, or one without an open peer connection, is reported through
     * reportAnswerFailure instead; otherwise the description is parsed as an offer and applied
     * with SdpOfferObserver code 1, which gets the result asynchronously.
     */
    public final void setRemoteOffer(RtcConnection conn, String description) {
        if (conn.isUnavailable() || conn.getOpenPeerConnection() == null) {
            reportAnswerFailure(conn, "Peer Connection is NULL");
            return;
        }

        conn.getOpenPeerConnection()
                .setRemoteDescription(new SdpOfferObserver(1, this, conn),
                        SdpParser.parseOffer(description));
    }

    /**
     * Only records the siren state for the requester on armStatus when the capture state exists;
     * stats go out in finally either way.
     */
    public final void setSiren(String requester, boolean status) {
        try {
            CaptureConfig config = CameraRecordingController.state;

            if (config != null) {
                ArmStatusHolder armStatus = config.armStatus;

                if (armStatus != null) {
                    armStatus.setSirenState(requester, status);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally {
            sendStats();
        }
    }

    /**
     * The factory is initialized with the interface-name binding field trial, then the audio
     * module and factory are built, the ICE constraints set, the trust circle loaded, the audio
     * track created (it needs the native factory) and network monitoring started last. eglBase and
     * context must be set beforehand, as the encoder factory and the mute lookup dereference them.
     */
    public final void initPeerFactory() {
        PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(Application.instance)
                .setFieldTrials("WebRTC-BindUsingInterfaceName/Enabled/")
                .createInitializationOptions());

        PeerConnectionFactory.Options options = new PeerConnectionFactory.Options();
        SoftwareVideoDecoderFactory decoderFactory = new SoftwareVideoDecoderFactory();
        // Encoder factory sharing the EGL context; the two true arguments are the
        // DefaultVideoEncoderFactory flags for the Intel VP8 encoder and H.264 high profile.
        DefaultVideoEncoderFactory encoderFactory = new DefaultVideoEncoderFactory(eglBase.getEglBaseContext(), true, true);

        System.out.println("Echo cancellation supported: " + WebRtcAudioUtils.isAcousticEchoCancelerSupported());

        // Audio runs at 48000 Hz for the default, input and output rates, with mono capture and
        // stereo playback. WebRTC's own echo canceller and noise suppressor are switched on
        // exactly when the platform reports support, while the module's hardware ones are turned
        // off.
        WebRtcAudioUtils.setDefaultSampleRateHz(48000);
        WebRtcAudioUtils.setWebRtcBasedAcousticEchoCanceler(WebRtcAudioUtils.isAcousticEchoCancelerSupported());
        WebRtcAudioUtils.setWebRtcBasedNoiseSuppressor(WebRtcAudioUtils.isNoiseSuppressorSupported());

        audioDeviceModule = JavaAudioDeviceModule.builder(getApplicationContext())
                .setSampleRate(48000)
                .setUseHardwareAcousticEchoCanceler(false)
                .setUseHardwareNoiseSuppressor(false)
                .setInputSampleRate(48000)
                .setOutputSampleRate(48000)
                .setUseStereoInput(false)
                .setUseStereoOutput(true)
                .createAudioDeviceModule();

        // Muted when liveAudio is false; the preference defaults to true, so audio starts unmuted.
        // Audio permission is not consulted here, unlike isAudioEnabled.
        audioDeviceModule.setMicrophoneMute(!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("liveAudio", true));

        peerConnectionFactory = PeerConnectionFactory.builder()
                .setOptions(options)
                .setAudioDeviceModule(audioDeviceModule)
                .setVideoEncoderFactory(encoderFactory)
                .setVideoDecoderFactory(decoderFactory)
                .createPeerConnectionFactory();

        // Clearing first keeps repeated calls from stacking duplicate IceRestart pairs.
        audioConstraints.mandatory.clear();
        audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("IceRestart", "true"));

        try {
            // If the database read throws, the old list is kept, because clear runs only after the
            // read succeeds.
            ArrayList<TrustCirclePerson> persons = TrustCircleDatabase.getInstance(getApplicationContext()).getTrustCircleDao().getAllPersons();

            trustCircle.clear();
            trustCircle.addAll(persons);
        } catch (Exception ex) {
            ErrorLogger.log(ex, ex);
        }

        setupAudioTrack();

        // Same monitor as the synchronized unregisterNetworkReceiver, so registering and
        // unregistering cannot interleave. An IllegalArgumentException is only printed; other
        // exceptions also go to Crashlytics.
        synchronized (this) {
            try {
                networkMonitor.startMonitoring();
                if (networkReceiver != null) {
                    registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
                }
            } catch (IllegalArgumentException illegalArgumentException) {
                illegalArgumentException.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(ex);
            }
        }
    }



    /**
     * Rebuilds the audio pipeline from scratch: the old track and source are disposed, then a new
     * source and the "audio_track_0" track are created. Without a native factory, or when
     * isAudioEnabled is false, it does nothing and leaves any existing track in place.
     * Synchronized on this, it cannot run while startCamera or stopCapture hold the same monitor.
     */
    public final synchronized void setupAudioTrack() {
        try {
            if (peerConnectionFactory == null ||
                    peerConnectionFactory.getNativePeerConnectionFactory() == 0 || !isAudioEnabled()) return;

            try {
                if (audioTrack != null && !audioTrack.isTrackDisposed()) {
                    audioTrack.dispose();
                    audioTrack = null;
                }

                if (audioSource != null) {
                    audioSource.dispose();
                    audioSource = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(ex);
            }

            // Checked again after the disposal step; if the factory is gone, the fields stay null
            // and createPeer adds no audio track.
            if (peerConnectionFactory == null || peerConnectionFactory.getNativePeerConnectionFactory() == 0) {
                return;
            }
            MediaConstraints constraints = new MediaConstraints();

            audioSource = peerConnectionFactory.createAudioSource(constraints);
            audioTrack = new MyAudioTrack(
                    peerConnectionFactory.createAudioTrack("audio_track_0", audioSource));
            audioTrack.setVolume(10);
            audioTrack.setEnabled(true);

            if (audioDeviceModule != null) {
                audioDeviceModule.setMicrophoneMute(!isAudioEnabled());
            }
        } catch (Throwable err) {
            err.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(err);
        }
    }

    /**
     * Queues ServiceActionTask code 11 on executor and does nothing after shutdown;
     * releaseResources and onPushMessage call it.
     */
    public final void restartStream() {
        if (!executor.isShutdown() && !executor.isTerminated()) {
            executor.execute(new ServiceActionTask(this, 11));
        }

    }

    /**
     * Called by the capturer after switchCamera. Stores the new facing in the static frontCamera,
     * which createCapturer reads on the next open; mirrors the preview for a front camera or when
     * AppUtils2.isArcDevice is true; re-enables the video track that switchCamera disabled; and
     * persists the facing as "useFrontCamera" in DataStorage.
     */
    @Override
    public final void onCameraSwitchDone(boolean cameraFront) {
        frontCamera = cameraFront;
        if (localPreview != null) {
            localPreview.setMirror(cameraFront || AppUtils2.isArcDevice(getApplicationContext()));
        }

        if (videoTrack != null && !videoTrack.isTrackDisposed()) {
            videoTrack.setEnabled(true);
        }

        CaptureConfig config = CameraRecordingController.state;

        if (config != null) {
            ArmStatusHolder armStatus = config.armStatus;

            if (armStatus != null) {
                // The message names the requester only when switchRequester is non-empty; refresh
                // runs either way.
                if (switchRequester != null && switchRequester.length() > 0) {
                    armStatus.showMessage("Camera Switched by " + switchRequester);
                }
                armStatus.refresh();
            }
        }

        SharedPreferences sharedPreferences = getSharedPreferences("DataStorage", MODE_PRIVATE);
        sharedPreferences.edit().putBoolean("useFrontCamera", cameraFront).apply();
    }

    /**
     * A null message, or one containing "camera switch already in progress" (compared in lower
     * case), shows the generic toast without the raw text.
     */
    @Override
    public final void onCameraSwitchError(String error) {
        if (error != null && !error.toLowerCase(Locale.ENGLISH).contains("camera switch already in progress")) {
            Toast.makeText(getApplicationContext(), "Switch Camera Error: " + error, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "Switch Camera Error", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does nothing before a capturer exists or after shutdown. The flash is turned off first when
     * on, the video track stays disabled until onCameraSwitchDone re-enables it, and the requester
     * is stored for that callback. The switch completes asynchronously through onCameraSwitchDone
     * or onCameraSwitchError, and cameraBusy clears three seconds later regardless.
     */
    public final void switchCamera(String requester) {
        try {
            if (videoCapturer == null || stopped) {
                return;
            }

            handler.removeCallbacksAndMessages(null);
            cameraBusy = true;

            if (CameraActivity.flashState == 1) {
                setFlash(null, false);
            }

            if (videoTrack != null && !videoTrack.isTrackDisposed()) {
                videoTrack.setEnabled(false);
            }

            switchRequester = requester;

            if (videoCapturer != null) {
                videoCapturer.switchCamera(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally {
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(() -> cameraBusy = false, 3 * 1000);
        }
    }

    /**
     * Candidate work leaves the WebRTC callback thread for IceCandidateTask on executor; it is
     * dropped once executor is shut down.
     */
    @Override
    public final void onIceCandidate(String peerName, IceCandidate candidate) {
        if (!executor.isShutdown() && !executor.isTerminated()) {
            executor.execute(new IceCandidateTask(this, candidate, peerName));
        }

    }

    /**
     * Queues ServiceActionTask code 12; called on reconnect and on a "trust_circle_updated" push.
     */
    public final void requestTrustCircleSync() {
        if (!executor.isShutdown() && !executor.isTerminated()) {
            executor.execute(new ServiceActionTask(this, 12));
        }
    }

    /**
     * The device is online again: the camera screen shows it, and the stream, trust circle and
     * uploads catch up (releaseResources).
     */
    @Override
    public final void onConnected() {
        connectPending = false;

        if (cameraActivity != null) {
            try {
                CameraActivity activity = ((CameraActivity) cameraActivity);
                boolean available = AppUtils2.isNetworkAvailable();

                activity.runOnUiThread(new CameraStatusUpdater(activity, available, 1));
            } catch (Exception ex) {
                ErrorLogger.log(ex, ex);
            }
        }

        releaseResources();
    }

    /** The device went offline: the camera screen says so. */
    @Override
    public final void onDisconnected() {
        if (cameraActivity != null) {
            CameraActivity activity = ((CameraActivity) cameraActivity);
            activity.runOnUiThread(new CameraStatusUpdater(activity, false, 1));
        }
    }

    /**
     * Stops the connectivity monitor, then unregisters the broadcast receiver. unregisterReceiver
     * throws IllegalArgumentException for a receiver that is not registered; that case is only
     * printed, and the field is nulled only after a successful unregister.
     */
    public final synchronized void unregisterNetworkReceiver() {
        try {
            networkMonitor.stopMonitoring();

            if (networkReceiver != null) {
                unregisterReceiver(networkReceiver);
                networkReceiver = null;
            }
        } catch (IllegalArgumentException illegalArgumentException) {
            illegalArgumentException.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
    }

    /**
     * A track came or went (the settings changed the audio): the camera offers anew over the data
     * channel ("camera_sdp"), and the viewer's "answer_from_viewer" is set below.
     */
    @Override
    public final void onRenegotiationNeeded(String name) {
        // Names not in the map, unavailable connections and ones without an open peer connection
        // are ignored, so no offer is made for them.
        RtcConnection conn = peerConnections.get(name);
        if (conn != null && !conn.isUnavailable() && conn.getOpenPeerConnection() != null) {
            conn.getOpenPeerConnection().createOffer(new SdpCallback(conn, "camera_sdp"), new MediaConstraints());
        }
    }

    /**
     * The raw bytes and peer name go to AppTask code 6 on executor, so the work leaves the data
     * channel's callback thread; after shutdown the message is dropped.
     */
    @Override
    public final void onDataReceived(String peername, byte[] buffer) {
        if (!executor.isShutdown() && !executor.isTerminated()) {
            Runnable r = new AppTask(
                    this,
                    buffer,
                    peername,
                    6);

            executor.execute(r);
        }
    }

    /**
     * The reported state is not inspected: every loss closes the connection through PeerStateTask
     * code 1 on asyncExecutor, the same path onIceGatheringComplete uses. Nothing happens once
     * asyncExecutor is shut down.
     */
    @Override
    public final void onConnectionLost(RtcConnection conn, PeerConnection.PeerConnectionState peerConnectionState) {
        if (asyncExecutor.isShutdown() || asyncExecutor.isTerminated()) {
            return;
        }

        Runnable r = new PeerStateTask(
                this, conn, 1);
        asyncExecutor.execute(r);
    }

    /**
     * Only an enabled camera (a controller present) is stopped and its preview cleared; the
     * state-change event and stats go out either way. The nested stopCapture re-enters the monitor
     * held here.
     */
    public final void onCameraStopped() {
        synchronized (this) {
            if (isCameraEnabled()) {
                stopCapture();

                if (localPreview != null) {
                    localPreview.clearImage();
                }
            }

            EventBus.getDefault()
                    .post("cameraStateChangedEvent");

            sendStats();
        }
    }

    /**
     * With no controller present the camera is treated as not running: ServiceActionTask code 9 is
     * posted to the main thread and the preview cleared. The settings update calls this when the
     * camera gets enabled.
     */
    public final void onCameraStarted() {
        synchronized (this) {
            if (flashControllerAlt == null && flashController == null) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new ServiceActionTask(this, 9));

                if (localPreview != null) {
                    localPreview.clearImage();
                }
            }

            EventBus.getDefault()
                    .post("cameraStateChangedEvent");

            sendStats();
        }
    }


    /**
     * Catch-up after reconnecting: restarts the stream unless a connect is pending, refreshes the
     * trust circle, queues an upload task on VideoUploadWorker's executor if it still accepts
     * work, runs the cloud image task and fetches the messaging token. onConnected clears
     * connectPending just before calling this, so the restart runs there.
     */
    public final void releaseResources() {

        if (!connectPending) {
            restartStream();
        }

        requestTrustCircleSync();

        if (!VideoUploadWorker.executor.isShutdown() && !VideoUploadWorker.executor.isTerminated()) {
            VideoUploadWorker.executor.execute(new TaskRunnable(7));
        }

        CloudImageManager.runTask();

        AppUtils.fetchMessagingToken();
    }

    /**
     * Builds the RtcConnection and its native PeerConnection for one viewer without adding it to
     * peerConnections. Returns null when stopped or without a native factory (checked before and
     * after constructing the RtcConnection), when the native peer connection could not be created,
     * or on any exception.
     */
    public final RtcConnection createPeer(
            String sid,
            String viewerName,
            boolean init,
            PeerConnection.RTCConfiguration cfg
    ) {
        try {
            if (stopped || peerConnectionFactory == null
                    || peerConnectionFactory.getNativePeerConnectionFactory() == 0) {
                return null;
            }

            RtcConnection conn = new RtcConnection(sid, viewerName, init, this);
            if (stopped || peerConnectionFactory == null
                    || peerConnectionFactory.getNativePeerConnectionFactory() == 0) {
                return null;
            }

            PeerConnection pc = peerConnectionFactory.createPeerConnection(cfg, conn);

            if (pc == null || pc.getNativePeerConnection() == 0) {
                return null;
            }

            conn.peerConnection = pc;

            // A non-initiating connection with the camera enabled sends the live video track under
            // stream id "video_track_0" and, when audio is allowed, the audio track, rebuilding
            // that first if it is missing.
            if (!init) {

                if (isCameraEnabled()) {
                    if (videoTrack != null && !videoTrack.isTrackDisposed()) {
                        pc.addTrack(videoTrack, Collections.singletonList("video_track_0"));
                    }

                    if (isAudioEnabled()) {

                        if (audioTrack == null || audioTrack.isTrackDisposed()
                                || audioSource == null) {

                            setupAudioTrack();
                        }

                        if (audioTrack != null && !audioTrack.isTrackDisposed()) {
                            pc.addTrack(audioTrack, Collections.singletonList("audio_track_0"));
                        }

                    }

                } else {
                    // With the camera disabled, inactive video and audio transceivers are added
                    // instead; onFirstFrameAvailable later switches the video ones to SEND_ONLY
                    // and the settings event can switch audio ones to SEND_RECV.
                    RtpTransceiver.RtpTransceiverInit videoInit =
                            new RtpTransceiver.RtpTransceiverInit(RtpTransceiver.RtpTransceiverDirection.INACTIVE);

                    pc.addTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO, videoInit);

                    RtpTransceiver.RtpTransceiverInit audioInit =
                            new RtpTransceiver.RtpTransceiverInit(RtpTransceiver.RtpTransceiverDirection.INACTIVE);

                    pc.addTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO, audioInit);
                }

            } else {

                // An initiating connection also starts with both transceivers inactive, whatever
                // the camera state.
                RtpTransceiver.RtpTransceiverInit videoInit =
                        new RtpTransceiver.RtpTransceiverInit(RtpTransceiver.RtpTransceiverDirection.INACTIVE);

                pc.addTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO, videoInit);

                RtpTransceiver.RtpTransceiverInit audioInit =
                        new RtpTransceiver.RtpTransceiverInit(RtpTransceiver.RtpTransceiverDirection.INACTIVE);

                pc.addTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO, audioInit);

            }

            return conn;
        } catch (Exception e) {
            ErrorLogger.log(e, e);
            return null;
        }
    }

    /**
     * Returns early without context, after shutdown, or without an EGL context or native factory.
     * Otherwise it releases any running capture, picks Camera2 when the device supports it and
     * Camera1 otherwise, creates the video source and the "capturerThread" helper, initializes the
     * capturer with a ServiceCapturerObserver and starts it. A fresh "video_track_0" track is then
     * attached to the preview sink. Failures only reach Crashlytics.
     */
    public final synchronized void startCamera() {
        if (context == null || stopped) {

            return;
        }

        if (eglBase == null || eglBase.getEglBaseContext() == null) {
            return;
        }

        if (peerConnectionFactory == null || peerConnectionFactory.getNativePeerConnectionFactory() == 0) {

            return;
        }

        try {
            if (videoCapturer != null) {
                stopCapture();
            }

            if (Camera2Enumerator.isSupported(getApplicationContext())) {
                cameraType = 2;
                videoCapturer = createCapturer(new Camera2Enumerator(getApplicationContext(), this));

            } else {
                cameraType = 1;
                videoCapturer = createCapturer(new Camera1Enumerator(false, this));
            }

            videoSource = peerConnectionFactory.createVideoSource(false);


            surfaceTextureHelper = SurfaceTextureHelper.create("capturerThread", eglBase.getEglBaseContext());

            // A failed helper or a null capturer (no camera with the wanted facing) aborts with a
            // toast; the video source created above stays assigned until the next stopCapture
            // disposes it.
            if (surfaceTextureHelper == null || surfaceTextureHelper.getHandler() == null) {
                Toast.makeText(getApplicationContext(), "Failed to setup Camera!", Toast.LENGTH_SHORT)
                        .show();

                return;
            }

            if (videoCapturer == null) {
                Toast.makeText(getApplicationContext(), "Failed to setup Camera!", Toast.LENGTH_SHORT)
                        .show();


                return;
            }

            videoCapturer.initialize(surfaceTextureHelper,
                    context,
                    new ServiceCapturerObserver(this));

            // Width and height come from ConfigReader; the third argument is 25 frames per second.
            videoCapturer.startCapture(ConfigReader.WIDTH,
                    ConfigReader.HEIGHT,
                    25
                   );

            if (peerConnectionFactory == null
                    || peerConnectionFactory.getNativePeerConnectionFactory() == 0) {
                return;
            }


                // stopCapture nulls the sink, so a new listener is built after each stop, while a
                // sink left from an open without a stop is reused.
                if (videoSink == null) {

                    videoSink = new PreviewFrameListener(mediaProvider, localPreview);

                }

            // The previous track is disposed before its replacement is created.
            if (videoTrack != null && !videoTrack.isTrackDisposed()) {
                videoTrack.dispose();
                videoTrack = null;
            }

            if (peerConnectionFactory == null || peerConnectionFactory.getNativePeerConnectionFactory() == 0
                    || stopped) {
                return;
            }

            videoTrack = new MyVideoTrack(
                    peerConnectionFactory.createVideoTrack("video_track_0", videoSource));

           // Senders on already open connections are not updated here; onFirstFrameAvailable
           // points their video senders at this new track.
           videoTrack.addSink(videoSink);

        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Records the device count in cameraCount. Returns null after a toast when the enumerator
     * lists no cameras, and null without a toast when no candidate has the facing that the static
     * frontCamera asks for; the result is cast to the capturer type this class stores.
     */
    public final e createCapturer(CameraEnumerator enumerator) {
        if (enumerator instanceof Camera1Enumerator) {

            Camera1Enumerator camera1Enumerator = (Camera1Enumerator) enumerator;
            final String[] deviceNames = camera1Enumerator.getDeviceNames();
            cameraCount = deviceNames.length;

            if (cameraCount == 0) {

                Toast.makeText(getApplicationContext(), "No Camera Available!!", Toast.LENGTH_LONG)
                        .show();
                return null;
            }

            // only the first and the last reported camera are considered
            final String[] commonArray = new String[]{deviceNames[0], deviceNames[cameraCount - 1]};

            // Example: names [a, b, c] give candidates [a, c]; with one camera [a] the same name
            // is checked twice. The first candidate with the wanted facing wins.
            if (frontCamera) {
                for (String name : commonArray) {
                    if (camera1Enumerator.isFrontFacing(name)) {
                        return (e) camera1Enumerator.createCapturer(name, this);
                    }
                }
            } else {
                for (String name : commonArray) {
                    if (camera1Enumerator.isBackFacing(name)) {
                        return (e) camera1Enumerator.createCapturer(name, this);
                    }
                }
            }
        } else {
            Camera2Enumerator enumerator2 = (Camera2Enumerator) enumerator;
            final String[] deviceNames = enumerator2.getDeviceNames();
            cameraCount = deviceNames.length;

            if (cameraCount == 0) {

                Toast.makeText(getApplicationContext(), "No Camera Available!!", Toast.LENGTH_LONG)
                        .show();
                return null;
            }
            // narrow the candidate list depending on how many cameras the device reports
            String[] commonArray = deviceNames;

            // Example: four cameras [a, b, c, d] leave only c and d; three leave a and c; two or
            // one keep the listed ones; five or more keep the full list.
            switch (cameraCount) {
                case 1:
                    commonArray = new String[]{deviceNames[0]};
                    break;
                case 2:
                    commonArray = new String[]{deviceNames[0], deviceNames[1]};
                    break;
                case 3:
                    commonArray = new String[]{deviceNames[0], deviceNames[2]};
                    break;
                case 4:
                    commonArray = new String[]{deviceNames[2], deviceNames[3]};
                    break;

            }

            if (frontCamera) {
                for (String name : commonArray) {
                    if (enumerator2.isFrontFacing(name)) {
                        return (e) enumerator2.createCapturer(name, this);
                    }
                }
            } else {
                for (String name : commonArray) {
                    if (enumerator2.isBackFacing(name)) {
                        return (e) enumerator2.createCapturer(name, this);
                    }
                }
            }


        }
        return null;
    }

    /**
     * Must run off the main thread and throws RuntimeException there. The connection is closed
     * first; the finally then removes its pending candidates and map entry under its sessionId
     * even when closing threw, and pushes the remaining viewer count to the camera screen with
     * ViewerCountTask code 2. cleanupLock is released in the innermost finally.
     */
    public final void closePeer(RtcConnection targetConn) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new RuntimeException("Wrong Thread!");
        }

        try {
            cleanupLock.lock();

            if (targetConn != null) {
                targetConn.closePeerConnection(false);
            }
        } catch (Throwable err) {
            err.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(err);
        } finally {
            try {
                if (targetConn != null) {
                    String name = targetConn.sessionId;

                    removeIceCandidates(name);
                    removePeer(name);
                }

                if (cameraActivity != null) {
                    int count = countConnectedPeers();
                    Activity activity = (CameraActivity) cameraActivity;


                    activity.runOnUiThread(new ViewerCountTask(count, 2, activity));
                }
            } catch (Throwable err) {
                err.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(err);
            } finally {
                cleanupLock.unlock();
            }
        }
    }

    /**
     * Synchronized, and only the first call proceeds past the stopped check. It restores the
     * earlier default exception handler, reports the camera offline when named, detaches from the
     * messaging service, cancels handler work, queues final tasks (10 on asyncExecutor, 8 on
     * executor), drops the preview and frame buffer, sizes closeLatch, queues the recording stop
     * and teardown tasks, clears references, then closes executor and cancels the scheduler.
     */
    public final synchronized void shutdown() {
        try {
            if (stopped) {
                return;
            }

            stopped = true;
            serviceStarted = false;
            crashReporter = null;

            if (defaultUncaughtHandler != null) {
                Thread.setDefaultUncaughtExceptionHandler(defaultUncaughtHandler);
            }

            defaultUncaughtHandler = null;

            if (cameraName != null) {
                AppUtils2.enqueueStatusUpdate(cameraName, false);
            }

            MyFirebaseMessagingService.activeService = null;

            handler.removeCallbacksAndMessages(null);

            if (!asyncExecutor.isShutdown()) {
                asyncExecutor.execute(new ServiceActionTask(this, 10));
            }

            if (!executor.isShutdown() && !executor.isTerminated()) {
                executor.execute(new ServiceActionTask(this, 8));
            }

            if (networkReceiver != null) {
                networkReceiver.shutdownExecutor();
                networkReceiver = null;
            }

            if (restartHandler != null) {
                restartHandler.removeCallbacksAndMessages(null);
                restartHandler = null;
            }

            if (localPreview != null) {
                localPreview.e.a();
                localPreview = null;
            }

            if (matHolder.frameMat != null) {
                matHolder.frameMat.release();
                matHolder.frameMat = null;
            }

            // closeLatch is set before stopRecordingWait and requestTeardown queue their tasks,
            // with a count equal to the connections present at this moment.
            if (peerConnections.size() > 0) {
                closeLatch = new CountDownLatch(peerConnections.size());
            } else {
                closeLatch = null;
            }

            stopRecordingWait();

            requestTeardown();

            cameraActivity = null;
            context = null;
            mediaProvider = null;
            networkReceiver = null;
            cameraName = null;
            // Static, so the next service instance starts by choosing a back-facing camera in
            // createCapturer.
            frontCamera = false;

            // shutdown() lets the already queued ServiceActionTask 8 finish but rejects new work,
            // which the isShutdown checks elsewhere then skip; asyncExecutor stays running for the
            // queued teardown tasks.
            if (!executor.isShutdown()) {
                executor.shutdown();
            }

            if (!scheduler.isShutdown()) {
                scheduler.shutdownNow();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally {

            // In finally, so the service-running flag is cleared and the foreground state dropped
            // even if a step above threw; stopForeground(true) also removes the notification.
            Application.isServiceRunning = false;

            stopForeground(true);
        }
    }

    /**
     * Releases capture resources in dependency order: video senders are detached, the capturer is
     * stopped (and nulled even if stopping throws), the sink's pending buffer released, then
     * track, source, both controllers and finally the SurfaceTextureHelper. With both controllers
     * gone, isCameraEnabled returns false until they are set again.
     */
    public final synchronized void stopCapture() {

        removeVideoSenders();

        if (videoCapturer != null) {
            try {
                videoCapturer.stopCapture();
            } catch (Throwable err) {
                err.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(err);
            } finally {
                videoCapturer = null;
            }
        }

        if (videoSink != null) {
            if (videoSink.pendingBuffer != null) {
                videoSink.pendingBuffer.release();
                videoSink.pendingBuffer = null;
            }

            videoSink = null;
        }

        if (videoTrack != null && !videoTrack.isTrackDisposed()) {
            videoTrack.dispose();
            videoTrack = null;
        }

        if (videoSource != null) {
            videoSource.dispose();
            videoSource = null;
        }

        if (flashController != null) {
            flashController = null;
        }

        if (flashControllerAlt != null) {
            flashControllerAlt = null;
        }

        if (surfaceTextureHelper != null) {

            surfaceTextureHelper.dispose();
            surfaceTextureHelper = null;
        }

    }

    /**
     * Queues ServiceActionTask code 13 on asyncExecutor; shutdown calls it after sizing
     * closeLatch.
     */
    public final void stopRecordingWait() {
        if (!asyncExecutor.isShutdown() && !asyncExecutor.isTerminated()) {
            asyncExecutor.execute(new ServiceActionTask(this, 13));
        }
    }

    /**
     * Queues ServiceActionTask code 14 on asyncExecutor, right after the recording stop task in
     * shutdown.
     */
    public final void requestTeardown() {
        if (!asyncExecutor.isShutdown() && !asyncExecutor.isTerminated()) {
            asyncExecutor.execute(new ServiceActionTask(this, 14));
        }
    }

    /**
     * Queues ServiceActionTask code 17 on executor; does nothing after shutdown.
     */
    public final void scheduleMaintenance() {
        if (!executor.isShutdown() && !executor.isTerminated()) {
            executor.execute(new ServiceActionTask(this, 17));
        }
    }

    /**
     * Counts entries that are available and not the initiator, holding the map's monitor so
     * removePeer cannot run mid-count. Example: three entries with one initiator return 2 and set
     * partialConnection true; an empty map returns 0 and sets it false.
     */
    public final int countConnectedPeers() {
        synchronized (peerConnections) {
            int count = 0;

            for (Map.Entry<String, RtcConnection> entry : peerConnections.entrySet()) {
                if (!entry.getValue().isUnavailable() && !entry.getValue().initiator) {
                    count++;
                }
            }

            partialConnection = peerConnections.size() > 0 && count != peerConnections.size();

            return count;
        }
    }

    /**
     * Records an IllegalStateException carrying the message to Crashlytics, then queues
     * PeerStateTask code 0 on executor for the connection.
     */
    public final void reportAnswerFailure(RtcConnection targetConn, String errorMessage) {
        FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Failed to create answer! Error: " + errorMessage));

        if (!executor.isShutdown() && !executor.isTerminated()) {
            executor.execute(new PeerStateTask(
                    this,
                    targetConn,
                    0));
        }
    }

    /**
     * Decodes the bytes as UTF-8 and dispatches on a command prefix or an exact command text
     * (compared ignoring case). SDP and settings commands carry JSON after their prefix; the
     * bare-word commands are answered with {"type":"answer","requested":...,"answer":...} over the
     * sender's data channel. Empty or unknown text is ignored.
     */
    public final void handleMessage(String peername, byte[] buffer) {
        String message = null;
        try {
            message = new String(buffer, Charset.forName("UTF-8"));
        } catch (Exception ex) {
            ErrorLogger.log(ex, ex);
        }

        if (message == null || message.length() == 0) {
            return;
        }

        // replaceAll removes every occurrence of the prefix text, not only the leading one;
        // "viewer_sdp{...}" becomes the JSON body. The viewer's offer is applied as the remote
        // description with SdpObserverAdapter code 1, and malformed JSON is dropped silently.
        if (message.startsWith("viewer_sdp")) {
            message = message.replaceAll("viewer_sdp", "");

            try {
                MySDP sdp = gson.fromJson(message, MySDP.class);

                if (sdp == null || sdp.SDP == null) {
                    return;
                }

                RtcConnection conn = peerConnections.get(peername);

                if (conn == null || conn.isUnavailable() || conn.getOpenPeerConnection() == null) {
                    return;
                }


                conn.getOpenPeerConnection()
                        .setRemoteDescription(
                                new SdpObserverAdapter(this, conn, peername, 1),
                                SdpParser.parseOffer(sdp.SDP));
            } catch (JsonSyntaxException peerException) {

                return;
            } catch (Exception ex) {
                ErrorLogger.log(ex, ex);
            }

            return;
        }

        // Parsed as an answer SDP and applied with ViewerAnswerObserver code 0; a missing SDP or a
        // closed connection ends the branch, and other errors are logged.
        if (message.startsWith("answer_from_viewer")) {
            message = message.replaceAll("answer_from_viewer", "");

            try {
                MySDP sdp = gson.fromJson(message, MySDP.class);

                if (sdp == null || sdp.SDP == null) {
                    return;
                }

                RtcConnection conn = peerConnections.get(peername);

                if (conn == null || conn.isUnavailable() || conn.getOpenPeerConnection() == null) {
                    return;
                }

                conn.getOpenPeerConnection().setRemoteDescription(
                                new ViewerAnswerObserver(this, peername, 0), SdpParser.parseAnswer(sdp.SDP));
            } catch (Exception ex) {
                ErrorLogger.log(ex, ex);
            }

            return;
        }

        // Only the owner (isOwner) can rename, and an empty name is ignored. The name is stored as
        // "cameraName" in DataStorage, a settings-updated event is posted and
        // "camera_settings_updated" is sent back. This branch has no try, so a JsonSyntaxException
        // from Gson leaves the method.
        if (message.startsWith("update_camera_name")) {
            message = message.replaceAll("update_camera_name", "");

            CameraUpdateEvent event = gson.fromJson(message, CameraUpdateEvent.class);

            if (event != null) {
                if (event.getType().equalsIgnoreCase("update")) {
                    RtcConnection conn = peerConnections.get(peername);

                    if (event.getNewValue().length() > 0 && isOwner(conn)) {
                        SharedPreferences prefs = getSharedPreferences("DataStorage", MODE_PRIVATE);

                        prefs.edit().putString("cameraName", event.getNewValue()).apply();

                        EventBus.getDefault()
                                .post("cameraSettingsUpdatedEvent");

                        AppUtils2.sendDataChannelMessage("camera_settings_updated", conn.getOpenDataChannel());
                    }
                }
            }
        } else if (message.startsWith("update_camera_settings")) {
            // Owner-only settings write: newValue holds a nested CameraSettingsConfig JSON. A
            // config that fails to parse, an unknown or unavailable connection, or a non-owner
            // ends the branch with no reply.
            message = message.replaceAll("update_camera_settings", "");

            try {
                CameraUpdateEvent event = gson.fromJson(message, CameraUpdateEvent.class);

                if (event == null) {
                    return;
                }

                if (event.getType().equalsIgnoreCase("update")) {
                    CameraSettingsConfig config = gson.fromJson(event.getNewValue(), CameraSettingsConfig.class);
                    RtcConnection conn = peerConnections.get(peername);


                    if (config == null || conn == null || conn.isUnavailable() || !isOwner(conn)) {
                        return;
                    }

                    // Ten booleans go to the default preferences and five ints plus the camera
                    // flag to the DataStorage file, the same keys getCameraSettings reads. Each
                    // apply() on the shared editor writes everything put so far.
                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();

                    editor.putBoolean("autoNightVision", config.isAutoNightVision()).apply();
                    editor.putBoolean("emailAlert", config.isEmailAlerts()).apply();
                    editor.putBoolean("notifyMotionDetected", config.isAlertOnMotion()).apply();
                    editor.putBoolean("notifyPowerSupply", config.isAlertOnPowerSupplyDisconnection()).apply();
                    editor.putBoolean("notifyLowBattery", config.isAlertOnLowBattery()).apply();
                    editor.putBoolean("pauseDetectionOnMoving", config.isPauseMotionDetectionWhenMoving()).apply();
                    editor.putBoolean("playAlarmSound", config.isPlayAlarmSound()).apply();
                    editor.putBoolean("videoRecordAudio", config.isRecordVideoAudio()).apply();
                    editor.putBoolean("liveAudio", config.isLiveAudio()).apply();
                    editor.putBoolean("flashOnDetection", config.isLedFlashUponDetection()).apply();

                    // The mute is refreshed right after liveAudio is written, so the new value
                    // applies to the live stream at once.
                    if (audioDeviceModule != null) {
                        audioDeviceModule.setMicrophoneMute(!isAudioEnabled());
                    }

                    SharedPreferences sharedPreferences = getSharedPreferences("DataStorage", MODE_PRIVATE);

                    sharedPreferences.edit().putInt("motionSensitivity", config.getMotionDetectionSensitivity()).apply();
                    sharedPreferences.edit().putInt("alarmSoundIndex", config.getAlarmSound()).apply();
                    sharedPreferences.edit().putInt("videoRecordQuality", config.getVideoQuality()).apply();
                    sharedPreferences.edit().putInt("eventImageQuality", config.getImageQuality()).apply();
                    sharedPreferences.edit().putInt("systemStorageIndex", config.getStorageIndex()).apply();

                    sharedPreferences.edit().putBoolean("cameraIsEnabled", config.isCameraEnabled()).apply();

                    // Enabling calls onCameraStarted, which acts only when no controller exists
                    // yet; disabling stops capture through onCameraStopped.
                    if (config.isCameraEnabled()) {
                        onCameraStarted();
                    } else {
                        onCameraStopped();
                    }

                    // The posted event reaches onMessageEvent below on a background thread, which
                    // attaches or removes audio senders to match the new liveAudio value.
                    EventBus.getDefault()
                            .post("cameraSettingsUpdatedEvent");

                    AppUtils2.sendDataChannelMessage("camera_settings_updated", conn.getOpenDataChannel());
                }
            } catch (JsonSyntaxException peerException) {

            } catch (Exception ex) {
                ErrorLogger.log(ex, ex);
            }

            return;
        }

        // get_stats replies with buildStatsJson on the asking connection; a JSONException goes to
        // Crashlytics.
        if (message.equalsIgnoreCase("get_stats")) {
            try {
                RtcConnection conn = peerConnections.get(peername);
                if (conn != null && !conn.isUnavailable()) {
                    String json = buildStatsJson();

                    AppUtils2.sendDataChannelMessage(json, conn.getOpenDataChannel());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } else if (message.equalsIgnoreCase("leaved")) {
            // no reply is sent when a viewer leaves
        } else if (message.equalsIgnoreCase("turn_on_flash")) {
            // Flash needs a back camera and a device flash; otherwise the reply is "unavailable",
            // sent whenever the connection exists. In the allowed path a missing or unavailable
            // connection gets no reply.
            boolean hasFlash = Application.instance.getPackageManager()
                    .hasSystemFeature("android.hardware.camera.flash");

            if (!frontCamera && hasFlash) {
                try {
                    RtcConnection conn = peerConnections.get(peername);
                    JSONObject json = new JSONObject();
                    json.put("type", "answer");
                    json.put("requested", "flash");

                    if (conn == null || conn.isUnavailable()) {
                        return;
                    }

                    // Refusals are checked in order: restricted viewer, then disabled camera.
                    // Otherwise PeerStateTask 2 is posted only when flashState is 2, and
                    // config.mode becomes 1 so onFirstFrameAvailable restores the flash after a
                    // camera reopen; "turned_on" is answered even if the flash was already on.
                    if (isRestricted(conn.getSessionId())) {
                        json.put("answer", "access_denied");
                    } else if (!isCameraEnabled()) {
                        json.put("answer", "camera_is_disabled");
                    } else {
                        if (CameraActivity.flashState == 2) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new PeerStateTask(this, conn, 2));

                            CaptureConfig config = CameraRecordingController.state;
                            if (config != null) {
                                config.mode = 1;
                            }
                        }
                        json.put("answer", "turned_on");
                    }

                    AppUtils2.sendDataChannelMessage(json.toString(),
                                    conn.getOpenDataChannel());

                } catch (JSONException ex) {
                    ex.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
            } else {
                try {
                    JSONObject json = new JSONObject();
                    json.put("type", "answer");
                    json.put("requested", "flash");
                    json.put("answer", "unavailable");

                    RtcConnection conn = peerConnections.get(peername);
                    if (conn != null) {
                        AppUtils2.sendDataChannelMessage(json.toString(),
                                        conn.getOpenDataChannel());
                    }
                } catch (Exception ex) {
                    ErrorLogger.log(ex, ex);
                }
            }
        } else if (message.equalsIgnoreCase("turn_off_flash")) {
            // Mirrors turn_on_flash: PeerStateTask 3 only when flashState is 1, and config.mode
            // goes back to 2. This branch replies to any existing connection, available or not.
            try {
                RtcConnection conn = peerConnections.get(peername);
                JSONObject json = new JSONObject();
                json.put("type", "answer");
                json.put("requested", "flash");

                if (conn != null) {
                    if (isRestricted(conn.getSessionId())) {
                        json.put("answer", "access_denied");
                    } else if (!isCameraEnabled()) {
                        json.put("answer", "camera_is_disabled");
                    } else {
                        if (CameraActivity.flashState == 1) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new PeerStateTask(this, conn, 3));

                            CaptureConfig config = CameraRecordingController.state;

                            if (config != null) {
                                config.mode = 2;
                            }
                        }

                        json.put("answer", "turned_off");
                    }

                    AppUtils2.sendDataChannelMessage(json.toString(),
                                    conn.getOpenDataChannel());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } else if (message.equalsIgnoreCase("turn_off_night_mode")) {
            try {
                RtcConnection conn = peerConnections.get(peername);
                JSONObject json = new JSONObject();
                json.put("type", "answer");
                json.put("requested", "night_mode");

                // Auto night vision is checked before access, so even a restricted viewer gets
                // "auto_mode_is_enabled". PeerStateTask 4 is posted only while night mode is on.
                if (conn != null && !conn.isUnavailable()) {

                    CaptureConfig config = CameraRecordingController.state;
                    if (config != null && config.autoNightVision) {
                        json.put("answer", "auto_mode_is_enabled");
                    } else if (isRestricted(conn.getSessionId())) {
                            json.put("answer", "access_denied");
                        } else if (!isCameraEnabled()) {
                            json.put("answer", "camera_is_disabled");
                    } else {
                        if (CameraActivity.nightModeEnabled) {
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new PeerStateTask(this, conn, 4));
                        }

                        json.put("answer", "turned_off");
                    }

                    AppUtils2.sendDataChannelMessage(json.toString(),
                                    conn.getOpenDataChannel());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } else if (message.equalsIgnoreCase("turn_on_night_mode")) {
            // Same checks as turn_off_night_mode; PeerStateTask 5 is posted only while night mode
            // is off.
            try {
                RtcConnection conn = peerConnections.get(peername);
                JSONObject json = new JSONObject();
                json.put("type", "answer");
                json.put("requested", "night_mode");

                if (conn != null && !conn.isUnavailable()) {
                    CaptureConfig config = CameraRecordingController.state;
                    if (config != null && config.autoNightVision) {
                        json.put("answer", "auto_mode_is_enabled");
                    } else {
                        if (isRestricted(conn.getSessionId())) {
                            json.put("answer", "access_denied");
                        } else if (!isCameraEnabled()) {
                            json.put("answer", "camera_is_disabled");
                        } else {
                            if (!CameraActivity.nightModeEnabled) {
                                Handler handler = new Handler(Looper.getMainLooper());
                                handler.post(new PeerStateTask(this, conn, 5));
                            }
                            json.put("answer", "turned_on");
                        }
                    }

                    AppUtils2.sendDataChannelMessage(json.toString(),
                                    conn.getOpenDataChannel());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } else if (message.equalsIgnoreCase("switch_camera")) {
            // Only refusals are answered here; an accepted switch posts PeerStateTask 6 to the
            // main thread without a reply from this branch.
            try {
                RtcConnection conn = peerConnections.get(peername);

                if (conn != null && !conn.isUnavailable()) {
                    if (isRestricted(conn.getSessionId())) {
                        JSONObject json = new JSONObject();
                        json.put("type", "answer");
                        json.put("requested", "switch_camera");
                        json.put("answer", "access_denied");

                        AppUtils2.sendDataChannelMessage(json.toString(),
                                        conn.getOpenDataChannel());
                    } else if (!isCameraEnabled()) {
                        JSONObject json = new JSONObject();
                        json.put("type", "answer");
                        json.put("requested", "switch_camera");
                        json.put("answer", "camera_is_disabled");

                        AppUtils2.sendDataChannelMessage(json.toString(),
                                        conn.getOpenDataChannel());
                    } else {
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new PeerStateTask(this, conn, 6));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } else if (message.equalsIgnoreCase("start_siren") || message.equalsIgnoreCase("stop_siren")) {
            // Any non-restricted viewer may toggle the siren, whether or not the camera is
            // enabled. The requester is the trust-circle name for the session id, or null when the
            // id is not listed.
            try {
                RtcConnection conn = peerConnections.get(peername);
                JSONObject json = new JSONObject();
                json.put("type", "answer");
                json.put("requested", "siren");

                if (conn != null && !conn.isUnavailable()) {
                    if (isRestricted(conn.getSessionId())) {
                        json.put("answer", "access_denied");
                    } else {
                        boolean status = message.equalsIgnoreCase("start_siren");
                        String requester = findPersonName(conn.getSessionId());

                        setSiren(requester, status);

                        if (status) {
                            json.put("answer", "siren_activated");
                        } else {
                            json.put("answer", "siren_deactivated");
                        }
                    }

                    AppUtils2.sendDataChannelMessage(json.toString(),
                                    conn.getOpenDataChannel());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } else if (message.equalsIgnoreCase("enable_power_saver") || message.equalsIgnoreCase("disable_power_saver")) {
            // A paused camera screen answers "wrong_state"; otherwise VideoManagerTask code 0
            // carries the requested power-saver state to the main thread.
            try {
                RtcConnection conn = peerConnections.get(peername);
                JSONObject json = new JSONObject();
                json.put("type", "answer");
                json.put("requested", "power_saver");

                if (conn != null && !conn.isUnavailable()) {
                    if (isRestricted(conn.getSessionId())) {
                        json.put("answer", "access_denied");
                    } else {
                        if (CameraActivity.paused) {
                            json.put("answer", "wrong_state");
                        } else {
                            boolean status = message.equalsIgnoreCase("enable_power_saver");
                            Handler handler = new Handler(Looper.getMainLooper());
                            handler.post(new VideoManagerTask(this, status, conn, 0));

                            if (status) {
                                json.put("answer", "power_saver_enabled");
                            } else {
                                json.put("answer", "power_saver_disabled");
                            }
                        }
                    }

                    AppUtils2.sendDataChannelMessage(json.toString(),
                                    conn.getOpenDataChannel());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } else if (message.equalsIgnoreCase("arm_system") || message.equalsIgnoreCase("disarm_system")) {
            // Unlike the siren, a disabled camera is refused before the access check;
            // VideoManagerTask code 1 carries the new armed state to the main thread.
            try {
                RtcConnection conn = peerConnections.get(peername);
                JSONObject json = new JSONObject();
                json.put("type", "answer");
                json.put("requested", "motion_detection");

                if (conn != null && !conn.isUnavailable()) {
                    if (!isCameraEnabled()) {
                        json.put("answer", "camera_is_disabled");
                    } else {
                        if (isRestricted(conn.getSessionId())) {
                            json.put("answer", "access_denied");
                        } else {
                            boolean newState = message.equalsIgnoreCase("arm_system");
                            Handler demo = new Handler(Looper.getMainLooper());
                            demo.post(new VideoManagerTask(this, newState, conn, 1));

                            if (newState) {
                                json.put("answer", "system_armed");
                            } else {
                                json.put("answer", "system_disarmed");
                            }
                        }
                    }

                    AppUtils2.sendDataChannelMessage(json.toString(),
                                    conn.getOpenDataChannel());
                }
            } catch (JSONException e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } else if (message.equalsIgnoreCase("get_preview_img")) {
            // The preview, statistics, preferences and battery requests are queued as
            // ViewerRequestTask with the peer name and codes 2, 3, 4 and 1; no reply is built in
            // this method.
            try {
                if (!executor.isShutdown() && !executor.isTerminated()) {

                    executor.execute(new ViewerRequestTask(this, peername, 2));
                }
            } catch (Exception ex) {
                ErrorLogger.log(ex, ex);
            }
        } else if (message.equalsIgnoreCase("request_camera_statistics")) {
            if (!executor.isShutdown() && !executor.isTerminated()) {
                executor.execute(new ViewerRequestTask(this, peername, 3));
            }
        } else if (message.equalsIgnoreCase("request_camera_preferences")) {
            if (!executor.isShutdown() && !executor.isTerminated()) {

                executor.execute(new ViewerRequestTask(this, peername, 4));
            }
        } else if (message.equalsIgnoreCase("request_battery_info")) {
            if (!executor.isShutdown() && !executor.isTerminated()) {

                executor.execute(new ViewerRequestTask(this, peername, 1));
            }
        }
    }

    /**
     * Only clears the open flag; no restart, unlike a disconnect.
     */
    @Override
    public final void onCameraClosed() {
        cameraOpen = false;
    }

    /**
     * Reopens through startCameraIfEnabled, which respects the cameraIsEnabled preference.
     */
    @Override
    public final void onCameraDisconnected() {
        cameraOpen = false;

        startCameraIfEnabled();
    }

    /**
     * Ignored after shutdown; otherwise every error is recorded, and a fatal device error also
     * posts ServiceActionTask 0 to the main thread. A restart is tried only when the camera had
     * delivered frames and the reason mentions neither the camera service connection failure nor
     * the camera already being in use; a null reason never restarts.
     */
    @Override
    public final void onCameraError(String reason) {
        try {
            if (stopped) {
                return;
            }

            FirebaseCrashlytics.getInstance().recordException(new Exception("onCameraError: " + reason));

            if (reason != null && reason.contains("Camera device has encountered a fatal error")) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new ServiceActionTask(this, 0));
            }

            boolean wasOpen = cameraOpen;
            cameraOpen = false;

            if (reason != null && !reason.contains("Fail to connect to camera service")) {
                if (!reason.contains("Camera device is in use already.") && wasOpen) {
                    startCameraIfEnabled();
                }
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex, ex);
        }
    }

    /**
     * A freeze only marks the camera closed, so a later startCameraIfEnabled can reopen it.
     */
    @Override
    public final void onCameraFreezed(String freezeReason) {
        cameraOpen = false;
    }

    @Override
    public final void onCameraOpening(String name) {
    }

    /**
     * Marks the camera open and sets the preview rotation: -90 when mirrored (front camera, or
     * AppUtils2.isArcDevice true), 90 otherwise. Every open connection then gets its video
     * transceivers switched to SEND_ONLY with the current track, which covers connections created
     * with inactive transceivers and tracks replaced by startCamera.
     */
    @Override
    public final void onFirstFrameAvailable() {
        try {
            cameraOpen = true;

            final boolean isArcDevice = AppUtils2.isArcDevice(getApplicationContext());
            final boolean mirror = frontCamera || isArcDevice;

            synchronized (PreviewFrameListener.class) {
                if (mirror) {
                    PreviewFrameListener.rotation = -90;
                } else {
                    PreviewFrameListener.rotation = 90;
                }
            }

            for (RtcConnection conn : peerConnections.values()) {
                if (conn != null && !conn.isUnavailable() &&
                        conn.getOpenPeerConnection() != null) {
                    List<RtpTransceiver> transceivers = conn.getOpenPeerConnection().getTransceivers();
                    for (RtpTransceiver transceiver : transceivers) {
                        if (transceiver != null && transceiver
                                .getMediaType() == MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO) {
                            transceiver
                                    .setDirection(RtpTransceiver.RtpTransceiverDirection.SEND_ONLY);
                            transceiver
                                    .getSender()
                                    .setTrack(videoTrack, false);
                        }
                    }
                }
            }

            // Night mode is re-applied if it was on. Otherwise ServiceActionTask 3 is posted, and
            // for a back camera with config.mode 1 the flash is turned back on; that return skips
            // the sendStats below because setFlash sends stats itself.
            if (CameraActivity.nightModeEnabled) {
                setNightMode(null, true);
            } else {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new ServiceActionTask(this, 3));

                CaptureConfig config = CameraRecordingController.state;

                if (config != null) {
                    if (!frontCamera && config.mode == 1) {
                        setFlash(null, true);
                        return;
                    }
                }

                sendStats();
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex, ex);
        }
    }

    /**
     * Runs on an EventBus background thread. On a subscription change,
     * CameraRecordingController.state.premium is updated only when the local subscription status
     * differs, and SubscriptionTask is posted to the main thread unless stopped. Example: premium
     * true and status false set premium to false and post the task with false.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(String event) {
        if (event.equalsIgnoreCase("subscriptionStateChangedEvent")) {
            try {
                if (CameraRecordingController.state == null) {
                    return;
                }

                boolean status = BillingUtils.hasValidLocalSubscription();

                if (status == CameraRecordingController.state.premium) {
                    return;
                }

                CameraRecordingController.state.premium = status;

                if (stopped) {
                    return;
                }

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new SubscriptionTask(this, status, 0));
            } catch (Exception ex) {
                ErrorLogger.log(ex, ex);
            }
        } else if (event.equalsIgnoreCase("cameraSettingsUpdatedEvent")) {
            // With audio not allowed, every audio sender is removed from each open connection,
            // ServiceActionTask 2 is posted to the main thread and the handler returns.
            if (!isAudioEnabled()) {
                for (RtcConnection conn : peerConnections.values()) {
                    if (conn == null || conn.isUnavailable() ||
                            conn.getOpenPeerConnection() == null) {
                        continue;
                    }

                        try {
                            for (RtpSender sender : conn.getOpenPeerConnection().getSenders()) {
                                if (sender.track() != null &&
                                        sender.track().kind().equalsIgnoreCase(MediaStreamTrack.AUDIO_TRACK_KIND)) {

                                    conn.getOpenPeerConnection().removeTrack(sender);
                                }
                            }
                        } catch (Exception ex) {
                            ErrorLogger.log(ex, ex);
                        }

                }

                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(
                        new ServiceActionTask(this, 2));
                return;
            }

            // Otherwise a missing or disposed track is rebuilt and the mute reset from liveAudio,
            // which defaults to unmuted.
            boolean noAudioTrack =
                    audioSource == null || audioTrack == null || audioTrack.isTrackDisposed();

            if (noAudioTrack) {
                setupAudioTrack();
                audioDeviceModule.setMicrophoneMute(!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("liveAudio", true));
            }

            if (audioTrack != null && !audioTrack.isTrackDisposed()) {
                try {
                    for (RtcConnection conn : peerConnections.values()) {
                        if (conn == null || conn.isUnavailable() ||
                                conn.getOpenPeerConnection() == null) {
                            continue;
                        }
                        boolean isAudioSet = false;

                        for (RtpTransceiver transceiver : conn.getOpenPeerConnection().getTransceivers()) {
                            if (transceiver != null && transceiver.getMediaType() == MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO) {
                                // Senders with no stream id, such as those of the inactive
                                // transceivers createPeer adds, are skipped here; senders added
                                // through addTrack carry "audio_track_0" and get the current
                                // track.
                                if (transceiver.getSender().getStreams().isEmpty()) {
                                    continue;
                                }

                                transceiver.getSender().setTrack(audioTrack, false);

                                isAudioSet = true;
                            }

                        }

                        // no audio sender carried a stream yet, so open the audio transceivers for sending
                        if (!isAudioSet) {
                            audioFallbackUsed = true;

                            List<RtpTransceiver> transceivers = conn.getOpenPeerConnection().getTransceivers();

                            for (RtpTransceiver transceiver : transceivers) {
                                if (transceiver.getMediaType() == MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO) {
                                    transceiver.setDirection(RtpTransceiver.RtpTransceiverDirection.SEND_RECV);
                                    transceiver.getSender().setTrack(audioTrack, false);
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    ErrorLogger.log(ex, ex);
                }
            }

        } else if (event.equalsIgnoreCase("invalidateCameraPreviewEvent")) {
            // Posts ServiceActionTask 6 to the main thread; other event strings, including
            // "cameraStateChangedEvent", fall through with no action.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new ServiceActionTask(this, 6));
        }
    }

    /**
     * Applies the pending candidates of one peer. If its connection is gone or unavailable, its
     * candidates are discarded. A candidate is added only once both the local and the remote
     * description exist; otherwise it stays queued for a later flush. Null entries are pruned on
     * the way, other peers' candidates are untouched, and the nested removeIceCandidates re-enters
     * the list's monitor, which Java allows.
     */
    public final void flushIceCandidates(String peerName) {
        try {
            synchronized (iceCandidates) {

                RtcConnection conn = this.peerConnections.get(peerName);

                if (conn == null || conn.isUnavailable()
                        || conn.getOpenPeerConnection() == null) {
                    removeIceCandidates(peerName);
                    return;
                }

                Iterator<PendingCandidate> iterator = iceCandidates.iterator();

                PeerConnection pc = conn.getOpenPeerConnection();

                while (iterator.hasNext()) {

                    PendingCandidate channelData = iterator.next();

                    if (channelData == null) {
                        iterator.remove();
                        continue;
                    }

                    if (channelData.cameraId.equalsIgnoreCase(peerName) && pc != null) {

                        if (pc.getRemoteDescription() == null || pc.getLocalDescription() == null) {
                            continue;
                        }

                        conn.getOpenPeerConnection().addIceCandidate(channelData.candidate);
                        iterator.remove();
                    }
                }
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex, ex);
        }

    }

    /**
     * Removal work goes to AppTask code 5 on executor; dropped after shutdown.
     */
    @Override
    public final void onIceCandidatesRemoved(String peerName, IceCandidate[] candidates) {
        if (!executor.isShutdown() && !executor.isTerminated()) {
            executor.execute(
                    new AppTask(
                            this,
                            peerName,
                            candidates,
                            5));
        }
    }

    @Override
    public final void onDataChannelOpen(String name) {
    }

    @Override
    public final void onTrackRemoved(RtpReceiver receiver) {
    }

    /**
     * Every added remote track queues ServiceActionTask 4; a removed one triggers nothing.
     */
    @Override
    public final void onTrackAdded(RtpReceiver receiver) {
        if (!executor.isShutdown() && !executor.isTerminated()) {
            executor.execute(new ServiceActionTask(this, 4));
        }
    }

    /**
     * Returns the name of the first trust-circle person whose email matches ignoring case, or null
     * when none does.
     */
    public final String findPersonName(String email) {
        for (TrustCirclePerson person : trustCircle) {
            if (person.email.equalsIgnoreCase(email)) {

                return person.name;
            }
        }

        return null;
    }

    /**
     * A non-empty description is treated as the viewer's offer. A null or empty one instead sends
     * an "onCameraPing" message carrying the connection's sessionId as viewer_id and the
     * signaler's cameraId, only when the signaler has an event sink and the static connected flag
     * is set.
     */
    public final void handleOfferOrPing(RtcConnection conn, String description) {
        if (description != null && !description.isEmpty()) {

            setRemoteOffer(conn, description);

        } else {

            SignalingClient signaler = this.viewerSignaler;

            if (signaler != null) {
                String viewerId = conn.sessionId;

                try {
                    if (signaler.eventSink != null && SignalingClient.isConnected) {
                        JSONObject json = new JSONObject();
                        json.put("viewer_id", viewerId);
                        json.put("camera_id", signaler.cameraId);
                        json.put("msg_type", "onCameraPing");
                        signaler.sendMessage(json);
                    }
                } catch (Exception ex) {
                    ErrorLogger.log(ex, ex);
                }
            }
        }
    }



    /**
     * False after shutdown or without a context. Otherwise it refreshes AppFlags and requires the
     * audio permission flag plus the liveAudio preference, which defaults to true.
     */
    public final boolean isAudioEnabled() {
        if (stopped) return false;
        if (context == null) return false;

        AppFlags.refresh(getApplicationContext());
        if (AppFlags.audioPermissionGranted) {
            return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("liveAudio", true);
        }

        return false;
    }

    /**
     * No signed-in user means restricted; the signed-in user's own email is not restricted; a
     * trust-circle person is restricted unless their privilege is "full_access" ignoring case, so
     * any other privilege value restricts; any other email is restricted.
     */
    public final boolean isRestricted(String email) {
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        if (firebaseUser == null) {
            return true;
        }

        if (email.equalsIgnoreCase(FirebaseAuth.getInstance().getCurrentUser().getEmail())) {

            return false;
        } else {
            for (TrustCirclePerson person : trustCircle) {
                if (person.email.equalsIgnoreCase(email)) {

                    return !"full_access".equalsIgnoreCase(person.privilege);
                }
            }
        }

        return true;
    }

    /**
     * Fans battery info out to each open connection that has a data channel; sendBatteryInfo
     * itself skips sending once stopped.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(BatteryInformation info) {
        if (info == null) {
            return;
        }

        if (peerConnections.isEmpty()) {
            return;
        }

        for (RtcConnection conn : peerConnections.values()) {
            if (conn != null && !conn.isUnavailable() &&
                    conn.getOpenPeerConnection() != null &&
                    conn.getOpenDataChannel() != null) {

                sendBatteryInfo(info, conn.getOpenDataChannel());
            }
        }
    }

    /**
     * Ignored when AppUtils2.isRunningInTestLab() is true. The "data" field is matched by
     * substring in order: text containing "connect" restarts the stream unless a connect is
     * pending, then "marked_inactive" restarts it unconditionally, then "trust_circle_updated"
     * syncs the trust circle. Example: "disconnect" also contains "connect" and takes the first
     * branch.
     */
    public final void onPushMessage(RemoteMessage message) {
        if (AppUtils2.isRunningInTestLab()) {
            return;
        }

        synchronized (messageLock) {
            String messageText = message.getData().get("data");
            if (messageText != null) {
                if (messageText.contains("connect")) {
                    if (connectPending) {
                        return;
                    }

                    restartStream();
                } else if (messageText.contains("marked_inactive")) {
                    restartStream();
                } else if (messageText.contains("trust_circle_updated")) {
                    requestTrustCircleSync();
                }
            }
        }
    }

    /**
     * onCreate and onStartCommand both call this; each part is guarded, so a second call only
     * repeats checks. It posts the ongoing silent notification, installs the crash handler once
     * while saving the previous default for shutdown, registers with EventBus, and schedules
     * ServiceActionTask 5 at a fixed rate, first after 10 minutes and then every 120.
     */
    public final void startForegroundNotification() {
        if (!serviceStarted) {
            // Modulo 10000 keeps the id in 0..9999; a clock value ending in 734512 gives 4512.
            int notificationId = (int) (System.currentTimeMillis() % 10000);

            final Context context = getApplicationContext();

            final NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

            String channelId = "";

            // Notification channels exist from Android O; on older versions NotificationCompat
            // ignores the empty channel id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                channelId = "General";
                NotificationChannel channel = new NotificationChannel(channelId, "General", NotificationManager.IMPORTANCE_LOW);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                notificationManager.createNotificationChannel(channel);
            }

            final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);

            Intent intent = new Intent(context, CameraActivity.class);

            PendingIntent pendingIntent;

            // FLAG_IMMUTABLE is available from API 23 (M); older versions pass no flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                pendingIntent = PendingIntent.getActivity(context, 0, intent,
                        PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
            }

            builder.setSmallIcon(com.velvetro.eye.R.drawable.ic_notification);
            builder.setColor(ContextCompat.getColor(context.getApplicationContext(), com.velvetro.eye.R.color.main_background_color));
            builder.setContentTitle("Swish Eye");
            builder.setContentText("Camera running");
            builder.setOngoing(true);
            builder.setAutoCancel(false);
            builder.setVibrate(null);
            builder.setSound(null);
            builder.setSilent(true);
            builder.setContentIntent(pendingIntent);

            String ticker = context.getString(com.velvetro.eye.R.string.app_name);

            builder.setTicker(ticker);

            startForeground(notificationId, builder.build());

            serviceStarted = true;
        }

        if (crashReporter == null) {
            crashReporter = new CrashHandler(getApplicationContext(), CameraActivity.class);
            defaultUncaughtHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(crashReporter);
        }

        if (!EventBus.getDefault()
                .isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        if (!maintenanceScheduled && !scheduler.isShutdown() && !scheduler.isTerminated()) {
            maintenanceScheduled = true;
            scheduler.scheduleAtFixedRate(new ServiceActionTask(this, 5),
                    10,
                    120,
                    TimeUnit.MINUTES);
        }
    }

    /**
     * Returning false tells Android not to call onRebind when clients bind again.
     */
    @Override
    public final boolean onUnbind(Intent intent) {
        return false;
    }

    /**
     * Collects the keys that the update_camera_settings branch writes, using these defaults for
     * keys never written, plus the camera name and whether the given email is restricted.
     */
    public final CameraSettingsResponse getCameraSettings(String email) {
        boolean autoNightVision = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("autoNightVision", false);
        boolean emailAlert = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("emailAlert", false);
        boolean notifyMotionDetected = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("notifyMotionDetected", true);
        boolean notifyPowerSupply = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("notifyPowerSupply", true);
        boolean notifyLowBattery = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("notifyLowBattery", true);
        boolean pauseDetectionOnMoving = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("pauseDetectionOnMoving", true);
        boolean playAlarmSound = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("playAlarmSound", false);
        boolean videoRecordAudio = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("videoRecordAudio", true);
        boolean liveAudio = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("liveAudio", true);
        boolean flashOnDetection = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("flashOnDetection", false);

        SharedPreferences sharedPreferences = getSharedPreferences("DataStorage", MODE_PRIVATE);
        boolean cameraEnabled = sharedPreferences.getBoolean("cameraIsEnabled", true);
        int motionSensitivity = sharedPreferences.getInt("motionSensitivity", 1);
        int alarmSoundIndex = sharedPreferences.getInt("alarmSoundIndex", 0);
        int videoQuality = sharedPreferences.getInt("videoRecordQuality", 1);
        int imageQuality = sharedPreferences.getInt("eventImageQuality", 1);
        int storageIndex = sharedPreferences.getInt("systemStorageIndex", 0);

        return new CameraSettingsResponse(AppUtils2.getCameraName(), cameraEnabled, autoNightVision, emailAlert,
                notifyMotionDetected, notifyPowerSupply, notifyLowBattery, pauseDetectionOnMoving, playAlarmSound,
                videoRecordAudio, flashOnDetection, storageIndex, motionSensitivity, alarmSoundIndex, videoQuality,
                imageQuality, liveAudio, isRestricted(email));
    }

    /**
     * flash_enabled is true only for flashState 1, system_armed is also true during the arming
     * countdown, and auto_video_recording is false while the recorder flag has not been created.
     */
    public final String buildStatsJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("type", "stats");
        json.put("app_version", 1900070);
        json.put("battery", AppUtils2.getBatteryPercent(getApplicationContext()));
        json.put("charging", AppUtils2.isPluggedIn(getApplicationContext()));
        json.put("system_armed", CameraActivity.armed || CameraActivity.countingDown);
        json.put("flash_enabled", CameraActivity.flashState == 1);
        json.put("night_mode_enabled", CameraActivity.nightModeEnabled);
        json.put("siren_activated", CameraActivity.streaming);
        json.put("power_saver_enabled", CameraActivity.powerSaverEnabled);
        json.put("is_front_camera", frontCamera);
        json.put("is_camera_enabled", isCameraEnabled());
        json.put("auto_video_recording", VideoRecorderService.isRecording != null && VideoRecorderService.isRecording.get());

        return json.toString();
    }

    /**
     * Camera state is inferred from the controllers: either one non-null means enabled.
     * stopCapture clears both, so this reads false after a stop even when the preference says
     * enabled.
     */
    public final boolean isCameraEnabled() {
        return flashControllerAlt != null || flashController != null;
    }

    /**
     * START_NOT_STICKY: if the system kills the process, the service is not recreated unless new
     * start intents are pending.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        startForegroundNotification();

        return START_NOT_STICKY;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * The notification is posted here already; onStartCommand repeats the guarded call.
     */
    @Override
    public final void onCreate() {
        super.onCreate();

        startForegroundNotification();
    }

    /**
     * Removing the task tears down like onDestroy; shutdown returns early when already stopped, so
     * running both paths repeats no work. EventBus is unregistered after shutdown.
     */
    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        synchronized (this) {
            unregisterNetworkReceiver();

            shutdown();

            if (EventBus.getDefault()
                    .isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }

            super.onTaskRemoved(rootIntent);
        }
    }

    /**
     * Same teardown as onTaskRemoved, before the platform's own onDestroy.
     */
    @Override
    public final void onDestroy() {
        synchronized (this) {
            unregisterNetworkReceiver();

            shutdown();

            if (EventBus.getDefault()
                    .isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }

            super.onDestroy();
        }
    }
}
