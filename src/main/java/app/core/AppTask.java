/*
 * Runs one of several unrelated jobs, chosen by taskId, so that each job can be posted to a
 * thread, executor or UI queue as a single Runnable. Each case casts arg1, arg2 and arg3 to the
 * types it expects, so the creator must pass arguments in the order that case reads them.
 * Otherwise a ClassCastException is thrown. The jobs cover several areas: local video removal,
 * navigation header text, purchase handling, recording controller start-up, per-frame motion
 * detection, and WebRTC candidate, message, answer and camera-switch work. Case 3 creates the
 * static CameraRecordingController.state that cases 2 and 4 later read. Case 4 hands its result on
 * as DeferredTask 13.
 */
package app.core;


import com.google.android.material.textview.MaterialTextView;
import com.google.android.exoplayer2.SimpleExoPlayer;
import android.content.Context;
import android.view.WindowManager;

import com.android.billingclient.api.Purchase;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.R;
import com.velvetro.eye.local_gallery.LocalVideoPlayer;
import com.velvetro.eye.monitoring.CameraActivity;
import com.velvetro.eye.monitoring.VideoManagerService;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;

import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.webrtc.CameraCapturer;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;

import org.greenrobot.eventbus.EventBus;

public final class AppTask implements Runnable {

    /**
     * Arguments are stored as given; what each one means is fixed only by the case in run that
     * matches taskId.
     */
    public AppTask(Object param1, Object param2, Object param3, int taskId) {
        this.taskId = taskId;
        arg1 = param1;
        arg2 = param2;
        arg3 = param3;
    }

    @Override
    public final void run() {
        // Ids other than 0 to 8 fall through to the default branch, so a wrong id is not rejected.
        switch (taskId) {
            case 0:
                LocalVideoPlayer localVideoPlayer = (LocalVideoPlayer) this.arg1;
                VideoItem video = (VideoItem) this.arg2;
                LinearProgressIndicator progress = (LinearProgressIndicator) this.arg3;

                // The video is dropped from the activity's list and from the player at the current
                // position. ExoPlayer's removeMediaItems takes an exclusive end index, so the
                // range position to position+1 removes exactly one item.
                localVideoPlayer.videos.remove(video);
                SimpleExoPlayer videoAdapter = localVideoPlayer.player;
                int position = localVideoPlayer.position;
                // getClass() is used as a null check: a null player throws NullPointerException
                // here before any media item is removed.
                videoAdapter.getClass();
                videoAdapter.removeMediaItems(position, position + 1);
                progress.setProgress(1);
                break;
            case 1:
                CameraActivity cameraActivity = (CameraActivity) this.arg1;
                String name = (String) this.arg2;
                String email = (String) this.arg3;
                WindowManager windowManager = CameraActivity.windowManager;
                // Header text is left alone once the activity is finishing. Failures in the view
                // lookup are printed and not rethrown, so a missing header view does not end the
                // task.
                if (!cameraActivity.isFinishing()) {
                    try {
                        ((MaterialTextView) cameraActivity.binding.navView.getHeaderView(0).findViewById(R.id.name)).setText(name);
                        ((MaterialTextView) cameraActivity.binding.navView.getHeaderView(0).findViewById(R.id.email)).setText(email);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 2:
                CameraActivity cameraActivity2 = (CameraActivity) this.arg1;
                List<Purchase> list = (List<Purchase>) this.arg2;
                BillingResult billingResult = (BillingResult) this.arg3;
                WindowManager windowManager2 = CameraActivity.windowManager;
                if (!cameraActivity2.isFinishing()) {
                    // Purchases are skipped entirely while the validation flag is set. They are
                    // also skipped when the list is null or the response code is non-zero.
                    if (!UpgradePremiumFragment.subscriptionValidating) {
                        if (list == null || billingResult.responseCode != 0) {
                            int responseCode = billingResult.responseCode;
                        } else {
                            for (Purchase purchase : list) {
                                // In the billing library, purchase state 1 is PURCHASED; other
                                // states are read but not acted on.
                                if (purchase.getPurchaseState() == 1) {
                                    // These returns leave run altogether, so the remaining
                                    // purchases and the premium check below are skipped when the
                                    // executor is stopped or no billing connection exists.
                                    if (cameraActivity2.executor.isShutdown() || cameraActivity2.executor.isTerminated()) {
                                        return;
                                    }
                                    if (cameraActivity2.billingConnection == null) {
                                        return;
                                    }
                                    BillingUtils.handlePurchase(purchase, cameraActivity2.billingConnection, cameraActivity2.getApplicationContext(), cameraActivity2.executor);
                                } else {
                                    purchase.getPurchaseState();
                                }
                            }
                            // requireNonNull throws if case 3 has not yet created the shared
                            // state. When the premium flag and the local subscription disagree,
                            // task 27 (not premium but subscribed) or task 28 (premium but not
                            // subscribed) is posted to the UI thread. When they agree, nothing is
                            // posted.
                            CaptureConfig captureConfig = CameraRecordingController.state;
                            Objects.requireNonNull(captureConfig);
                            if (!captureConfig.premium && BillingUtils.hasValidLocalSubscription()) {
                                cameraActivity2.runOnUiThread(new CameraTaskRunnable(cameraActivity2, 27));
                            } else  if (CameraRecordingController.state.premium && !BillingUtils.hasValidLocalSubscription()) {
                                cameraActivity2.runOnUiThread(new CameraTaskRunnable(cameraActivity2, 28));
                            }
                        }
                    }
                }
                break;
            case 3:
                CameraRecordingController controller = (CameraRecordingController) arg1;

                Context context = (Context) arg2;

                ArmStatusHolder armStatusHolder = (ArmStatusHolder) arg3;

                // The database helper must exist before CloudStorage is built at the frameBuffer
                // step, which takes it as its argument.
                controller.databaseHelper = new DatabaseHelper(context);
                LocalMediaCleaner mediaCleaner = new LocalMediaCleaner();
                controller.eventSink = mediaCleaner;
                EventBus.getDefault().register(mediaCleaner);
                // A fresh config replaces the shared static state, and its fields are set while
                // holding the config's own monitor. armStatus is cleared inside that block and
                // then assigned the holder outside it.
                CameraRecordingController.state = new CaptureConfig();
                CaptureConfig newConfig = CameraRecordingController.state;
                synchronized (newConfig) {
                    newConfig.motionDetector = new MotionDetector();
                    newConfig.maxFrames = 5;
                    newConfig.mode = 2;
                    newConfig.lastError = null;
                    newConfig.armStatus = null;
                }
                CameraRecordingController.state.armStatus = armStatusHolder;
                controller.scheduleRecordingTask();
                try {
                    controller.frameBuffer = new CloudStorage(controller.databaseHelper);
                    // Cloud paths always use storage type 1, while local paths use the configured
                    // storageType. An exception here is logged, the remaining paths in this block
                    // stay unset, and start-up continues.
                    controller.lastUploadUrl = AppUtils2.getStoragePath(1) + "cloud_images";
                    controller.lastEventTag = AppUtils2.getStoragePath(CameraRecordingController.state.storageType) + "local_images";
                } catch (Exception exception) {
                    ErrorLogger.log(exception, exception);
                }
                try {
                    // This block catches Throwable, so even an Error from binding the recorder
                    // service is reported to Crashlytics instead of stopping start-up.
                    controller.lastMediaPath = AppUtils2.getStoragePath(1) + "cloud_videos";
                    controller.lastEventName = AppUtils2.getStoragePath(CameraRecordingController.state.storageType) + "local_videos";
                    controller.bindRecorderService();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(throwable);
                }
                // The capture thread starts only after the storage and service set-up attempts,
                // and the database open check comes last.
                controller.captureThread = new CaptureThread();
                controller.captureThread.start();
                try {
                    DatabaseHelper.ensureOpen();
                    break;
                } catch (Exception exception) {
                    ErrorLogger.log(exception, exception);
                    break;
                }
            case 4:
                CaptureThread captureThread = (CaptureThread) arg1;

                BufferedFrame frameInput = (BufferedFrame) arg2;

                CameraRecordingController resultHandler2 = (CameraRecordingController) arg3;

                // Missing inputs end the task without handing any result on, unlike the path below
                // where the result is always forwarded.
                if (captureThread.handler == null || frameInput == null || resultHandler2 == null) {
                    break;
                }
                CaptureConfig config = CameraRecordingController.state;
                if (config != null) {
                    if (config.motionDetector == null) {
                        break;
                    }
                    // res keeps FlagHolder's initial value if frame conversion or detection fails,
                    // and that unchanged value is still forwarded.
                    FlagHolder res = new FlagHolder();
                    Mat mat = null;
                    Mat roi = null;
                    try {
                        try {
                            mat = CaptureThread.toMat(frameInput);

                            // Region inside a 10-pixel border
                            roi = new Mat(
                                    mat,
                                    new Rect(
                                            10,
                                            10,
                                            mat.cols() - 10,
                                            mat.rows() - 10
                                    )
                            );

                            // The static state is checked again before use, because case 3 can
                            // replace it at any time.
                            if (CameraRecordingController.state != null &&
                                    CameraRecordingController.state.motionDetector != null) {
                                res.value =
                                        CameraRecordingController.state.motionDetector.processFrame(mat);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Release native memory
                            if (mat != null) mat.release();
                            if (roi != null) roi.release();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FirebaseCrashlytics.getInstance().recordException(e);
                    } finally {
                        // The result is always handed on
                        CameraRecordingController recordingController =
                                (CameraRecordingController) resultHandler2;

                        // The result is posted as DeferredTask 13 on the controller's worker
                        // executor. If that executor is null or shut down, the result is dropped.
                        ExecutorService exec = recordingController.workerExecutor;
                        if (exec != null && !exec.isShutdown()) {
                            exec.execute(
                                    new DeferredTask(13, recordingController, res)
                            );
                        }
                    }
                    break;
                }
                break;
            case 5:
                VideoManagerService avSessionManager = (VideoManagerService) this.arg1;

                String sessionId = (String) this.arg2;

                IceCandidate[] iceCandidates = (IceCandidate[]) this.arg3;

                boolean cameraBusy = VideoManagerService.cameraBusy;

                try {
                    // Candidates are removed only for a known session whose connection is not
                    // unavailable. If no open PeerConnection exists, getOpenPeerConnection throws,
                    // and the exception is logged.
                    RtcConnection rtcConnection = (RtcConnection) avSessionManager.peerConnections.get(sessionId);
                    if (rtcConnection != null) {
                        if (!rtcConnection.isUnavailable()) {
                            getOpenPeerConnection(rtcConnection).removeIceCandidates(iceCandidates);
                        }
                    }
                    break;
                } catch (Exception e2) {
                    ErrorLogger.log(e2, e2);
                    break;
                }
            case 6:
                VideoManagerService avSessionManager2 = (VideoManagerService) this.arg1;

                byte[] payload = (byte[]) this.arg2;

                String sessionId2 = (String) this.arg3;

                boolean cameraBusy2 = VideoManagerService.cameraBusy;
                try {
                    // handleMessage runs while holding stateLock, and the finally block releases
                    // the lock even when handling throws.
                    avSessionManager2.stateLock.lock();
                    avSessionManager2.handleMessage(sessionId2, payload);
                } catch (Exception e3) {
                    e3.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(e3);
                } finally {
                    avSessionManager2.stateLock.unlock();
                }
                break;
            case 7:
                SdpObserverAdapter sdpObserverAdapter = (SdpObserverAdapter) this.arg1;
                RtcConnection rtcConnection2 = (RtcConnection) this.arg2;
                String sessionId3 = (String) this.arg3;

                // The answer reports back through a new SdpObserverAdapter built from this one,
                // the connection, the session id and the value 2. Its constraints are the owning
                // VideoManagerService's audioConstraints.
                if (!rtcConnection2.isUnavailable()) {
                    getOpenPeerConnection(rtcConnection2).createAnswer(new SdpObserverAdapter(sdpObserverAdapter, rtcConnection2, sessionId3, 2), ((VideoManagerService) sdpObserverAdapter.owner).audioConstraints);
                }
                break;
            case 8:
                ((CameraCapturer) this.arg1).switchCameraInternal((CameraVideoCapturer.CameraSwitchHandler) this.arg2, (String) this.arg3);
                return;
            default:
                org.webrtc.g.createEglBase((org.webrtc.g) this.arg1, (EglBase.Context) this.arg2, (int[]) this.arg3);
                break;
        }
    }

    /**
     * Throws NullPointerException when the connection has no open PeerConnection, so callers never
     * invoke methods on null.
     */
    private static PeerConnection getOpenPeerConnection(RtcConnection rtcConnection) {
        PeerConnection peerConnection = rtcConnection.getOpenPeerConnection();
        Objects.requireNonNull(peerConnection);
        return peerConnection;
    }

    /**
     * Selects the branch in run; the three untyped arguments take their types from that branch.
     */
    public final int taskId;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
}
