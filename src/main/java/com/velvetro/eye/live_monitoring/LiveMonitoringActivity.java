/*
 * Runs a full-screen viewer for one remote camera's live stream. onCreate inflates the layout,
 * checks that every view exists, gives each control a LiveControlClickListener action code, and
 * starts background LiveMonitoringTask jobs, including one that repeats on a fixed schedule.
 * Connection events (handleStatus, handleCameraOffline, reconnect) drive the shared
 * connectionState field. The layout, the panel, audio and exit methods post their UI work to the
 * main thread and lock on the activity. The static remoteAudioOn flag is shared by every instance,
 * and delayHandler is shared by scheduleStreamCheck and scheduleHide, so each one cancels the
 * other's pending callback. Exit runs from exitWithAd through an optional interstitial or
 * maybeRequestReview to finishDelayed, and the finished flag lets that sequence run only once.
 */
package com.velvetro.eye.live_monitoring;

import android.animation.ValueAnimator;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.SpannedString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.Application;
import com.velvetro.eye.R;
import com.velvetro.eye.stream.SignalingService;

import java.text.DecimalFormat;
import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.webrtc.EglBase;
import org.webrtc.MyAudioTrack;
import org.webrtc.MyVideoTrack;
import org.webrtc.NetworkMonitorAutoDetect;
import org.webrtc.RendererCommon;
import org.webrtc.MediaStreamTrack;
import org.webrtc.RtpReceiver;
import org.webrtc.f;

import app.core.ProgressTask;
import app.core.DispatchTask;
import app.core.VideoRecorder;
import app.core.LiveStatsCallback;
import app.core.LiveMonitoringTask;
import app.core.MonitoringDialogListener;
import app.core.DialogDismissListener;
import app.core.ErrorLogger;
import app.core.LiveMonitoringListener;
import app.core.LiveControlClickListener;
import app.core.PlatformCompat;
import app.core.CameraOrientationListener;
import app.core.TouchListener;
import app.core.OnClickAction;
import app.core.AlertParams;
import app.core.ShowMessageTask;
import app.core.ViewFinder;
import app.core.ActivityRef;
import app.core.ViewerConnection;
import app.core.ActionHolder;
import app.core.BaseActivity;
import app.core.LiveMonitoringHolder;
import app.core.HeadsetReceiver;
import app.core.LiveMonitoringViews;
import app.core.CallbackRunnable;
import app.core.ShowCameraUrlTask;
import app.core.AppUtils2;
import app.core.AlertDialogBuilder;
import app.core.ServiceHolder;

public class LiveMonitoringActivity extends BaseActivity implements LiveMonitoringListener {

    /**
     * Ten worker threads run the LiveMonitoringTask jobs submitted in onCreate and
     * startStreamTask. onDestroy stops them with shutdownNow, which drops queued jobs, so each
     * later submit first checks isShutdown to avoid a RejectedExecutionException.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(10);
    /**
     * Runs the task that onStop submits. onDestroy calls shutdown rather than shutdownNow on it,
     * so a task already queued still runs to completion.
     */
    public final ExecutorService singleExecutor = Executors.newSingleThreadExecutor();
    /**
     * Runs task 19 at a fixed rate every 20 or 40 minutes, as set in onCreate. It is stopped with
     * shutdownNow in onDestroy.
     */
    public final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * Set only in the instance initializer below, from the application-wide EGL instance, so every
     * activity instance shares one EGL context.
     */
    public final EglBase eglBase;
    /**
     * The four main-looper handlers are kept apart so that removeCallbacksAndMessages(null) on one
     * cancels only its own queue. delayHandler is shared by scheduleStreamCheck and scheduleHide,
     * and each of them clears it before posting.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final Handler audioHandler = new Handler(Looper.getMainLooper());
    public final Handler statusHandler = new Handler(Looper.getMainLooper());
    public final Handler delayHandler = new Handler(Looper.getMainLooper());
    /**
     * Index 0 holds the loaded record_start clip and index 1 the record_end clip, both loaded in
     * onCreate.
     */
    public final int[] soundIds = new int[2];
    /**
     * The pattern "#" prints no fraction digits and rounds half-even, so 12.6 becomes "13" and
     * 12.5 becomes "12".
     */
    public final DecimalFormat decimalFormat = new DecimalFormat("#");
    /**
     * connectionState starts at 2 and exitWithAd sets it back to 2. A lost access or an offline
     * camera sets it to 1. In state 4, scheduleStreamCheck posts its check and reconnect does
     * nothing. savedAudioMode stays -1 until onStart records the AudioManager mode.
     */
    public int connectionState = 2, counter = 0, savedAudioMode = -1, lastState = -1;
    /**
     * lastToggleTime is the wall-clock time of the last accepted togglePanel call. Calls that come
     * within 300 ms of it are ignored.
     */
    public long startTime = -1, endTime = -1, lastToggleTime, lastCheckTime, lastUpdateTime;
    /**
     * finished is set by onDestroy and by maybeRequestReview, which returns early once it is true.
     * premium is read in onCreate to choose the scheduler period. When ignoreBack is true, Back
     * only calls scheduleHide.
     */
    public boolean adLoaded = false, finished = false, landscape, audioEnabled = false, premium = false, recording = false, micEnabled = false, flashOn = false, controlsVisible = true, nightModeOn = false, motionDetectionOn = false, powerSavingOn = false, bannerEnabled = true, sirenOn = false, ignoreBack = false, dialogShown = false, layoutReady = false;
    public int signalStrength;
    public SoundPool soundPool = null;
    public ViewerConnection signalingClient;
    public VideoRecorder streamController = null;
    public Vibrator vibrator;
    public LiveStatsCallback helper;
    public MyVideoTrack videoTrack;
    public MyAudioTrack audioTrack;
    public LiveMonitoringViews viewBinding;
    public AudioManager audioManager;
    public InterstitialAd interstitialAd;

    public AdView adView;
    public CameraOrientationListener orientationListener;
    public ValueAnimator animator;
    /**
     * Created when togglePanel opens the top panel, and ticks every second. It is cancelled by the
     * next toggle and in onDestroy.
     */
    public Timer timer;
    public String cameraId;
    public AlertDialogBuilder dialog;
    /**
     * Registered in onStart and unregistered and nulled in onStop, so each start/stop pair uses a
     * fresh receiver.
     */
    public HeadsetReceiver headsetReceiver = null;

    {

        // The fast path reads the application-wide instance without locking. On the slow path the
        // check is repeated under the Application.class lock, so two activities created at the
        // same moment still end up sharing one instance.
        EglBase eglBase1 = Application.eglBase;
        if (eglBase1 != null) {
            this.eglBase = eglBase1;
        } else {
            synchronized (Application.class) {
                if (Application.eglBase == null) {
                    Application.eglBase = f.create();
                }
            }
            this.eglBase = Application.eglBase;
        }
    }

    /**
     * Static, so its value outlives a single activity instance and is seen by all of them.
     * toggleRemoteAudio reads it to decide whether to turn the remote audio on or off.
     */
    public static final AtomicBoolean remoteAudioOn = new AtomicBoolean(false);
    /**
     * Static, and set from the launching intent on every onCreate, so the most recently created
     * instance decides its value.
     */
    public static String cameraName = null;


    /**
     * Every path passes the event on to super. The only side effect is that a single-finger touch,
     * while the frame is not zoomed and the top panel is expanded, collapses the panel first.
     * Pinch gestures and touches on a zoomed view never toggle it.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (this.viewBinding.cameraFrameLayout.isZoomed()) {
            return super.dispatchTouchEvent(event);
        } else if (event.getPointerCount() > 1) {
            return super.dispatchTouchEvent(event);
        } else {
            if (isPanelExpanded()) {
                if (isPanelExpanded())
                    togglePanel();
                return super.dispatchTouchEvent(event);
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * The message carries the full resource name of the missing id, so a layout mismatch can be
     * found from the crash report alone.
     */
    private static NullPointerException missingView(View rootView, int id) {
        return new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The title feature and the fullscreen flags are set before super.onCreate and
        // setContentView, because requestWindowFeature must be called before any content is added
        // to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        final LayoutInflater inflater;
        inflater = this.getLayoutInflater();
        View rootView;
        rootView = inflater.inflate(R.layout.live_monitoring_layout, null, false);

        // Every view of the layout is required; a missing one aborts with its resource name.
        LinearLayoutCompat adContainer = (LinearLayoutCompat) ViewFinder.findChildViewById(rootView, R.id.adContainer);
        if (adContainer == null) throw missingView(rootView, R.id.adContainer);
        HorizontalScrollView advancedControls = (HorizontalScrollView) ViewFinder.findChildViewById(rootView, R.id.advancedControls);
        if (advancedControls == null) throw missingView(rootView, R.id.advancedControls);
        LinearLayoutCompat advancedControlsChild = (LinearLayoutCompat) ViewFinder.findChildViewById(rootView, R.id.advancedControlsChild);
        if (advancedControlsChild == null) throw missingView(rootView, R.id.advancedControlsChild);
        AppCompatImageButton audioToggle = (AppCompatImageButton) ViewFinder.findChildViewById(rootView, R.id.audioToggle);
        if (audioToggle == null) throw missingView(rootView, R.id.audioToggle);
        MaterialTextView autoRecording = (MaterialTextView) ViewFinder.findChildViewById(rootView, R.id.autoRecording);
        if (autoRecording == null) throw missingView(rootView, R.id.autoRecording);
        LinearLayoutCompat basicControls = (LinearLayoutCompat) ViewFinder.findChildViewById(rootView, R.id.basicControls);
        if (basicControls == null) throw missingView(rootView, R.id.basicControls);
        ZoomableFrameLayout cameraFrameLayout = (ZoomableFrameLayout) ViewFinder.findChildViewById(rootView, R.id.cameraFrameLayout);
        if (cameraFrameLayout == null) throw missingView(rootView, R.id.cameraFrameLayout);
        MaterialTextView cameraIsDisabled = (MaterialTextView) ViewFinder.findChildViewById(rootView, R.id.cameraIsDisabled);
        if (cameraIsDisabled == null) throw missingView(rootView, R.id.cameraIsDisabled);
        MaterialTextView cameraNameView = (MaterialTextView) ViewFinder.findChildViewById(rootView, R.id.cameraName);
        if (cameraNameView == null) throw missingView(rootView, R.id.cameraName);
        MySurfaceViewRender cameraSurfaceView = (MySurfaceViewRender) ViewFinder.findChildViewById(rootView, R.id.cameraSurfaceView);
        if (cameraSurfaceView == null) throw missingView(rootView, R.id.cameraSurfaceView);
        MaterialTextView connectionStatus = (MaterialTextView) ViewFinder.findChildViewById(rootView, R.id.connectionStatus);
        if (connectionStatus == null) throw missingView(rootView, R.id.connectionStatus);
        ConstraintLayout controlPanel = (ConstraintLayout) ViewFinder.findChildViewById(rootView, R.id.controlPanel);
        if (controlPanel == null) throw missingView(rootView, R.id.controlPanel);
        AppCompatImageView controlsLevel = (AppCompatImageView) ViewFinder.findChildViewById(rootView, R.id.controlsLevel);
        if (controlsLevel == null) throw missingView(rootView, R.id.controlsLevel);
        AppCompatImageButton exit = (AppCompatImageButton) ViewFinder.findChildViewById(rootView, R.id.exit);
        if (exit == null) throw missingView(rootView, R.id.exit);
        AppCompatImageButton flash = (AppCompatImageButton) ViewFinder.findChildViewById(rootView, R.id.flash);
        if (flash == null) throw missingView(rootView, R.id.flash);
        // The header is only checked for presence and is not kept in the binding.
        if ((MaterialTextView) ViewFinder.findChildViewById(rootView, R.id.header) == null) throw missingView(rootView, R.id.header);
        View include2 = ViewFinder.findChildViewById(rootView, R.id.include2);
        if (include2 == null) throw missingView(rootView, R.id.include2);
        ActionHolder.ofIndicator(include2);
        LinearProgressIndicator loadingBar = (LinearProgressIndicator) ViewFinder.findChildViewById(rootView, R.id.loadingBar);
        if (loadingBar == null) throw missingView(rootView, R.id.loadingBar);
        AppCompatImageButton motionDetection = (AppCompatImageButton) ViewFinder.findChildViewById(rootView, R.id.motionDetection);
        if (motionDetection == null) throw missingView(rootView, R.id.motionDetection);
        AppCompatImageButton nightMode = (AppCompatImageButton) ViewFinder.findChildViewById(rootView, R.id.nightMode);
        if (nightMode == null) throw missingView(rootView, R.id.nightMode);
        AppCompatImageButton powerSaver = (AppCompatImageButton) ViewFinder.findChildViewById(rootView, R.id.powerSaver);
        if (powerSaver == null) throw missingView(rootView, R.id.powerSaver);
        AppCompatImageButton record = (AppCompatImageButton) ViewFinder.findChildViewById(rootView, R.id.record);
        if (record == null) throw missingView(rootView, R.id.record);
        MaterialTextView recordTime = (MaterialTextView) ViewFinder.findChildViewById(rootView, R.id.recordTime);
        if (recordTime == null) throw missingView(rootView, R.id.recordTime);
        LinearProgressIndicator recordingBar = (LinearProgressIndicator) ViewFinder.findChildViewById(rootView, R.id.recordingBar);
        if (recordingBar == null) throw missingView(rootView, R.id.recordingBar);
        AppCompatImageButton siren = (AppCompatImageButton) ViewFinder.findChildViewById(rootView, R.id.siren);
        if (siren == null) throw missingView(rootView, R.id.siren);
        AppCompatImageView speakingIcon = (AppCompatImageView) ViewFinder.findChildViewById(rootView, R.id.speakingIcon);
        if (speakingIcon == null) throw missingView(rootView, R.id.speakingIcon);
        FrameLayout statusPanel = (FrameLayout) ViewFinder.findChildViewById(rootView, R.id.statusPanel);
        if (statusPanel == null) throw missingView(rootView, R.id.statusPanel);
        LinearLayoutCompat streamStats = (LinearLayoutCompat) ViewFinder.findChildViewById(rootView, R.id.streamStats);
        if (streamStats == null) throw missingView(rootView, R.id.streamStats);
        AppCompatImageButton switchCamera = (AppCompatImageButton) ViewFinder.findChildViewById(rootView, R.id.switchCamera);
        if (switchCamera == null) throw missingView(rootView, R.id.switchCamera);
        AppCompatImageButton talk = (AppCompatImageButton) ViewFinder.findChildViewById(rootView, R.id.talk);
        if (talk == null) throw missingView(rootView, R.id.talk);
        MaterialTextView text1 = (MaterialTextView) ViewFinder.findChildViewById(rootView, R.id.text1);
        if (text1 == null) throw missingView(rootView, R.id.text1);
        MaterialTextView text2 = (MaterialTextView) ViewFinder.findChildViewById(rootView, R.id.text2);
        if (text2 == null) throw missingView(rootView, R.id.text2);
        MaterialTextView text3 = (MaterialTextView) ViewFinder.findChildViewById(rootView, R.id.text3);
        if (text3 == null) throw missingView(rootView, R.id.text3);
        MaterialTextView text4 = (MaterialTextView) ViewFinder.findChildViewById(rootView, R.id.text4);
        if (text4 == null) throw missingView(rootView, R.id.text4);
        ConstraintLayout topPanel = (ConstraintLayout) ViewFinder.findChildViewById(rootView, R.id.topPanel);
        if (topPanel == null) throw missingView(rootView, R.id.topPanel);
        View view = ViewFinder.findChildViewById(rootView, R.id.view);
        if (view == null) throw missingView(rootView, R.id.view);
        View view2 = ViewFinder.findChildViewById(rootView, R.id.view2);
        if (view2 == null) throw missingView(rootView, R.id.view2);
        AppCompatImageView watermark = (AppCompatImageView) ViewFinder.findChildViewById(rootView, R.id.watermark);
        if (watermark == null) throw missingView(rootView, R.id.watermark);

        ConstraintLayout root = (ConstraintLayout) rootView;
        // The arguments are positional and must keep the order of the LiveMonitoringViews
        // constructor; swapping two views of the same type would compile but bind the wrong
        // widget.
        viewBinding = new LiveMonitoringViews(root, adContainer, advancedControls, advancedControlsChild,
                audioToggle, autoRecording, basicControls, cameraFrameLayout, cameraIsDisabled,
                cameraNameView, cameraSurfaceView, connectionStatus, controlPanel, controlsLevel,
                exit, flash, loadingBar, motionDetection,
                nightMode, powerSaver, record, recordTime,
                recordingBar, siren, speakingIcon, statusPanel,
                streamStats, switchCamera, talk, text1,
                text2, text3, text4, topPanel, view,
                view2, watermark);
        setContentView(root);
        // The default of -1 means the activity was not opened from a notification. Otherwise the
        // notification with the given id is cancelled so it does not stay in the shade after being
        // tapped.
        if (getIntent() != null && getIntent().getIntExtra("notification_id", -1) != -1) {
            final NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancel(getIntent().getIntExtra("notification_id", -1));
        }
        executor.execute(new LiveMonitoringTask(this, 1));
        // With at most one stream, starting the record_end clip cuts off a record_start clip that
        // is still playing, and the other way round.
        soundPool = new SoundPool.Builder().setMaxStreams(1).build();
        this.soundIds[0] = this.soundPool.load(getApplicationContext(), R.raw.record_start, 0);
        this.soundIds[1] = this.soundPool.load(getApplicationContext(), R.raw.record_end, 0);
        // cameraId is what handleCameraOffline compares incoming keys against and what reconnect
        // passes to the signaling client, so a missing extra makes both of them do nothing.
        this.cameraId = getIntent().getStringExtra("camera_id");
        cameraName = getIntent().getStringExtra("camera_name");
        this.audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        this.vibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        this.viewBinding.speakingIcon.setVisibility(View.INVISIBLE);
        this.viewBinding.cameraName.setText(cameraName);

        this.viewBinding.cameraName.setOnClickListener(new LiveControlClickListener(this, 3));
        // The camera name stays disabled until code elsewhere enables it. The up arrow marks the
        // collapsed panel, and togglePanel swaps it for the down arrow when the panel opens.
        this.viewBinding.cameraName.setEnabled(false);
        this.viewBinding.cameraName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_arrow_drop_up, 0, 0, 0);

        // Recording and the audio toggle start disabled, and the loading bar starts at zero, until
        // the connection reports progress.
        this.viewBinding.record.setEnabled(false);
        this.viewBinding.loadingBar.setProgress(0);
        this.viewBinding.recordTime.setVisibility(View.VISIBLE);

        this.viewBinding.audioToggle.setEnabled(false);
        // Each control gets its own LiveControlClickListener action code (0 to 12). The code, not
        // the view, selects the behaviour, so changing a number rebinds the button.
        this.viewBinding.audioToggle.setOnClickListener(new LiveControlClickListener(this, 4));

        this.viewBinding.cameraIsDisabled.setVisibility(View.INVISIBLE);
        this.viewBinding.talk.setOnClickListener(new LiveControlClickListener(this, 2));

        this.viewBinding.switchCamera.setOnClickListener(new LiveControlClickListener(this, 8));

        this.viewBinding.flash.setOnClickListener(new LiveControlClickListener(this, 6));

        this.viewBinding.motionDetection.setOnClickListener(new LiveControlClickListener(this, 10));
        this.viewBinding.nightMode.setOnClickListener(new LiveControlClickListener(this, 7));
        this.viewBinding.powerSaver.setOnClickListener(new LiveControlClickListener(this, 11));
        this.viewBinding.controlsLevel.setOnClickListener(new LiveControlClickListener(this, 0));

        this.viewBinding.record.setOnClickListener(new LiveControlClickListener(this, 5));

        this.viewBinding.exit.setOnClickListener(new LiveControlClickListener(this, 1));

        this.viewBinding.siren.setOnClickListener(new LiveControlClickListener(this, 9));

        // The renderer is set up only when the activity is not already finishing. In that case
        // helper also stays null.
        if (!isFinishing()) {
            this.viewBinding.cameraSurfaceView.setKeepScreenOn(true);
            this.viewBinding.cameraSurfaceView.setFpsReduction(30.0f);
            // init receives the shared EGL context and an ActivityRef wrapping this activity.
            this.viewBinding.cameraSurfaceView.init(this.eglBase.getEglBaseContext(), new ActivityRef(this));

            this.viewBinding.cameraSurfaceView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
            this.viewBinding.cameraSurfaceView.setSoundEffectsEnabled(false);

            this.viewBinding.cameraSurfaceView.setOnClickListener(new LiveControlClickListener(this, 12));

            this.viewBinding.cameraSurfaceView.setOnTouchListener(new TouchListener(this, 0));

            helper = new LiveStatsCallback(this, 1);
        }

        // Non-premium sessions run task 19 every 20 minutes and premium ones every 40. The initial
        // delay equals the period, so the first run happens one full period after onCreate, not
        // right away.
        long minutes = premium ? 40L : 20L;
        scheduler.scheduleAtFixedRate(new LiveMonitoringTask(this, 19), minutes, minutes, TimeUnit.MINUTES);
        this.orientationListener = new CameraOrientationListener(this, this.getApplicationContext(), 1);
        // On devices that cannot report orientation, the listener is never enabled and a non-fatal
        // exception is recorded instead.
        if (this.orientationListener.canDetectOrientation()) {
            this.orientationListener.enable();
        } else {
            FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Accelerometer not supported!"));
        }
        if (AppUtils2.isRunningInTestLab()) {
            // On a test-lab device the snackbar is shown and task 2 is never started. The snackbar
            // is anchored to basicControls only while that bar sits at translationY 0; otherwise
            // the anchor is null.
            AppUtils2.showSnackbar("Test devices not supported!", this, this.viewBinding.basicControls.getTranslationY() == 0 ? this.viewBinding.basicControls : null);
        } else if (!executor.isShutdown()) {
            executor.execute(new LiveMonitoringTask(this, 2));
        }
        // This call only acts when connectionState is already 4, so on a fresh start it usually
        // posts nothing.
        scheduleStreamCheck(false);

    }

    @Override
    public final void onDestroy() {
        // finished is set first so that any maybeRequestReview call made during or after teardown
        // returns without finishing the activity again.
        this.finished = true;
        if (this.streamController != null) {
            try {
                // The recorder is torn down while its stateLock is held, and unlock runs in
                // finally even when a release step throws. Recording is stopped before its audio
                // and video executors are shut down, so no encoding work is left behind on a
                // closed recorder.
                this.streamController.stateLock.lock();
                this.streamController.stopRecording();
                if (!this.streamController.audioExecutor.isShutdown() && !this.streamController.audioExecutor.isTerminated()) {
                    this.streamController.audioExecutor.shutdown();
                }
                if (!this.streamController.videoExecutor.isShutdown() && !this.streamController.videoExecutor.isTerminated()) {
                    this.streamController.videoExecutor.shutdown();
                }
                if (this.streamController.drawer != null) {
                    this.streamController.drawer.release();
                }
                this.streamController.frameSender.release();
                if (this.streamController.eglBase != null) {
                    // The EGL context is detached from the current thread before its surface and
                    // the context itself are released, and the field is nulled so the release
                    // cannot happen twice.
                    this.streamController.eglBase.detachCurrent();
                    if (this.streamController.eglBase.hasSurface()) {
                        this.streamController.eglBase.releaseSurface();
                    }
                    this.streamController.eglBase.release();
                    this.streamController.eglBase = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
            } finally {
                this.streamController.stateLock.unlock();
            }
            this.streamController = null;
        }
        if (this.animator != null) {
            this.animator.cancel();
            this.animator = null;
        }
        if (this.signalingClient != null) {
            // The argument to close is true only when SignalingService reports that it is not
            // connected.
            this.signalingClient.close(!SignalingService.isConnected());
            this.signalingClient = null;
        }
        // Must run while viewBinding is still set, because destroyAds reads adContainer from it.
        destroyAds();
        if (this.orientationListener != null) {
            this.orientationListener.disable();
            this.orientationListener = null;
        }
        if (this.timer != null) {
            this.timer.purge();
            this.timer.cancel();
            this.timer = null;
        }
        if (this.vibrator != null) {
            this.vibrator.cancel();
            this.vibrator = null;
        }
        if (this.soundPool != null) {
            this.soundPool.release();
        }
        // The scheduler and executor are interrupted with shutdownNow, while singleExecutor gets
        // shutdown, so a task queued by onStop can still finish.
        if (!this.scheduler.isShutdown()) {
            this.scheduler.shutdownNow();
        }
        if (!this.executor.isShutdown()) {
            this.executor.shutdownNow();
        }
        if (!this.singleExecutor.isShutdown()) {
            this.singleExecutor.shutdown();
        }
        // Clearing all four handlers drops any LiveMonitoringTask or CallbackRunnable still
        // pending, before viewBinding is nulled below.
        this.delayHandler.removeCallbacksAndMessages(null);
        this.uiHandler.removeCallbacksAndMessages(null);
        this.statusHandler.removeCallbacksAndMessages(null);
        this.audioHandler.removeCallbacksAndMessages(null);
        // The renderer is cleared and its surface released while the binding still exists.
        this.viewBinding.cameraSurfaceView.frameRenderer.clearImage();
        this.viewBinding.cameraSurfaceView.removeCallbacks(null);
        this.viewBinding.cameraSurfaceView.getHolder().getSurface().release();
        this.audioTrack = null;
        this.videoTrack = null;
        this.helper = null;
        // From here on, only methods that check viewBinding for null (onPause, onResume,
        // isPanelExpanded, setSwappedFeeds, dettachRemoteRenderer) are guarded; any other UI
        // method must not be reached after destroy.
        this.viewBinding = null;
        this.interstitialAd = null;
        this.audioManager = null;
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (viewBinding != null) {
            // The renderer stops reacting to rotation while the activity is not in the foreground,
            // and onResume turns it back on.
            this.viewBinding.cameraSurfaceView.rotationEnabled = false;
        }
    }


    @Override
    public final void onResume() {
        super.onResume();
        if (viewBinding != null) {
            this.viewBinding.cameraSurfaceView.rotationEnabled = true;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The audio mode is captured on every start, so it reflects the mode before this session
        // changes it.
        this.savedAudioMode = this.audioManager.getMode();
        if (this.headsetReceiver == null) {
            this.headsetReceiver = new HeadsetReceiver();
        }
        // ACTION_HEADSET_PLUG is a sticky broadcast, so registering can deliver the current
        // headset state to the receiver right away.
        registerReceiver(this.headsetReceiver, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        NetworkMonitorAutoDetect.setNetworkConnectionChangedCallback(new LiveStatsCallback(this, 0));
    }

    @Override
    public final void onStop() {
        super.onStop();
        // The network callback is set in onStart and cleared here, so network changes are only
        // reported while the activity is visible.
        NetworkMonitorAutoDetect.setNetworkConnectionChangedCallback(null);
        // If a recording is running when the activity stops, task 21 is started through
        // startStreamTask.
        if (VideoRecorder.isRecording()) {
            startStreamTask();

        }
        if (!this.singleExecutor.isShutdown() && !this.singleExecutor.isTerminated()) {
            this.singleExecutor.execute(new LiveMonitoringTask(this, 0));
        }
        if (this.headsetReceiver != null) {
            unregisterReceiver(this.headsetReceiver);
            this.headsetReceiver = null;
        }
        try {
            // If remote audio is on when the activity stops, toggleRemoteAudio takes its off
            // branch: it clears the flag and stores lastRemoteAudioState as false. This happens
            // only when audioEnabled is true and the track exists and is not disposed. When the
            // activity is finishing, nothing changes.
            if (remoteAudioOn.get()) {
                if (!isFinishing())
                    toggleRemoteAudio();
            }
        } catch (Exception ex) {
            ErrorLogger.log(ex, ex);
        }
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Locks on the activity, the same monitor used by updateLayout, togglePanel and the
        // scheduling methods, so a rotation cannot interleave with their layout changes.
        synchronized (LiveMonitoringActivity.this) {
            try {
                this.landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
                applyOrientation(this.landscape);
            } catch (Exception ex) {
                ex.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(ex);
            }
        }
    }

    public final boolean isLandscape() {
        // Returns true if either the live configuration or the cached flag from
        // onConfigurationChanged says landscape.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE || landscape;
    }

    /**
     * Status strings are compared without regard to case, and any other value is ignored.
     * room_full_free and disconnected both post a task to uiHandler after 2 s, so onDestroy can
     * still cancel them. no_access sets state 1 and shows the access-denied dialog on the UI
     * thread.
     */
    public final void handleStatus(final String s) {
        if (isFinishing())
            return;
        if (s.equalsIgnoreCase("room_full_free")) {
            this.uiHandler.postDelayed(new LiveMonitoringTask(this, 7), 2000L);
        } else if (s.equalsIgnoreCase("no_access")) {
            this.connectionState = 1;
            final SpannedString message = new SpannedString("Sorry, but you seem to have lost access to this camera.");
            runOnUiThread(new ShowCameraUrlTask(this, "ACCESS DENIED", message, 28));
        } else if (s.equalsIgnoreCase("disconnected")) {
            ErrorLogger.logState(connectionState);
            this.uiHandler.postDelayed(new LiveMonitoringTask(this, 8), 2000L);
        }
    }

    /**
     * The watched camera went offline, its connection timed out or closed for good: the stream
     * falls back to state 1, in which the camera's return (onCameraOnline) connects again.
     */
    public final void handleCameraOffline(final String key) {
        // Events for another camera, or arriving when either id is null, are dropped. The
        // comparison ignores case.
        if (isFinishing() || key == null || this.cameraId == null || !this.cameraId.equalsIgnoreCase(key))
            return;
        this.connectionState = 1;
        updateProgress(100, true);
        runOnUiThread(new LiveMonitoringTask(this, 16));
    }

    /** The camera's video track left the connection: the renderer stops drawing it. */
    public final void dettachRemoteRenderer(final RtpReceiver receiver) {
        // Only a receiver whose track kind is video affects the renderer. The sink is removed only
        // from a track that is not yet disposed, but the reference is cleared in either case.
        if (receiver == null || receiver.track() == null || this.videoTrack == null
                || !MediaStreamTrack.VIDEO_TRACK_KIND.equalsIgnoreCase(receiver.track().kind()))
            return;
        if (this.viewBinding != null && !this.videoTrack.isTrackDisposed())
            this.videoTrack.removeSink(this.viewBinding.cameraSurfaceView);
        this.videoTrack = null;
    }

    /** The remote camera fills the renderer unmirrored; it arrives with swapped = true. */
    public final void setSwappedFeeds(final boolean swapped) {
        if (this.viewBinding != null)
            this.viewBinding.cameraSurfaceView.setMirror(!swapped);
    }

    public final void showMessage(final String message) {
        // Posted through runOnUiThread, so it can be called from any thread.
        runOnUiThread(new ShowMessageTask(this, message, 2));
    }

    /**
     * Destroys whatever AdView is the container's first child, empties the container, then
     * destroys the stored adView. This handles a banner held in either place.
     */
    public final void destroyAds() {
        if (this.viewBinding.adContainer.getChildAt(0) != null) {
            ((AdView) this.viewBinding.adContainer.getChildAt(0)).destroy();
        }
        this.viewBinding.adContainer.removeAllViews();
        if (this.adView != null) {
            this.adView.destroy();
            this.adView = null;
        }
    }

    public final void loadBannerAd() {
        // Any previous banner is destroyed and removed first, so the container holds at most one
        // AdView.
        destroyAds();
        this.adView = new AdView(this);
        this.adView.setAdSize(AdSize.BANNER);
        this.adView.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        this.viewBinding.adContainer.addView(this.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        this.adView.loadAd(adRequest);
        this.adView.setAdListener(new LiveMonitoringHolder(this));
    }

    public final void updateProgress(final int i, boolean cancelled) {
        // Callers pass 60 when reconnecting and 100 when the camera goes offline, always with the
        // flag set to true.
        runOnUiThread(new ProgressTask(this, cancelled, i));
    }

    public final void applyOrientation(final boolean isLandscape) {
        // Landscape posts task 25 and asks for a stream check; portrait posts task 26 and calls
        // scheduleHide, which replaces any pending stream check on delayHandler. The stats and
        // control-panel constraints change only when the argument agrees with the cached landscape
        // flag, which is always the case when called from onConfigurationChanged.
        if (isLandscape) {
            runOnUiThread(new LiveMonitoringTask(this, 25));
            scheduleStreamCheck(false);
            if (this.landscape) {
                // In landscape the stats are centred and the control panel is pinned to the
                // parent's top. In portrait the stats move to the end and the panel sits below
                // controlsLevel. Each branch sets one of topToTop and topToBottom and unsets the
                // other, so the two constraints never conflict.
                final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.viewBinding.streamStats.getLayoutParams();
                layoutParams.gravity = Gravity.CENTER;
                this.viewBinding.streamStats.setLayoutParams(layoutParams);
                this.viewBinding.streamStats.setGravity(Gravity.CENTER);
                ((ConstraintLayout.LayoutParams) this.viewBinding.controlPanel.getLayoutParams()).topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
                ((ConstraintLayout.LayoutParams) this.viewBinding.controlPanel.getLayoutParams()).topToBottom = ConstraintLayout.LayoutParams.UNSET;
            }
        } else {
            runOnUiThread(new LiveMonitoringTask(this, 26));
            scheduleHide();
            if (!this.landscape) {
                final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.viewBinding.streamStats.getLayoutParams();
                layoutParams.gravity = Gravity.END;
                this.viewBinding.streamStats.setLayoutParams(layoutParams);
                this.viewBinding.streamStats.setGravity(Gravity.CENTER);
                ((ConstraintLayout.LayoutParams) this.viewBinding.controlPanel.getLayoutParams()).topToTop = ConstraintLayout.LayoutParams.UNSET;
                ((ConstraintLayout.LayoutParams) this.viewBinding.controlPanel.getLayoutParams()).topToBottom = R.id.controlsLevel;
            }
        }
        // updateLayout then sizes and anchors the camera frame to match the new orientation.
        updateLayout();
    }

    public final void updateLayout() {
        synchronized (LiveMonitoringActivity.this) {

            if (isLandscape()) {
                // -1 is MATCH_PARENT and -2 is WRAP_CONTENT. In landscape the frame fills the
                // height and wraps its width; in portrait it fills the width and wraps its height.
                this.viewBinding.cameraFrameLayout.getLayoutParams().height = -1;
                this.viewBinding.cameraFrameLayout.getLayoutParams().width = -2;
            } else {
                this.viewBinding.cameraFrameLayout.getLayoutParams().height = -2;
                this.viewBinding.cameraFrameLayout.getLayoutParams().width = -1;
            }
            int lastRotation = this.viewBinding.cameraSurfaceView.getLastRotation();
            isLandscape();
            // A renderer rotation of 90 or 270, or landscape, anchors the frame and the disabled
            // label to the parent's end and bottom. Only a portrait screen with rotation 0 or 180
            // anchors them to cameraName's start and above topPanel. For example, a portrait
            // screen with lastRotation 90 takes the first branch.
            if ((lastRotation != 0 && lastRotation != 180) || isLandscape()) {
                ((ConstraintLayout.LayoutParams) this.viewBinding.cameraFrameLayout.getLayoutParams()).startToStart = ConstraintLayout.LayoutParams.UNSET;
                ((ConstraintLayout.LayoutParams) this.viewBinding.cameraFrameLayout.getLayoutParams()).endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                ((ConstraintLayout.LayoutParams) this.viewBinding.cameraFrameLayout.getLayoutParams()).bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                ((ConstraintLayout.LayoutParams) this.viewBinding.cameraFrameLayout.getLayoutParams()).bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                ((ConstraintLayout.LayoutParams) this.viewBinding.cameraIsDisabled.getLayoutParams()).startToStart = ConstraintLayout.LayoutParams.UNSET;
                ((ConstraintLayout.LayoutParams) this.viewBinding.cameraIsDisabled.getLayoutParams()).endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                ((ConstraintLayout.LayoutParams) this.viewBinding.cameraIsDisabled.getLayoutParams()).bottomToTop = ConstraintLayout.LayoutParams.UNSET;
                ((ConstraintLayout.LayoutParams) this.viewBinding.cameraIsDisabled.getLayoutParams()).bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            } else {
                ((ConstraintLayout.LayoutParams) this.viewBinding.cameraFrameLayout.getLayoutParams()).endToEnd = ConstraintLayout.LayoutParams.UNSET;
                ((ConstraintLayout.LayoutParams) this.viewBinding.cameraFrameLayout.getLayoutParams()).startToStart = R.id.cameraName;
                ((ConstraintLayout.LayoutParams) this.viewBinding.cameraFrameLayout.getLayoutParams()).bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                ((ConstraintLayout.LayoutParams) this.viewBinding.cameraFrameLayout.getLayoutParams()).bottomToTop = R.id.topPanel;
                ((ConstraintLayout.LayoutParams) this.viewBinding.cameraIsDisabled.getLayoutParams()).startToStart = R.id.cameraName;
                ((ConstraintLayout.LayoutParams) this.viewBinding.cameraIsDisabled.getLayoutParams()).endToEnd = ConstraintLayout.LayoutParams.UNSET;
                ((ConstraintLayout.LayoutParams) this.viewBinding.cameraIsDisabled.getLayoutParams()).bottomToTop = R.id.topPanel;
                ((ConstraintLayout.LayoutParams) this.viewBinding.cameraIsDisabled.getLayoutParams()).bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
            }
        }
    }

    public final void scheduleStreamCheck(boolean b) {
        synchronized (LiveMonitoringActivity.this) {
            // Acts only in state 4 while nothing is recording. It clears delayHandler, which also
            // cancels a pending scheduleHide, then posts the check after 10 ms when b is true, or
            // after 10 s otherwise.
            if (this.connectionState == 4 && !VideoRecorder.isRecording()) {
                this.delayHandler.removeCallbacksAndMessages(null);
                this.delayHandler.postDelayed(new CallbackRunnable(4, LiveMonitoringActivity.this, b), b ? 10L : 10000L);
            }
        }
    }

    public final void scheduleHide() {
        synchronized (LiveMonitoringActivity.this) {
            // Clearing delayHandler first means any pending stream check is cancelled and replaced
            // by task 22, posted after 10 ms.
            this.delayHandler.removeCallbacksAndMessages(null);
            this.delayHandler.postDelayed(new LiveMonitoringTask(this, 22), 10L);
        }
    }

    public final void enableRemoteAudio() {
        try {
            // The flag is set before the track is touched, so it reads true even when no audio
            // track exists yet.
            LiveMonitoringActivity.remoteAudioOn.set(true);
            if (LiveMonitoringActivity.this.audioTrack != null && !LiveMonitoringActivity.this.audioTrack.enabled())
                LiveMonitoringActivity.this.audioTrack.setEnabled(true);
        } catch (Exception ex) {
            ErrorLogger.log(ex, ex);
        }
    }

    public final void disableRemoteAudio() {
        try {
            LiveMonitoringActivity.remoteAudioOn.set(false);
            // The flag is always cleared, but the track stays enabled while VideoRecorder reports
            // a recording, so the recording keeps its sound.
            if (LiveMonitoringActivity.this.audioTrack != null && LiveMonitoringActivity.this.audioTrack.enabled() && !VideoRecorder.isRecording())
                LiveMonitoringActivity.this.audioTrack.setEnabled(false);
        } catch (Exception ex) {
            ErrorLogger.log(ex, ex);
        }
    }

    public final void toggleRemoteAudio() {
        if (isFinishing())
            return;
        synchronized (LiveMonitoringActivity.this) {
            // When the camera has audio disabled, only a snackbar is shown and the stored state is
            // left unchanged.
            if (!LiveMonitoringActivity.this.audioEnabled) {
                AppUtils2.showSnackbar("Audio is Disabled on the camera!", LiveMonitoringActivity.this, LiveMonitoringActivity.this.viewBinding.basicControls.getTranslationY() == 0 ? LiveMonitoringActivity.this.viewBinding.basicControls : null);
            } else {
                try {
                    audioHandler.removeCallbacksAndMessages(null);
                    if (audioTrack != null && !audioTrack.isTrackDisposed()) {
                        if (isFinishing()) {
                            return;
                        }
                        // The new state is the inverse of remoteAudioOn, and it is written to
                        // lastRemoteAudioState in DataStorage. Task 20 is then posted to the UI
                        // thread.
                        if (!remoteAudioOn.get()) {
                            enableRemoteAudio();
                            SharedPreferences prefs = getSharedPreferences("DataStorage", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean("lastRemoteAudioState", true);
                            editor.apply();
                        } else {
                            disableRemoteAudio();
                            SharedPreferences prefs = getSharedPreferences("DataStorage", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean("lastRemoteAudioState", false);
                            editor.apply();
                        }
                        runOnUiThread(new LiveMonitoringTask(this, 20));
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
                // This analytics event is logged whenever audioEnabled is true, for both
                // directions and even when there is no track. Only the early return for a
                // finishing activity skips it.
                final Bundle bundle = new Bundle();
                bundle.putString("info", "enabled_live_audio");
                AppUtils2.logAnalyticsEvent(bundle);
            }
        }
    }

    public final void reconnect() {
        if (isFinishing()) {
            return;
        }
        // Progress is set to 60 even when no reconnect is scheduled, that is, when there is no
        // client or the state is already 4.
        updateProgress(60, true);
        if (this.signalingClient != null && this.connectionState != 4) {
            this.signalingClient.scheduleReconnect(this.cameraId);
        }
    }

    public final void startStreamTask() {
        // Once onDestroy has shut the executor down, the call is skipped instead of throwing.
        if (executor.isShutdown())
            return;
        executor.execute(new LiveMonitoringTask(this, 21));
    }

    @Override
    public final void onBackPressed() {
        // Back has three outcomes: if ignoreBack is set it calls scheduleHide; else if the top
        // panel is expanded it collapses it; otherwise it asks for confirmation with a disconnect
        // dialog. The dialog is shown, and dialogShown set, only when the activity is not
        // finishing.
        if (LiveMonitoringActivity.this.ignoreBack) {
            scheduleHide();
        } else {
            if (isPanelExpanded()) {
                if (isPanelExpanded())
                    togglePanel();
            } else {
                final AlertDialogBuilder builder = new AlertDialogBuilder(this);
                builder.setTitle(getString(R.string.disconnect));
                AlertParams params = builder.params;
                params.message = "Are you sure you want to end this live session?";
                params.onCancelListener = new OnClickAction(this, 1);
                builder.setNegativeButton("CANCEL", new MonitoringDialogListener(this, 0));
                builder.setPositiveButton("DISCONNECT", new MonitoringDialogListener(this, 1));
                builder.params.onDismissListener = new DialogDismissListener(this);
                if (!isFinishing()) {
                    builder.create();
                    builder.show();
                    LiveMonitoringActivity.this.dialogShown = true;
                }
            }
        }
    }

    /**
     * togglePanel opens the panel by moving it up by its height, so any non-zero translationY
     * counts as expanded. With no binding the answer is false.
     */
    public final boolean isPanelExpanded() {
        if (this.viewBinding == null) {
            return false;
        }
        return (this.viewBinding.topPanel.getTranslationY() != 0);
    }

    public final void finishDelayed() {
        if (isFinishing())
            return;
        // A new main-looper handler is used rather than one of the four fields, so onDestroy's
        // clearing of those handlers does not cancel this finish.
        new Handler(Looper.getMainLooper()).postDelayed(new LiveMonitoringTask(this, 29), 300L);
    }

    public final void exitWithAd() {
        // The exit button is disabled only when the call runs on the main thread, because views
        // may only be changed there.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            this.viewBinding.exit.setEnabled(false);
        }
        this.connectionState = 2;
        disableRemoteAudio();
        if (this.signalingClient != null) {
            this.signalingClient.close(!SignalingService.isConnected());
            this.signalingClient = null;
        }
        // Non-premium users see an interstitial on every third exit.
        boolean findInterstitial = !premium;
        // Trace: ads_count2 of 0 becomes 1 with no ad, 1 becomes 2 with no ad, and 2 removes the
        // key and shows the ad. Without a loaded interstitial, the review path runs instead.
        if (findInterstitial) {
            int count = getSharedPreferences("DataStorage", Context.MODE_PRIVATE).getInt("ads_count2", 0);
            if (count >= 2) {
                getSharedPreferences("DataStorage", Context.MODE_PRIVATE).edit().remove("ads_count2").apply();
            } else {
                getSharedPreferences("DataStorage", Context.MODE_PRIVATE).edit().putInt("ads_count2", count + 1).apply();
                findInterstitial = false;
            }
        }
        if (findInterstitial) {
            if (interstitialAd != null) {
                interstitialAd.show(LiveMonitoringActivity.this);
            } else {
                maybeRequestReview(false);
            }
        } else {
            maybeRequestReview(false);
        }
    }

    public final void maybeRequestReview(boolean showNow) {
        synchronized (this) {
            // The finished guard makes this run once per activity, even when it is reached from
            // both the ad path and teardown.
            if (finished) return;
            finished = true;
            if (!showNow) {
                SharedPreferences prefs = getSharedPreferences("DataStorage", Context.MODE_PRIVATE);

                // The counter goes 0 to 5 over five exits, and on the sixth, when it reads 5, it
                // resets to 0 and starts the review flow. In that case the activity is not
                // finished here, and the completion listener takes over. When showNow is true, the
                // counter is skipped and the activity finishes right away.
                int count = prefs.getInt("inAppReviewIndex", 0);
                if (count >= 5) {
                    prefs.edit().putInt("inAppReviewIndex", 0).apply();
                    LiveStatsCallback callback = new LiveStatsCallback(this, 3);
                    ReviewManager manager = ReviewManagerFactory.create(getApplicationContext());
                    Bundle bundle = new Bundle();
                    bundle.putString("info", "request_in_app_review");
                    AppUtils2.logAnalyticsEvent(bundle);
                    manager.requestReviewFlow().addOnCompleteListener(new DispatchTask(manager, this, callback, 6));
                    return;
                } else {
                    prefs.edit().putInt("inAppReviewIndex", count + 1).apply();
                }
            }
            finishDelayed();
        }
    }


    public final void vibrate() {
        // From API 26 a VibrationEffect from PlatformCompat is used; older devices get a plain 10
        // ms vibration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.vibrator.vibrate(PlatformCompat.shortVibration());
        } else {
            this.vibrator.vibrate(10L);
        }
    }

    public final void togglePanel() {
        synchronized (LiveMonitoringActivity.this) {
            if (LiveMonitoringActivity.this.isFinishing()) {
                return;
            }
            // A stream check is requested even when the toggle is then ignored by the 300 ms
            // debounce below.
            scheduleStreamCheck(false);
            if (System.currentTimeMillis() - LiveMonitoringActivity.this.lastToggleTime <= 300)
                return;
            LiveMonitoringActivity.this.lastToggleTime = System.currentTimeMillis();

            // Each accepted toggle resets counter and drops the running timer, so only an opening
            // toggle leaves a timer behind.
            LiveMonitoringActivity.this.counter = 0;
            if (LiveMonitoringActivity.this.timer != null) {
                LiveMonitoringActivity.this.timer.cancel();
                LiveMonitoringActivity.this.timer.purge();
                LiveMonitoringActivity.this.timer = null;
            }
            if (isPanelExpanded()) {
                // Collapsing slides the panel back to 0 and fades it out. Both animate() calls
                // return the view's single ViewPropertyAnimator, so both properties animate
                // together over 200 ms.
                LiveMonitoringActivity.this.viewBinding.topPanel.clearAnimation();
                LiveMonitoringActivity.this.viewBinding.topPanel.animate().setDuration(200).translationY(0);
                LiveMonitoringActivity.this.viewBinding.topPanel.animate().setDuration(200).alpha(0);
                LiveMonitoringActivity.this.viewBinding.cameraName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_arrow_drop_up, 0, 0, 0);
                return;
            }

            LiveMonitoringActivity.this.viewBinding.topPanel.clearAnimation();
            // Opening moves the panel up by its own height, for example -120 for a 120 px panel,
            // which makes isPanelExpanded true. It also fades the panel in and starts a
            // ServiceHolder tick right away and then every 1000 ms.
            LiveMonitoringActivity.this.viewBinding.topPanel.animate().setDuration(200).translationY(-LiveMonitoringActivity.this.viewBinding.topPanel.getHeight());
            LiveMonitoringActivity.this.viewBinding.topPanel.animate().setDuration(200).alpha(1.0f);

            LiveMonitoringActivity.this.viewBinding.cameraName.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_arrow_drop_down, 0, 0, 0);
            LiveMonitoringActivity.this.timer = new Timer();
            LiveMonitoringActivity.this.timer.schedule(new ServiceHolder(LiveMonitoringActivity.this), 0, 1000);
        }
    }

}
