/*
 * Runs one of a fixed set of operations on a VideoManagerService, chosen by the integer action
 * given at construction, so one Runnable type can be posted to handlers and executors. The actions
 * cover toasts, camera and peer-factory setup, saving and restoring audio routing, teardown of
 * audio and WebRTC resources, signaling connect and retry scheduling, and uptime analytics. Some
 * actions post further tasks: action 3 posts action 6 and action 16 schedules action 18. Teardown
 * depends on order: action 14 counts closeLatch down once per peer, and action 13 waits on that
 * latch before releasing resources.
 */
package app.core;

import android.content.Context;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.monitoring.CameraActivity;
import com.velvetro.eye.monitoring.MySurfaceView;
import com.velvetro.eye.monitoring.VideoManagerService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.webrtc.Logging;
import org.webrtc.MediaSource;
import org.webrtc.MyAudioTrack;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.audio.JavaAudioDeviceModule;

public final class ServiceActionTask implements Runnable {

    public final int action;
    public final VideoManagerService service;

    /**
     * The action selects a case in run. Any value not matched by a case falls to the default,
     * which restarts the stream.
     */
    public ServiceActionTask(VideoManagerService service, int action) {
        this.action = action;
        this.service = service;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                Context context = service;
                Toast.makeText(context.getApplicationContext(), "Fatal Camera Error! Please reboot your phone", Toast.LENGTH_LONG).show();
                return;
            }
            // Action 1 picks the camera and builds the peer connection factory. It then starts or
            // stops the camera according to the stored cameraIsEnabled flag, which defaults to
            // true. Finally it saves the current audio mode and speakerphone state into counter
            // and flag so action 8 can restore them.
            case 1: {
                VideoManagerService service = this.service;
                try {
                    // A device whose only camera faces the front always uses it; otherwise the stored preference decides.
                    if (Camera.getNumberOfCameras() == 1 && service.getApplicationContext().getPackageManager()
                            .hasSystemFeature("android.hardware.camera.front")) {
                        // Both conditions are already known to be true in this branch, so
                        // frontCamera is always set to true.
                        VideoManagerService.frontCamera = service.getApplicationContext().getPackageManager()
                                .hasSystemFeature("android.hardware.camera.front")
                                && Camera.getNumberOfCameras() == 1;
                    } else {
                        // With several cameras, the stored useFrontCamera preference decides,
                        // defaulting to false. A device with no camera or a single back camera
                        // gets false.
                        VideoManagerService.frontCamera = Camera.getNumberOfCameras() > 1
                                && service.getSharedPreferences("DataStorage", 0).getBoolean("useFrontCamera", false);
                    }
                    service.initPeerFactory();
                    Logging.enableLogToDebugOutput(Logging.Severity.LS_ERROR);
                    if (service.getSharedPreferences("DataStorage", 0).getBoolean("cameraIsEnabled", true)) {
                        service.onCameraStarted();
                    } else {
                        service.onCameraStopped();
                    }
                    AudioManager audioManager = (AudioManager) service.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                    service.counter = audioManager.getMode();
                    service.flag = audioManager.isSpeakerphoneOn();
                } catch (Exception e) {
                    // An exception here skips the remaining steps, so counter and flag may keep
                    // their earlier values for action 8.
                    ErrorLogger.log(e, e);
                }
                return;
            }
            // Action 2 releases only the audio track and audio source. The track is disposed only
            // if it is not already disposed, and both references are then cleared.
            case 2: {
                VideoManagerService service = this.service;
                try {
                    MyAudioTrack myAudioTrack = service.audioTrack;
                    if (myAudioTrack != null && !myAudioTrack.isTrackDisposed()) {
                        service.audioTrack.dispose();
                    }
                    service.audioTrack = null;

                    MediaSource mediaSource = service.audioSource;
                    if (mediaSource != null) {
                        mediaSource.dispose();
                    }
                    service.audioSource = null;
                } catch (Exception e) {
                    ErrorLogger.log(e, e);
                }
                return;
            }
            // Action 3 turns night vision off, then posts action 6 to the main looper so the
            // preview is redrawn on the UI thread.
            case 3: {
                VideoManagerService service = this.service;
                MySurfaceView.nightVisionOn.set(false);
                new Handler(Looper.getMainLooper()).post(new ServiceActionTask(service, 6));
                return;
            }
            // Action 4 sets the voice-call stream to its maximum volume with no UI flags and
            // forces the speakerphone on.
            case 4: {
                Context context2 = service;
                try {
                    Context context3 = context2.getApplicationContext();
                    AudioManager audioManager = (AudioManager) context3.getSystemService(Context.AUDIO_SERVICE);
                    audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);
                    boolean isSpeakerphoneOn = audioManager.isSpeakerphoneOn();
                    if (!isSpeakerphoneOn) {
                        audioManager.setSpeakerphoneOn(true);
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e, e);
                }
                return;
            }
            // Action 5 logs uptime in whole hours. The conversion truncates, so 119 minutes is
            // reported as 1.
            case 5: {
                VideoManagerService service = this.service;
                long totalTime = TimeUnit.MILLISECONDS.toHours(System.currentTimeMillis() - service.startTime);
                Bundle bundle = new Bundle();
                bundle.putString("info", "app_uptime");
                bundle.putLong("uptime", totalTime);
                AppUtils2.logAnalyticsEvent(bundle);
                return;
            }
            // Action 6 invalidates the local preview and requests a new layout; as View calls,
            // these belong on the main thread.
            case 6: {
                VideoManagerService service = this.service;
                View localPreview = service.localPreview;
                if (localPreview != null) {
                    localPreview.invalidate();
                    service.localPreview.requestLayout();
                }
                return;
            }
            // Action 7 shows a generic error toast.
            case 7: {
                Context context2 = service;
                Toast.makeText(context2.getApplicationContext(), "Error!", Toast.LENGTH_LONG).show();
                return;
            }
            // Action 8 restores the audio mode and speakerphone state saved by action 1, then
            // abandons audio focus.
            case 8: {
                VideoManagerService service = this.service;
                Context context4 = service.getApplicationContext();
                AudioManager audioManager2 = (AudioManager) context4.getSystemService(Context.AUDIO_SERVICE);
                if (audioManager2 != null) {
                    audioManager2.setMode(service.counter);
                    audioManager2.setSpeakerphoneOn(service.flag);
                    audioManager2.abandonAudioFocus(null);
                }
                return;
            }
            // Action 9 starts the camera directly.
            case 9:
                service.startCamera();
                return;
            // Action 10 queues SignalingTask 0 while the client's executor still accepts work,
            // then drops the client reference in either case.
            case 10: {
                SignalingClient signalingClient = service.viewerSignaler;
                if (signalingClient != null) {
                    if (!signalingClient.executor.isShutdown() && !signalingClient.executor.isTerminated()) {
                        signalingClient.executor.execute(new SignalingTask(signalingClient, 0));
                    }
                    service.viewerSignaler = null;
                }
                return;
            }
            // Action 11 does nothing in a test lab. With no network, it disconnects any existing
            // signaling client. Otherwise, if no connect is pending, it starts one on the service
            // executor through CallbackHandler 15.
            case 11: {
                VideoManagerService service = this.service;
                try {
                    if (!AppUtils2.isRunningInTestLab()) {
                        if (!AppUtils2.isNetworkAvailable()) {
                            SignalingClient signalingClient = service.viewerSignaler;
                            if (signalingClient != null) {
                                signalingClient.disconnect();
                            }
                        } else if (!service.connectPending) {
                            // This flag stops a second connect from starting while one is in
                            // flight; nothing in this class clears it.
                            service.connectPending = true;
                            String cameraName = service.cameraName;
                            if (cameraName == null || cameraName.length() == 0) {
                                service.cameraName = AppUtils2.getDeviceId(service.getApplicationContext());
                            }
                            // Clearing the handler cancels any restart queued by action 16 before
                            // the new connect begins.
                            Handler handler = service.restartHandler;
                            if (handler != null) {
                                handler.removeCallbacksAndMessages(null);
                            }
                            TaskRunner2.runAsync(new CallbackHandler(service, 15), service.executor);
                        }
                    }
                } catch (Exception e2) {
                    ErrorLogger.log(e2, e2);
                }
                return;
            }
            // Action 12 fetches the trust circle for this device's id when a network is available
            // and passes the result to a ServiceCapturerObserver.
            case 12: {
                VideoManagerService service = this.service;
                try {
                    if (AppUtils2.isNetworkAvailable()) {
                        new TrustCircleClient().fetchTrustCircle(
                                AppUtils2.getDeviceId(service.getApplicationContext()),
                                new ServiceCapturerObserver(service));
                    }
                } catch (Exception e3) {
                    ErrorLogger.log(e3, e3);
                }
                return;
            }
            // Action 13 tears down media in a fixed order: wait for peers to close, stop capture,
            // dispose the audio source and track, release the audio device module, dispose the
            // factory, then shut down the async executor.
            case 13: {
                VideoManagerService service = this.service;
                try {
                    // Give the peer connections up to three seconds to close first.
                    CountDownLatch countDownLatch = service.closeLatch;
                    // The wait is skipped when the latch is null or already at zero. A timeout or
                    // interrupt continues the teardown anyway.
                    if (countDownLatch != null && countDownLatch.getCount() != 0) {
                        try {
                            service.closeLatch.await(3L, TimeUnit.SECONDS);
                        } catch (InterruptedException e4) {
                            e4.printStackTrace();
                        }
                    }
                    service.stopCapture();

                    MediaSource mediaSource = service.audioSource;
                    if (mediaSource != null) {
                        mediaSource.dispose();
                        service.audioSource = null;
                    }

                    MyAudioTrack myAudioTrack = service.audioTrack;
                    // Unlike the source, the track reference is cleared only when the track is
                    // disposed here; a track that was already disposed stays referenced.
                    if (myAudioTrack != null && !myAudioTrack.isTrackDisposed()) {
                        service.audioTrack.dispose();
                        service.audioTrack = null;
                    }
                    JavaAudioDeviceModule javaAudioDeviceModule = service.audioDeviceModule;
                    if (javaAudioDeviceModule != null) {
                        javaAudioDeviceModule.release();
                        service.audioDeviceModule = null;
                    }

                    PeerConnectionFactory peerConnectionFactory = service.peerConnectionFactory;
                    if (peerConnectionFactory != null) {
                        // The native factory is disposed only when its handle is nonzero and no
                        // peer connections remain. The reference is cleared in both cases.
                        if (peerConnectionFactory.getNativePeerConnectionFactory() != 0 && service.peerConnections.isEmpty()) {
                            service.peerConnectionFactory.dispose();
                        }
                        service.peerConnectionFactory = null;
                    }

                    if (!service.asyncExecutor.isShutdown()) {
                        service.asyncExecutor.shutdown();
                    }
                } catch (Throwable e5) {
                    e5.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e5);
                }
                return;
            }
            // Action 14 closes every peer while holding the map's lock. It loops over a copy so
            // the map may change during closing without disturbing the loop.
            case 14: {
                VideoManagerService service = this.service;
                synchronized (service.peerConnections) {
                    for (Map.Entry<String, RtcConnection> entry : new HashMap<>(service.peerConnections).entrySet()) {
                        try {
                            if (entry.getValue() != null) {
                                service.closePeer(entry.getValue());
                            }
                        } catch (Exception e6) {
                            e6.printStackTrace();
                            FirebaseCrashlytics.getInstance().recordException(e6);
                        } finally {
                            // The latch counts down once for each entry, even when the value is
                            // null or closing fails, so action 13's wait can end. closeLatch must
                            // be non-null here.
                            if (service.closeLatch.getCount() != 0) {
                                service.closeLatch.countDown();
                            }
                        }
                    }
                }
                return;
            }
            // Action 15 runs CameraTaskRunnable 20 on the attached activity's UI thread; the cast
            // requires that activity to be a CameraActivity.
            case 15: {
                UpdateStateListener listener = this.service.cameraActivity;
                if (listener != null) {
                    CameraActivity cameraActivity = (CameraActivity) listener;
                    cameraActivity.runOnUiThread(new CameraTaskRunnable(cameraActivity, 20));
                }
                return;
            }
            // Action 16 cancels pending handler work and schedules action 18, which reaches the
            // default case and calls restartStream. It then grows the delay. restartHandler must
            // be non-null here.
            case 16: {
                VideoManagerService service = this.service;
                Handler handler = service.restartHandler;
                handler.removeCallbacksAndMessages(null);
                handler.postDelayed(new ServiceActionTask(service, 18), VideoManagerService.retryDelayMs);
                // Double the retry delay until it reaches the cap.
                int i = VideoManagerService.retryDelayMs;
                if (i < 128000) {
                    VideoManagerService.retryDelayMs = i << 1;
                }
                return;
            }
            // Action 17 handles a successful connection. It notifies the activity, sends an
            // onCameraConnected message, cancels pending restarts, resets the retry delay and
            // stores live_status as true.
            case 17: {
                VideoManagerService service = this.service;
                UpdateStateListener listener2 = service.cameraActivity;
                if (listener2 != null) {
                    CameraActivity cameraActivity2 = (CameraActivity) listener2;
                    cameraActivity2.runOnUiThread(new SubscriptionMessageTask(cameraActivity2, 13));
                }
                SignalingClient signalingClient2 = service.viewerSignaler;
                if (signalingClient2 != null) {
                    try {
                        if (signalingClient2.eventSink != null) {
                            // The message is sent only when an event sink exists and this id is
                            // non-null. The id goes out as account_id, while camera_id comes from
                            // the cameraId field.
                            String accountId = signalingClient2.getCameraId();
                            if (accountId != null) {
                                JSONObject jSONObject = new JSONObject();
                                jSONObject.put("app_version", AppUtils2.getAppVersion());
                                jSONObject.put("camera_name", AppUtils2.getCameraName());
                                jSONObject.put("camera_id", signalingClient2.cameraId);
                                jSONObject.put("account_id", accountId);
                                jSONObject.put("msg_type", "onCameraConnected");
                                signalingClient2.sendMessage(jSONObject);
                            }
                        }
                    } catch (Exception e7) {
                        ErrorLogger.log(e7, e7);
                    }
                }
                Handler handler2 = service.restartHandler;
                if (handler2 != null) {
                    handler2.removeCallbacksAndMessages(null);
                }
                VideoManagerService.retryDelayMs = 2 * 1000;
                service.getSharedPreferences("DataStorage", 0).edit().putBoolean("live_status", true).apply();
                return;
            }
            // Any other action, including 18 posted by action 16, restarts the stream.
            default:
                service.restartStream();
                return;
        }
    }
}
