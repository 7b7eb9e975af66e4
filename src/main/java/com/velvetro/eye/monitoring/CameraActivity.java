/*
 * Runs the camera monitoring screen: onCreate checks that every required view in the detection
 * layout exists, loads the native OpenCV library, then binds and starts VideoManagerService and
 * wires the drawer, zone grid and buttons. toggleArmed is the single switch between states: arming
 * starts an ArmCountdownTimer and flags the shared CaptureConfig, while disarming stops detection,
 * streaming and the motion sensor, then finishes after 750 ms on disarmHandler. Most flags are
 * public statics read by other classes and reset in each onCreate. Work goes to a ten-thread
 * executor, to main-looper Handlers or to runOnUiThread, and serviceLock guards calls into the
 * bound service.
 */
package com.velvetro.eye.monitoring;



import com.google.android.material.snackbar.Snackbar;
import androidx.appcompat.app.AlertDialog;
import android.animation.ObjectAnimator;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textview.MaterialTextView;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.velvetro.eye.Application;
import com.velvetro.eye.R;
import com.velvetro.eye.authentication.LoginActivity;
import com.velvetro.eye.messaging.MyFirebaseMessagingService;
import com.velvetro.eye.receivers.NetworkStateReceiver;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.webrtc.EglBase;
import org.webrtc.RendererCommon;
import org.webrtc.f;

import app.core.ActivityBinding;
import app.core.AlertDialogBuilder;
import app.core.AnimationListener;
import app.core.AppFlags;
import app.core.AppUtils;
import app.core.AppUtils2;
import app.core.ArmCountdownTimer;
import app.core.ArmStatusHolder;
import app.core.TaskRunnable;
import app.core.BaseActivity;
import app.core.CaptureConfig;
import app.core.BatteryReceiver;
import app.core.BillingConnection;
import app.core.CameraControlListener;
import app.core.CameraLayoutListener;
import app.core.CameraNavigationHandler;
import app.core.CameraOrientationListener;
import app.core.CameraRecordingController;
import app.core.CameraTaskRunnable;
import app.core.CameraViewCache;
import core.CompletionListener;
import app.core.CompoundButtonDrawableCompat;
import app.core.RoundedCornersTransformation;
import app.core.DetectionSession;
import core.DialogClickAction;
import core.DismissListener;
import androidx.appcompat.app.ActionBarDrawerToggle;
import app.core.ErrorLogger;
import app.core.FocusState;
import core.GridHolderBinding;
import app.core.LocalBinder;
import app.core.LockScreenFragment;
import app.core.MotionSensorHelper;
import core.PermissionButtonListener;
import app.core.PlatformCompat;
import app.core.PowerDisconnectReceiver;
import androidx.core.content.ContextCompat;
import app.core.ServiceActionTask;
import app.core.DeferredTask;
import app.core.UpdateStateListener;
import app.core.ViewFinder;
import androidx.work.WorkManager;

public class CameraActivity extends BaseActivity implements ServiceConnection, UpdateStateListener, InstallStateUpdatedListener {
    /**
     * Resolved once when the class is first loaded, so Application.instance must already be set by
     * then; both rotation methods read the display rotation through it.
     */
    public static final WindowManager windowManager = (WindowManager) Application.instance.getSystemService(Context.WINDOW_SERVICE);
    /**
     * Fixed at class load; it picks which branch computeDisplayRotation and computeSensorRotation
     * take (display rotation for landscape devices, deviceOrientation otherwise) and, in
     * onServiceConnected, whether the preview is mirrored.
     */
    public static final boolean landscapeDevice = AppUtils2.isLandscapeDevice(Application.instance);
    /** A new id for each arming; the motion detector keeps the one it armed for. */
    public static String statusLabel = "";
    /**
     * Set true in onResume and false in onUserLeaveHint, so it reflects whether the user left
     * through Home or a similar gesture, not every pause.
     */
    public static boolean inForeground = false;
    /**
     * toggleFlash asks for the flash on for any value other than 1 and off for 1; onCreate starts
     * it at 2.
     */
    public static int flashState;
    /**
     * True while the zone grid is open for editing; resetIdleTimer schedules nothing then, and
     * back leaves edit mode instead of exiting.
     */
    public static boolean editingZones;
    /**
     * Set part way through onDestroy; toggleArmed returns at once when it is set, and
     * onBackPressed ignores back.
     */
    public static boolean destroyed;
    /**
     * Set by releaseWakeLockAndTimer; onResume clears it and, if a countdown was running and the
     * system is not yet armed, restarts that countdown from its full length.
     */
    public static boolean wakeLockReleased;
    /**
     * True between onPause and onResume; while set, showPowerSavingDialog and resetIdleTimer do
     * nothing.
     */
    public static boolean paused;
    /**
     * Sampled from PowerManager.isInteractive in onPause and onResume; onBackPressed ignores back
     * while it is false.
     */
    public static boolean interactive;
    public static boolean monitoringActive;
    public static boolean streaming;
    public static boolean nightModeEnabled;
    /** The power-saving lock screen is up. */
    public static boolean powerSaverEnabled;
    /**
     * Volatile because timer callbacks and executor threads read it next to the UI thread;
     * toggleArmed treats armed or countingDown as one "active" state, so a press during the
     * countdown disarms.
     */
    public static volatile boolean countingDown;
    public static volatile boolean armed;
    /** The size of the motion zone grid, which zone coordinates are relative to. */
    public static int previewWidth;
    public static int previewHeight;
    /**
     * Starts at 1 in onCreate; the rotation methods handle 1, 2 and 3 as three cases and every
     * other value as a fourth.
     */
    public static int deviceOrientation;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * onDestroy calls shutdown, after which execute throws RejectedExecutionException, so every
     * submit in this class first checks isShutdown and isTerminated.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(10);
    /**
     * Reentrant, so stopStreaming can call refreshVideoService while it already holds the lock
     * without blocking itself.
     */
    public final ReentrantLock serviceLock = new ReentrantLock();
    public final ReentrantLock stateLock = new ReentrantLock();
    /**
     * These Handlers take the looper of the thread that builds the activity, which on Android is
     * the main thread. Each keeps its own queue, so removeCallbacksAndMessages(null) on one clears
     * only that kind of delayed task.
     */
    public final Handler powerSaveHandler = new Handler(Looper.myLooper());
    public final Handler disarmHandler = new Handler(Looper.myLooper());
    public final Handler statusHandler = new Handler(Looper.myLooper());
    public final Handler idleHandler = new Handler(Looper.myLooper());
    public final Handler alertHandler = new Handler(Looper.myLooper());
    /**
     * Index 0 holds the short beep and index 1 the long beep, both loaded in onCreate; playBeep
     * takes these indexes.
     */
    public final int[] soundIds = new int[2];
    /**
     * One EGL context shared by every instance; it goes to the recording controller, the service
     * and the preview surface so they can share textures.
     */
    public final EglBase eglBase;
    /**
     * Set in onServiceConnected and cleared on disconnect and in onDestroy; every use checks it
     * for null first.
     */
    public VideoManagerService videoService = null;
    /**
     * Reset to countdownSeconds when arming and when onResume restarts an interrupted countdown.
     */
    public int countdownRemaining = 0;
    /**
     * While it is attached, key presses and back are routed to it or swallowed; a detached
     * instance is cleaned up and dropped the next time a key arrives.
     */
    public LockScreenFragment lockScreen = null;
    public AppCompatCheckBox doneCheckBox = null;
    public AudioManager audioManager = null;
    public CameraRecordingController recordingController = null;
    public CameraViewCache viewCache = null;
    public MaterialTextView statusText = null;
    public ActionBarDrawerToggle drawerToggle;
    public ActivityBinding binding = null;
    public MotionSensorHelper motionSensor = null;
    public BillingConnection billingConnection;
    public boolean billingStarted = false;
    public int lastZoneIndex = -1;
    public boolean alarmActive = false;
    public boolean flashChanging = false;
    public boolean soundEnabled = false;
    public boolean zonesModified = false;
    public MaterialButton secondaryButton = null;
    public ProgressDialog progressDialog = null;
    public MySurfaceView surfaceView = null;
    public boolean dialogPending = false;
    public boolean opencvLoaded = false;
    public boolean controlsHidden = false;
    public boolean cameraDisabled = false;
    /** The power-saving and background-restriction warnings are offered once. */
    public boolean hasLaunched = false;
    /**
     * 0 until a touch lands on a zone; the state of that first zone then fixes the mode: 1 if it
     * was on, so only zones that are on get toggled, or 2 if it was off, so only zones that are
     * off get toggled.
     */
    public int zoneToggleMode;
    /**
     * The countdown length chosen on the last arming, kept so onResume can restart the countdown
     * from the start.
     */
    public int countdownSeconds;
    public long lastUpdateTime = 0L;
    /**
     * Zone indexes already toggled, each mapped to 0; onZoneTouched skips any index found here, so
     * a zone flips at most once until the map is cleared.
     */
    public SparseIntArray touchedZones = new SparseIntArray();
    public MaterialButton switchCamButton = null;
    public MaterialButton fullscreenButton = null;
    public ArmCountdownTimer countdownTimer = null;
    public BatteryReceiver batteryReceiver = null;
    public PowerDisconnectReceiver powerReceiver = null;
    public CameraOrientationListener orientationListener = null;
    public Animation blinkAnimation = null;
    public DetectionSession detectionSession = null;
    public SoundPool soundPool = null;
    /**
     * Dismissed in onPause with dialogPending set, and shown again in onResume unless the system
     * is armed by then.
     */
    public AlertDialog blockingDialog = null;
    public AlertDialog promptDialog;
    public AlertDialog errorDialog = null;
    public MaterialTextView armStatusText = null;
    /**
     * A partial wake lock taken in onResume; releaseWakeLockAndTimer sets it to null so the next
     * resume acquires a new one.
     */
    public PowerManager.WakeLock wakeLock = null;
    public MaterialToolbar toolbar = null;
    public AppUpdateManager appUpdateManager = null;
    /**
     * Back presses more than 2500 ms apart only show the leave hint; a second press within that
     * window exits.
     */
    public long lastBackPressTime = 0L;
    /**
     * switchCamera ignores any request that arrives within 300 ms of this time.
     */
    public long lastCameraSwitchTime = 0L;
    public boolean updatePending = false;
    public ExtendedFloatingActionButton armButton = null;
    public AutoGridLayout zoneGrid = null;
    public MaterialButton lockButton = null;
    public CameraNavigationHandler navigationHandler;
    public ObjectAnimator statusAnimator;

    public CameraActivity() {
        // the EGL context is shared application-wide and created lazily.
        EglBase shared = Application.eglBase;
        // Fast path without the lock; only when the shared context is missing is the class locked
        // and the field checked again, so two activities built together create at most one
        // context.
        if (shared == null) {
            synchronized (Application.class) {
                if (Application.eglBase == null) {
                    Application.eglBase = f.create();
                }
            }
            shared = Application.eglBase;
        }
        eglBase = shared;
    }

    /**
     * Returns the rotation in degrees for the preview. For landscape devices it follows the
     * display rotation (0, 1, 2, 3 as Surface.ROTATION_0 to ROTATION_270); otherwise it follows
     * deviceOrientation, with changes for the front camera.
     */
    public static int computeDisplayRotation() {
        int rotationDegrees = 90;
        if (landscapeDevice) {
            final int rotation = windowManager.getDefaultDisplay().getRotation();
            if (rotation == 0) {
                return 0;
            }
            if (rotation == 1) {
                // Display rotation 1 gives -90 for the back camera and 90 for the front one;
                // rotation 3 further down gives 270 for the front and 90 for the back.
                return !VideoManagerService.frontCamera ? -90 : rotationDegrees;
            }
            if (rotation == 2) {
                return 180;
            }
            return VideoManagerService.frontCamera ? 270 : rotationDegrees;
        }
        // Portrait devices: orientation 1 keeps 90, 2 gives -90, 3 gives 270 and any other value
        // gives 180.
        final int orientation = deviceOrientation;
        if (orientation != 1) {
            if (orientation == 2) {
                rotationDegrees = -90;
            } else if (orientation == 3) {
                rotationDegrees = 270;
            } else {
                rotationDegrees = 180;
            }
        }
        // Front camera corrections: orientation 3 turns 270 into 90 (270 - 180), and orientation 1
        // returns 270 in place of 90; orientations 2 and others keep the back camera value.
        if (VideoManagerService.frontCamera) {
            final int currentOrientation = deviceOrientation;
            if (currentOrientation == 3) {
                return rotationDegrees - 180;
            }
            if (currentOrientation == 1) {
                return 270;
            }
        }
        return rotationDegrees;
    }

    /**
     * Like computeDisplayRotation but for the sensor frames, and with different values: on
     * portrait devices orientation 1 gives 90 (front -90), 2 gives 0, 3 gives -90 (front 90) and
     * others 180. On landscape devices rotation 3 gives 90 for the back camera and -90 for the
     * front one.
     */
    public static int computeSensorRotation() {
        final int rotationDegrees = 90;
        if (!landscapeDevice) {
            final int orientation = deviceOrientation;
            if (orientation != 1) {
                if (orientation != 2) {
                    if (orientation != 3) {
                        return 180;
                    }
                    return !VideoManagerService.frontCamera ? -90 : rotationDegrees;
                }
                return 0;
            }
            return VideoManagerService.frontCamera ? -90 : rotationDegrees;
        }
        final int rotation = windowManager.getDefaultDisplay().getRotation();
        if (rotation == 0) {
            return 0;
        }
        if (rotation == 1) {
            return !VideoManagerService.frontCamera ? -90 : rotationDegrees;
        }
        if (rotation == 2) {
            return 180;
        }
        return VideoManagerService.frontCamera ? -90 : rotationDegrees;
    }

    public final void refreshAuthToken() {
        // Nothing runs in a Test Lab environment.
        if (AppUtils2.isRunningInTestLab())
            return;
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            // With no signed-in user it hands a CameraNavigationHandler's onSignedOut to the
            // executor, but only if the executor is still running, and skips the token refresh.
            AppUtils2.executeIfRunning(executor, new CameraNavigationHandler(CameraActivity.this, 3)::onSignedOut);
            return;
        }
        // Passing true forces a new ID token from the server even if the cached one is still
        // valid; the result goes to a CompletionListener.
        FirebaseAuth.getInstance().getCurrentUser().getIdToken(true)
                .addOnCompleteListener(new CompletionListener(24));
        if (!executor.isShutdown() && !executor.isTerminated())
            executor.execute(new CameraTaskRunnable(CameraActivity.this, 18));
    }

    // show message
    public final void showConnectedMessage(String connUsername) {
        // A null or empty name shows nothing.
        if (connUsername == null) return;

        if (connUsername.length() > 0) {
            // Duration 0 is Snackbar.LENGTH_LONG; the name is placed inside bold HTML markup.
            final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), Html.fromHtml("<b>" + connUsername + " connected to this Camera!</b>"), 0);
            snackbar.setAnimationMode(0);
            snackbar.setBackgroundTint(ContextCompat.getColor(Application.instance.getApplicationContext(), R.color.dark_gray));
            snackbar.setTextColor(Color.WHITE);
            snackbar.setAnchorView(binding.snackbarAnchor);
            // This second setAnimationMode call replaces the first, so the snackbar fades in and
            // out.
            snackbar.setAnimationMode(1);
            snackbar.show();
        }
    }

    /**
     * @param event motion event from the surface view.
     */
    public final void onZoneTouched(MotionEvent event) {
        /**
         * block the call if another thread is working on the same resource.
         */
        synchronized (this) {
            // Coordinates are in the surface's space, which is checked against each zone's left,
            // top, right and bottom inside the grid; the scan runs from the last child to the
            // first.
            final float x = event.getX();
            final float y = event.getY();
            for (int I = zoneGrid.getChildCount() - 1; I >= 0; I--) {
                final View mView = zoneGrid.getChildAt(I);
                // A missing key returns -1, and stored entries are 0, so only zones not yet
                // touched in this drag are checked.
                if (touchedZones.get(I, -1) == -1) {
                    if (x > mView.getLeft() && x < mView.getRight() && y > mView.getTop() && y < mView.getBottom()) {
                        // ignore touches within the outer tenth of the zone on each side.
                        final int viewHeight = (mView.getBottom() - mView.getTop()) / 10;
                        final int viewWidth = (mView.getRight() - mView.getLeft()) / 10;
                        if (y < (mView.getTop() + viewHeight) || y > (mView.getBottom() - viewHeight))
                            return;
                        if (x < (mView.getLeft() + viewWidth) || x > (mView.getRight() - viewWidth))
                            return;

                        final String mState = CameraViewCache.getGrid();// get a fresh instance of the zone states.
                        if (mState == null) return;

                        if (this.zoneToggleMode == 0) {
                            // Example: if the first zone touched shows '1', the mode becomes 1 and
                            // later zones showing '0' are passed over, so a drag only clears
                            // zones.
                            if (mState.charAt(I) == '1') {
                                this.zoneToggleMode = 1;
                            } else {
                                this.zoneToggleMode = 2;
                            }
                        }

                        // A zone that does not match the mode is passed over and the scan moves on
                        // to the next child.
                        if ((this.zoneToggleMode == 1 && mState.charAt(I) == '0')
                                || (this.zoneToggleMode == 2 && mState.charAt(I) == '1'))
                            continue;
                        // Marked before the toggle so that touch moves still inside this zone do
                        // not flip it back.
                        touchedZones.append(I, 0);
                        final CameraViewCache cache = this.viewCache;
                        final Drawable background = mView.getBackground();
                        final Drawable selected = cache.selectedBackground;
                        // Swaps between the selected and default drawables held by the cache, so
                        // the view's look follows each toggle.
                        if (background != selected) {
                            mView.setBackground(selected);
                        } else {
                            mView.setBackground(cache.defaultBackground);
                        }
                        // Keeps the cached grid string in step with the background just set.
                        cache.toggleZone(I);
                        return;
                    }
                }
            }
        }
    }

    /**
     * marks the wake lock as released, releases it
     * and cancels the countdown timer while counting down.
     */
    public final void releaseWakeLockAndTimer() {
        // Set first so that onResume knows the countdown was cut short, even when no lock was
        // held.
        wakeLockReleased = true;
        if (this.wakeLock != null) {
            if (this.wakeLock.isHeld()) {
                this.wakeLock.release();
            }
            this.wakeLock = null;
        }
        // The timer is only cancelled during a countdown; once armed it is left alone.
        if (countingDown && countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

    /**
     * posts a UI task while holding the service lock.
     */
    public final void postLockedUiUpdate() {
        // runOnUiThread runs the task at once when called on the main thread, so only then does it
        // run while the lock is held; from other threads it is only queued under the lock.
        try {
            serviceLock.lock();
            runOnUiThread(new CameraTaskRunnable(this, 0));
        } catch (Exception e2) {
            e2.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e2);
        } finally {
            serviceLock.unlock();
        }
    }

    /**
     * plays a system beep sound.
     *
     * @param soundIndex is the index of the sound to be played from the sound pool.
     */
    public final void playBeep(final int soundIndex) {
        // Plays at 20% volume on both channels with priority 0, no loop and normal rate; after
        // onDestroy releases the pool this does nothing. soundIndex must be 0 or 1.
        final SoundPool pool = soundPool;
        if (pool != null) {
            pool.play(soundIds[soundIndex], 0.2f, 0.2f, 0, 0, 1.0f);
        }
    }

    @Override
    public final void finish() {
        super.finish();
        // Applies the slide-out animation each time the activity finishes.
        overridePendingTransition(R.anim.from_left_in, R.anim.from_left_out);
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        /**
         * block the call if another thread is working on the same resource.
         */
        synchronized (this) {
            // While the lock screen is attached every key goes to it and false is returned without
            // normal dispatch, so hardware keys cannot reach the camera controls.
            if (lockScreen != null && lockScreen.isAdded()) {
                lockScreen.onKeyPressed();
                return false;
            }
            if (lockScreen != null) {
                lockScreen.cleanUp(false);
                lockScreen = null;
            }
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch anywhere in the window pushes back the three-minute idle task.
        resetIdleTimer();
        return super.dispatchTouchEvent(event);
    }

    public final void setZoneEditMode(final boolean editing) {
        // Entering edit mode forces a new layout of the grid so its zones are measured before it
        // is shown, hides the arm button and swaps the drawer indicator for the done checkbox.
        if (editing) {
            editingZones = true;
            final AutoGridLayout grid = this.zoneGrid;
            grid.forceLayout();
            grid.requestLayout();
            grid.invalidate();
            this.zoneGrid.setVisibility(View.VISIBLE);
            armButton.setVisibility(View.INVISIBLE);
            armButton.setIconTintResource(R.color.white);
            drawerToggle.setDrawerIndicatorEnabled(false);
            binding.controlPanel.setVisibility(View.VISIBLE);
            doneCheckBox.setAlpha(1.0f);
            doneCheckBox.setChecked(false);
            doneCheckBox.setEnabled(true);
            doneCheckBox.setVisibility(View.VISIBLE);
        } else {
            editingZones = false;
            doneCheckBox.setEnabled(false);
            // Leaving edit mode disables the checkbox at once and fades it out over 100 ms; the
            // AnimationListener takes over when the fade ends.
            doneCheckBox.animate().alpha(0.0f).setDuration(100L).setListener(new AnimationListener(this, 8));
        }
    }

    public final void registerPowerReceivers() {
        // Same monitor as unregisterPowerReceivers. Each receiver is registered only while its
        // field is null and its preference (default true) is on, so repeated calls never register
        // twice.
        synchronized (this) {
            if (batteryReceiver == null && PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                    .getBoolean("notifyLowBattery", true)) {
                batteryReceiver = new BatteryReceiver();
                final IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.BATTERY_CHANGED");
                registerReceiver(batteryReceiver, filter);
            }
            if (powerReceiver == null && PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                    .getBoolean("notifyPowerSupply", true)) {
                powerReceiver = new PowerDisconnectReceiver();
                final IntentFilter filter = new IntentFilter();
                filter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
                registerReceiver(powerReceiver, filter);
            }
        }
    }

    public final void showDisarmedState() {
        // resetPanels only queues its work, so with a call from the main thread the panel reset
        // runs after the rest of this method.
        resetPanels();
        if (!controlsHidden) {
            armButton.setIconResource(R.drawable.detection_active);
            armButton.setEnabled(true);
            armButton.setText(getString(R.string.arm));
            armButton.setVisibility(View.VISIBLE);
        }
        // With controlsHidden set, the arm button and status line are left as they are; the
        // remaining controls are always restored.
        doneCheckBox.setVisibility(View.INVISIBLE);
        switchCamButton.setVisibility(View.VISIBLE);
        lockButton.setVisibility(View.VISIBLE);
        secondaryButton.setVisibility(View.VISIBLE);
        if (!controlsHidden) {
            binding.connectionStatus.setVisibility(View.INVISIBLE);
            // The "cannot arm" text is loaded into the hidden status line ahead of time, ready to
            // be shown later.
            binding.connectionStatus.setText(getString(R.string.cannot_arm_due_movements));
            binding.connectionStatus.setLines(3);
            binding.controlPanel.setVisibility(View.INVISIBLE);
        }
        zoneGrid.setVisibility(View.INVISIBLE);
        zoneGrid.setAlpha(1f);
        zonesModified = false;
        statusText.setVisibility(View.VISIBLE);
        drawerToggle.setDrawerIndicatorEnabled(true);
        secondaryButton.setEnabled(true);
    }

    public final void runBackgroundTask() {
        // Unlike the other tasks, this TaskRunnable gets no reference to the activity.
        if (!executor.isShutdown() && !executor.isTerminated()) {
            executor.execute(new TaskRunnable(10));
        }
    }

    public final void refreshVideoService() {
        try {
            serviceLock.lock();
            // Skipped quietly while no service is bound; exceptions are logged to Crashlytics and
            // not thrown.
            if (videoService != null) videoService.sendStats();
        } catch (Exception e2) {
            e2.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e2);
        } finally {
            serviceLock.unlock();
        }
    }

    public final void showPowerSavingDialog() {
        /**
         * block the call if another thread is working on the same resource.
         */
        synchronized (this) {
            // Nothing happens while the lock screen is up or the activity is paused.
            if ((lockScreen != null && lockScreen.isAdded()) || paused)
                return;
            // clean up the panel!
            if (lockScreen != null) {
                lockScreen.cleanUp(false);
                lockScreen = null;
            }
            if (progressDialog != null) {
                progressDialog.cancel();
                progressDialog = null;
            }
            // The dialog cannot be cancelled and dims the screen behind it to 90%, so the user
            // waits for the delayed task.
            progressDialog = new ProgressDialog(CameraActivity.this, ProgressDialog.THEME_HOLO_DARK);
            progressDialog.setTitle("");
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Enabling power-saving mode...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.getWindow().setDimAmount(0.9f);
            progressDialog.show();
            // Earlier pending tasks are cleared first, so calls made within one second of each
            // other restart the one-second delay.
            powerSaveHandler.removeCallbacksAndMessages(null);
            powerSaveHandler.postDelayed(new CameraTaskRunnable(this, 24), 1000L);
        }
    }

    // show message
    public final void showSnackbar(final String message) {
        try {
            // The camera permission message, matched without case, gets a short bold snackbar with
            // a GRANT action; every other message goes through AppUtils2.showSnackbar.
            if (!"Please grant permission for Camera".equalsIgnoreCase(message)) {
                final SpannableStringBuilder builder = new SpannableStringBuilder(message);
                builder.setSpan(new RelativeSizeSpan(1.05f), 0, message.length(), 0);
                AppUtils2.showSnackbar(builder.toString(), this, binding.snackbarAnchor);
                return;
            }
            final Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), Html.fromHtml("<b>" + message + "</b>"), -1);
            snackbar.setAnimationMode(0);
            snackbar.setAction("GRANT", new CameraControlListener(this, 0));
            snackbar.setBackgroundTint(ContextCompat.getColor(getApplicationContext(), R.color.dark_gray));
            snackbar.setTextColor(Color.WHITE);
            snackbar.setAnchorView(binding.snackbarAnchor);
            snackbar.setAnimationMode(1);
            snackbar.show();
        } catch (Exception e) {
            ErrorLogger.log(e, e);
        }
    }

    /**
     * a delegate for arm/disarm events.
     *
     * @param skipCountdown uses a 3 second countdown instead of the configured one.
     */
    public final void toggleArmed(final boolean skipCountdown) {
        if (destroyed) return;
        // Disarm branch: taken whether the system is fully armed or still counting down.
        if (armed || countingDown) {
            // call reset on countdown variables.
            countingDown = armed = alarmActive = false;
            // Index 1 is the long beep.
            if (soundEnabled)
                playBeep(1);
            // stop timer if it is running
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer = null;
            }
            stopDetection();
            final MotionSensorHelper sensorHelper = motionSensor;
            // The accelerometer listener is only removed if it was registered, and its listening
            // flag is cleared so it can be registered again.
            if (sensorHelper != null && sensorHelper.listening) {
                sensorHelper.sensorManager.unregisterListener(sensorHelper);
                sensorHelper.listening = false;
            }
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            binding.backButton.setVisibility(View.INVISIBLE);
            statusText.removeCallbacks(null);
            statusText.setText("SYSTEM DISARMING");
            if (!controlsHidden) {
                binding.connectionStatus.setVisibility(View.INVISIBLE);
                armButton.setText("DISARMING");
            }
            if (lockScreen != null && lockScreen.isAdded()) {
                lockScreen.showMessage("System Disarming");
            }

            // The final disarm step runs after 750 ms. onResume clears this handler, so a resume
            // inside that window drops the step.
            disarmHandler.postDelayed(new CameraTaskRunnable(this, 15), 750L);

            final Bundle bundle = new Bundle();
            bundle.putString("event", "system_disarmed");
            AppUtils2.logAnalyticsEvent(bundle);
        } else {
            // Arm branch: countingDown comes first, and the drawer is locked closed until disarm.
            countingDown = true;
            binding.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            final CaptureConfig appState = CameraRecordingController.state;
            if (appState != null) {
                // alarms stay off until the countdown ends and the controller arms
                appState.alertsEnabled = false;
            }
            zoneGrid.setAlpha(0.25f);
            statusText.setTextColor(Color.WHITE);
            statusText.setSingleLine(false);

            // get the system's countdown position.
            final int countdownPos = getSharedPreferences("DataStorage", Context.MODE_PRIVATE).getInt("systemCountdownPosition", 0);
            int countdownTime;

            if (skipCountdown) {
                countdownTime = 3;
            } else {

                // Preference position 0 gives 10 s, 1 gives 30 s, 2 gives 60 s and any other value
                // 120 s; skipCountdown always gives 3 s.
                switch (countdownPos) {
                    case 0:
                        countdownTime = 10;
                        break;
                    case 1:
                        countdownTime = 30;
                        break;
                    case 2:
                        countdownTime = 60;
                        break;
                    default:
                        countdownTime = 120;
                        break;
                }
            }

            countdownSeconds = countdownTime;
            countdownRemaining = countdownTime; // initial assignment

            // countdown duration in milliseconds.
            final long countdownMillis = countdownTime * 1000;

            // An empty text is set only when no animation is running on the view.
            if (statusText.getAnimation() == null) {
                statusText.setText("");
            }
            final AtomicBoolean mArmed = new AtomicBoolean(true);
            // The timer gets this activity, the length and a flag that starts true.
            countdownTimer = new ArmCountdownTimer(CameraActivity.this, countdownMillis, mArmed);
            final CaptureConfig state = CameraRecordingController.state;
            if (state != null) {
                // phase 3: frames are watched for movement during the countdown, nothing triggers
                state.phase = 3;
            }

            countdownTimer.start();

            // The service is sent fresh stats so that remote viewers see the countdown state.
            refreshVideoService();
        }
    }

    public final void setSilentMode() {
        // From Android M on, nothing is changed unless the app has Do Not Disturb policy access;
        // without it the method returns before touching any volume.
        final NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !notificationManager.isNotificationPolicyAccessGranted()) {
            return;
        }
        try {
            if (audioManager != null) {
                // Below M the ringer is switched to silent; from M on only the ring stream is
                // lowered to 1. Flag 0 shows no volume UI.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
                } else {
                    audioManager.setStreamVolume(AudioManager.STREAM_RING, 1, 0);
                }
                // Media volume is also lowered to 1.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 1, 0);
            }
        } catch (Exception e) {
            ErrorLogger.log(e, e);
        }
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                notificationManager.getCurrentInterruptionFilter();
                // From M on notifications are limited to priority ones; from P on the policy lets
                // only media through.
                notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_PRIORITY);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    notificationManager.setNotificationPolicy(new NotificationManager.Policy(NotificationManager.Policy.PRIORITY_CATEGORY_MEDIA, 0, 0));
                }
            }
        } catch (Exception ignored) {
        }
    }

    public final void resetIdleTimer() {
        // Pending idle tasks are always cleared first, so at most one is ever queued.
        idleHandler.removeCallbacksAndMessages(null);
        if (editingZones || paused)
            return;
        if (lockScreen != null && lockScreen.isAdded())
            return;
        // Three minutes, 180000 ms, after the last touch or resume, the idle task runs, unless
        // zones are being edited, the activity is paused or the lock screen is up.
        idleHandler.postDelayed(new CameraTaskRunnable(this, 11), 3 * 60 * 1000L);
    }

    public final void stopStreaming() {
        try {
            serviceLock.lock();
            // The session is stopped once and dropped, so later calls only clear the flag and
            // refresh the service.
            if (detectionSession != null) {
                detectionSession.stop();
                detectionSession = null;
            }
            streaming = false;
            refreshVideoService();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        } finally {
            serviceLock.unlock();
        }
    }

    public final void stopDetection() {
        // Nothing is stopped when no recording controller exists. Streaming stops before
        // recording, then the panels are reset and the status animation is cancelled. Exceptions
        // are logged, so disarm and onDestroy carry on.
        if (recordingController != null) {
            try {
                stopStreaming();
                recordingController.stopRecording();
                resetPanels();
                if (statusAnimator != null) {
                    statusAnimator.cancel();
                    statusAnimator = null;
                }
            } catch (Exception e) {
                ErrorLogger.log(e, e);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Without the native module, back just closes the activity.
        if (!opencvLoaded) {
            supportFinishAfterTransition();
            return;
        }
        // this will block the back button from working whenever the lock screen is shown.
        if (lockScreen != null && lockScreen.isAdded()) {
            return;
        }
        // close the nav drawer when back is pressed.
        if (!binding.drawerLayout.isDrawerVisible(Gravity.LEFT)) {
            if (!binding.drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                // Back is ignored during teardown, while the screen is off, and while the blocking
                // dialog is shown.
                if (destroyed || !interactive || (blockingDialog != null && blockingDialog.isShowing()))
                    return;
                // Back disarms or cancels the countdown before it can leave the screen; the
                // argument only matters when arming.
                if (armed || countingDown) {
                    toggleArmed(false);
                    return;
                } else if (editingZones) {
                    editingZones = false;
                    showDisarmedState();
                    return;
                } else if ((System.currentTimeMillis() - lastBackPressTime) > 2500) {
                    lastBackPressTime = System.currentTimeMillis();
                    AppUtils2.showSnackbar(getString(R.string.leave_app_message), CameraActivity.this, binding.snackbarAnchor);
                    return;
                }
                supportFinishAfterTransition(); // start the exit animation process
                super.onBackPressed();
                return;
            }
        }
        binding.drawerLayout.closeDrawer(Gravity.LEFT, true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Window flags are set before super.onCreate so they take effect before the view is
        // created.
        Application.monitoringStarted = true;

        if (AppUtils2.isLandscapeDevice(getApplicationContext())) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        if (Build.VERSION.SDK_INT > 23) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        }

        if (!AppUtils2.isLandscapeDevice(getApplicationContext())) {
            // Devices that are not landscape devices are locked to portrait, so the rotation
            // methods only have to handle the cases they check.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.onCreate(savedInstanceState);


        // Set all static variables when the camera activity is created
        statusLabel = "";
        // The statics outlive any one instance, so each new activity resets them here to a
        // disarmed, interactive, portrait starting state.
        flashState = 2;
        editingZones = false;
        destroyed = false;
        wakeLockReleased = false;
        paused = false;
        monitoringActive = false;
        streaming = false;
        nightModeEnabled = false;
        powerSaverEnabled = false;
        countingDown = false;
        armed = false;
        interactive = true;
        deviceOrientation = 1;
        // Night vision is turned off for the new instance.
        MySurfaceView.nightVisionOn.set(false);

        // create bindings and set the view.
        final View view = getLayoutInflater().inflate(R.layout.detection_layout, null, false);
        ActivityBinding bound = null;
        int missingId;
        // Each required view is looked up in turn, and missingId always holds the id being tried,
        // so breaking out of this block names the first one missing.
        lookup:
        {
            missingId = R.id.appBarLayout;
            final AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.findChildViewById(view, missingId);
            if (appBarLayout == null) break lookup;
            missingId = R.id.arm_btn;
            final ExtendedFloatingActionButton armBtn = (ExtendedFloatingActionButton) ViewFinder.findChildViewById(view, missingId);
            if (armBtn == null) break lookup;
            missingId = R.id.back_btn;
            final AppCompatImageButton backBtn = (AppCompatImageButton) ViewFinder.findChildViewById(view, missingId);
            if (backBtn == null) break lookup;
            missingId = R.id.connection_status;
            final MaterialTextView connectionStatus = (MaterialTextView) ViewFinder.findChildViewById(view, missingId);
            if (connectionStatus == null) break lookup;
            missingId = R.id.control_panel;
            final LinearLayoutCompat controlPanel = (LinearLayoutCompat) ViewFinder.findChildViewById(view, missingId);
            if (controlPanel == null) break lookup;
            missingId = R.id.done_btn;
            final AppCompatCheckBox doneBtn = (AppCompatCheckBox) ViewFinder.findChildViewById(view, missingId);
            if (doneBtn == null) break lookup;
            final DrawerLayout drawerLayout = (DrawerLayout) view;
            missingId = R.id.flash_btn;
            final MaterialButton flashBtn = (MaterialButton) ViewFinder.findChildViewById(view, missingId);
            if (flashBtn == null) break lookup;
            missingId = R.id.lock_screen;
            final MaterialButton lockScreenBtn = (MaterialButton) ViewFinder.findChildViewById(view, missingId);
            if (lockScreenBtn == null) break lookup;
            missingId = R.id.logout;
            // The logout view is only checked for presence; it is not passed to the binding.
            if ((MaterialTextView) ViewFinder.findChildViewById(view, missingId) == null) break lookup;
            missingId = R.id.low_light_btn;
            final MaterialButton lowLightBtn = (MaterialButton) ViewFinder.findChildViewById(view, missingId);
            if (lowLightBtn == null) break lookup;
            missingId = R.id.mainGrid;
            final View gridView = ViewFinder.findChildViewById(view, missingId);
            if (gridView == null) break lookup;
            final AutoGridLayout mainGrid = (AutoGridLayout) gridView;
            // The grid is wrapped in its own binding, passed as both root and grid.
            final GridHolderBinding gridHolder = new GridHolderBinding(mainGrid, mainGrid, 16);
            missingId = R.id.motion_detected;
            final AppCompatImageView motionDetected = (AppCompatImageView) ViewFinder.findChildViewById(view, missingId);
            if (motionDetected == null) break lookup;
            missingId = R.id.motionDetectionStatus;
            final MaterialTextView motionDetectionStatus = (MaterialTextView) ViewFinder.findChildViewById(view, missingId);
            if (motionDetectionStatus == null) break lookup;
            missingId = R.id.motion_zones_action_bar;
            final RelativeLayout motionZonesActionBar = (RelativeLayout) ViewFinder.findChildViewById(view, missingId);
            if (motionZonesActionBar == null) break lookup;
            missingId = R.id.nav_view;
            final NavigationView navView = (NavigationView) ViewFinder.findChildViewById(view, missingId);
            if (navView == null) break lookup;
            missingId = R.id.record_status;
            final MaterialTextView recordStatus = (MaterialTextView) ViewFinder.findChildViewById(view, missingId);
            if (recordStatus == null) break lookup;
            missingId = R.id.surfaceView;
            final MySurfaceView surface = (MySurfaceView) ViewFinder.findChildViewById(view, missingId);
            if (surface == null) break lookup;
            missingId = R.id.switch_cam_btn;
            final MaterialButton switchCamBtn = (MaterialButton) ViewFinder.findChildViewById(view, missingId);
            if (switchCamBtn == null) break lookup;
            missingId = R.id.toolbar;
            final MaterialToolbar toolbarView = (MaterialToolbar) ViewFinder.findChildViewById(view, missingId);
            if (toolbarView == null) break lookup;
            missingId = R.id.txtStatus;
            final MaterialTextView txtStatus = (MaterialTextView) ViewFinder.findChildViewById(view, missingId);
            if (txtStatus == null) break lookup;
            bound = new ActivityBinding(drawerLayout, armBtn, backBtn, connectionStatus, controlPanel, doneBtn,
                    drawerLayout, flashBtn, lockScreenBtn, lowLightBtn, gridHolder, motionDetected,
                    motionDetectionStatus, motionZonesActionBar, navView, recordStatus, surface, switchCamBtn,
                    toolbarView, txtStatus);
        }
        if (bound == null) {
            final String resourceName = view.getResources().getResourceName(missingId);
            // A missing view fails fast with its resource name instead of a null error later on.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = bound;

        // Keeps the screen on while the activity is visible; onPause turns this off and onResume
        // turns it back on.
        binding.drawerLayout.setKeepScreenOn(true);

        setContentView(binding.rootView);
        binding.backButton.setVisibility(View.INVISIBLE);

        // let's check here if we can load the openCV library successfully
        try {
            // Loads the native library before any camera setup; the opencvLoaded flag it sets is
            // checked by onBackPressed, onPause, onResume and onDestroy, which do their own short
            // path without it.
            nu.pattern.OpenCV.loadLocally();
            opencvLoaded = true;
        } catch (UnsatisfiedLinkError unsatisfiedLinkError) {
            opencvLoaded = false;
            unsatisfiedLinkError.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(unsatisfiedLinkError);
        }

        // show error page and exit the activity.
        if (!opencvLoaded) {
            binding.systemStatusText.setVisibility(View.INVISIBLE);
            binding.armStatusView.setVisibility(View.INVISIBLE);
            final AlertDialogBuilder builder =
                    new AlertDialogBuilder(CameraActivity.this)
                            .setTitle("ERROR: 1330");
            builder.params.message = "Failed to load a required module. Please, try to reinstall this app from Google Play and if the issue persists contact us at support@helpdesk.example";
            builder.setPositiveButton("EXIT", new DialogClickAction(8));
            builder.params.onDismissListener = new DismissListener(CameraActivity.this, 0);
            errorDialog = builder.create();
            errorDialog.show();
            return;
        }

        executor.execute(new CameraTaskRunnable(this, 3));

        surfaceView = binding.surfaceView;

        // bind AutoGridLayout to the main grid.
        zoneGrid = (AutoGridLayout) binding.gridHolder.mainGrid;
        zoneGrid.setVisibility(View.INVISIBLE);

        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);

        // setup navigation drawer helper.
        drawerToggle = new ActionBarDrawerToggle(this, binding.drawerLayout, binding.toolbar, R.string.app_name, R.string.app_name);
        drawerToggle.syncState();

        statusText = binding.systemStatusText;
        statusText.setText("SYSTEM DISARMED");
        statusText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
        statusText.setVisibility(View.VISIBLE);

        // status text
        armStatusText = binding.armStatusView;
        // hide connection status view.
        binding.connectionStatus.setVisibility(View.INVISIBLE);

        binding.drawerLayout.addDrawerListener(drawerToggle);
        // Runs on the UI thread once the drawer is attached, after onCreate has returned.
        binding.drawerLayout.post(new CameraTaskRunnable(this, 4));

        binding.navView.bringToFront();
        binding.navView.setNavigationItemSelectedListener(new CameraNavigationHandler(this, 0));

        // A signed-out user goes to the login screen and the rest of setup is skipped.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            // redirect user to LoginActivity!
            startActivity(new Intent(getBaseContext(), LoginActivity.class));
            supportFinishAfterTransition();
            return;
        }

        // placeholder user name and email in the drawer header
        ((MaterialTextView) binding.navView.getHeaderView(0)
                .findViewById(R.id.name)).setText("...");
        ((MaterialTextView) binding.navView.getHeaderView(0)
                .findViewById(R.id.email)).setText("...");

        if (executor.isShutdown() || executor.isTerminated()) {
            return;
        }
        executor.execute(new CameraTaskRunnable(this, 5));

        final Uri photoUri = FirebaseAuth.getInstance().getCurrentUser().getPhotoUrl();
        // Loaded only when the account has a photo and the activity is not finishing, since Glide
        // rejects a destroyed activity.
        if (photoUri != null && !isFinishing()) {
            Glide.with(CameraActivity.this)
                    .asBitmap().load(photoUri)
                    .placeholder(R.drawable.logo).skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .transform(new RoundedCornersTransformation((int) AppUtils2.dpToPx(100.0f, getApplicationContext())),
                            new CenterCrop())
                    .override(
                            (int) AppUtils2.dpToPx(50.0f, getApplicationContext()),
                            (int) AppUtils2.dpToPx(50.0f, getApplicationContext()))
                    .set(HttpGlideUrlLoader.TIMEOUT, 60000)
                    .into((ImageView) binding.navView.getHeaderView(0).findViewById(R.id.profile_image));
        }

        if (executor.isShutdown() || executor.isTerminated()) {
            return;
        }
        executor.execute(new CameraTaskRunnable(this, 6));

        // refresh the permissions...
        AppFlags.refresh(getApplicationContext());
        // ask for required permissions.
        if (!AppFlags.cameraPermissionGranted) {
            final AlertDialogBuilder builder = new AlertDialogBuilder(CameraActivity.this);
            builder.setTitle("PERMISSIONS REQUIRED");
            builder.params.message = "Permission to the \"Camera\" and \"Microphone\" is required for the app to work as expected.";
            builder.params.cancelable = false;
            builder.setPositiveButton("GOT IT", new PermissionButtonListener(CameraActivity.this, 0));
            builder.show();
        } else {
            final Intent intent = new Intent(this, VideoManagerService.class);
            // Binding gives this activity the service object, and starting it keeps the service
            // alive apart from the binding; from O on it must be a foreground start, so the
            // service has to call startForeground soon after.
            bindService(intent, this, Context.BIND_AUTO_CREATE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }

            // Missing audio permission does not stop the camera; the user can grant it or cancel.
            if (!AppFlags.audioPermissionGranted) {
                final AlertDialogBuilder builder = new AlertDialogBuilder(CameraActivity.this);
                builder.setTitle("AUDIO PERMISSION");
                builder.params.message = "Permission is needed to record Audio and to embed Audio in live views.";
                builder.params.cancelable = false;
                builder.setNegativeButton("CANCEL", new DialogClickAction(9));
                builder.setPositiveButton("GRANT", new PermissionButtonListener(CameraActivity.this, 1));
                builder.create();
                builder.show();
            }
        }

        if (!executor.isShutdown() && !executor.isTerminated()) {
            executor.execute(new CameraTaskRunnable(this, 12));
        }

        // The toolbar becomes the action bar only once per instance.
        if (toolbar == null) {
            toolbar = binding.toolbar;
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
        }

        blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.alpha);

        secondaryButton = binding.secondaryButton;
        doneCheckBox = binding.doneCheckBox;
        fullscreenButton = binding.fullscreenButton;
        switchCamButton = binding.switchCamButton;
        lockButton = binding.lockButton;

        armButton = binding.armButton;

        // hide the DONE CHECKBOX!
        doneCheckBox.setVisibility(View.INVISIBLE);

        // Each control gets a CameraControlListener with its own index, which the listener uses to
        // tell the buttons apart.
        doneCheckBox.setOnClickListener(new CameraControlListener(this, 1));

        binding.lockScreenButton.setOnClickListener(new CameraControlListener(this, 2));

        armButton.setOnClickListener(new CameraControlListener(this, 3));
        secondaryButton.setOnClickListener(new CameraControlListener(this, 4));
        switchCamButton.setOnClickListener(new CameraControlListener(this, 5));
        lockButton.setOnClickListener(new CameraControlListener(this, 6));
        fullscreenButton.setOnClickListener(new CameraControlListener(this, 7));

        // Registers for the String events handled in onMessageEvent; onDestroy unregisters, and
        // registering the same object twice throws in EventBus.
        EventBus.getDefault().register(CameraActivity.this);

        if (recordingController != null) {
            recordingController.stopAll();
            recordingController = null;
        }

        // The controller gets the shared EGL context and an ArmStatusHolder wrapping this
        // activity.
        recordingController = new CameraRecordingController(getApplicationContext(), eglBase, new ArmStatusHolder(CameraActivity.this));

        // register battery and power supply receivers
        registerPowerReceivers();

        // The listener runs on every layout pass of the surface, not just the first.
        surfaceView.getViewTreeObserver().addOnGlobalLayoutListener(new CameraLayoutListener(CameraActivity.this));

        // With one stream, only one beep plays at a time.
        soundPool = new SoundPool.Builder()
                .setMaxStreams(1).build();

        // Loading is asynchronous, so a beep asked for before loading is done plays nothing.
        soundIds[0] = soundPool.load(getApplicationContext(), R.raw.beep, 0);
        soundIds[1] = soundPool.load(getApplicationContext(), R.raw.beep_long, 0);

        if (!executor.isShutdown() && !isFinishing()) {
            executor.execute(new CameraTaskRunnable(this, 2));
        }

        // log the start of the detection screen
        final Bundle bundle = new Bundle();
        bundle.putString("event", "Detection_activity_started");
        AppUtils2.logAnalyticsEvent(bundle);
    }

    @Override
    public final void onDestroy() {
        // When the module failed to load nothing else was set up, so only the base class is torn
        // down.
        if (!opencvLoaded) {
            super.onDestroy();
            return;
        }

        // Detection stops while the service is still bound, so streaming and recording can shut
        // down through it.
        stopDetection();

        try {
            final Intent intent = new Intent(this, VideoManagerService.class);
            // unbindService throws if the activity never bound, for example when camera permission
            // was refused; the catch covers that.
            unbindService(CameraActivity.this);
            stopService(intent);
            videoService = null;
        } catch (Exception e) {
            ErrorLogger.log(e, e);
        }

        releaseWakeLockAndTimer();
        // clear all handler callbacks
        alertHandler.removeCallbacksAndMessages(null);
        idleHandler.removeCallbacksAndMessages(null);
        disarmHandler.removeCallbacksAndMessages(null);
        statusHandler.removeCallbacksAndMessages(null);
        powerSaveHandler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacksAndMessages(null);

        EventBus.getDefault().unregister(CameraActivity.this);
        resetPanels();
        destroyed = true;
        unregisterPowerReceivers();

        if (wakeLock != null) {
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            wakeLock = null;
        }

        if (!executor.isShutdown() && !executor.isTerminated()) {
            // shutdown lets queued tasks finish but takes no new ones, which is why later submits
            // check the executor first.
            executor.shutdown();
        }

        if (promptDialog != null) {
            promptDialog.dismiss();
            promptDialog.cancel();
            promptDialog = null;
        }

        if (lockScreen != null) {
            lockScreen.cleanUp(true);
            lockScreen = null;
        }

        if (progressDialog != null) {
            progressDialog.cancel();
            progressDialog = null;
        }

        if (recordingController != null) {
            recordingController.stopAll();
        }

        if (viewCache != null) {
            // The static grid string is cleared along with the cache, since it would outlive this
            // instance.
            CameraViewCache.grid = null;
            viewCache.selectedBackground = null;
            viewCache.defaultBackground = null;
            viewCache = null;
        }

        if (motionSensor != null) {
            // Buffered sensor events are flushed before unregistering, then the helper's
            // references are dropped.
            motionSensor.sensorManager.flush(motionSensor);
            motionSensor.sensorManager.unregisterListener(motionSensor);
            motionSensor.sensorManager = null;
            motionSensor.sensor = null;
            motionSensor = null;
        }

        if (errorDialog != null) {
            errorDialog.cancel();
            errorDialog = null;
        }

        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }

        for (int j = 0; j < zoneGrid.getChildCount(); j++) {
            final View j_thView = zoneGrid.getChildAt(j);

            if (j_thView != null) {
                j_thView.setOnClickListener(null);
                j_thView.setOnTouchListener(null);
                j_thView.removeCallbacks(null);
            }
        }

        // remove all views from AutoGridLayout.
        if (zoneGrid != null) {
            zoneGrid.removeAllViews();
            zoneGrid = null;
        }

        if (detectionSession != null) {
            detectionSession.stop();
            detectionSession = null;
        }

        if (secondaryButton != null) {
            secondaryButton.setOnClickListener(null);
        }

        if (switchCamButton != null) {
            switchCamButton.setOnClickListener(null);
        }

        if (fullscreenButton != null) {
            fullscreenButton.setOnClickListener(null);
        }

        if (blockingDialog != null) {
            blockingDialog.setOnKeyListener(null);
            blockingDialog.setOnShowListener(null);
            blockingDialog.cancel();
            blockingDialog = null;
        }

        if (errorDialog != null) {
            errorDialog.setOnKeyListener(null);
            errorDialog.setOnShowListener(null);
            errorDialog.cancel();
            errorDialog = null;
        }

        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }

        if (blinkAnimation != null) {
            blinkAnimation.cancel();
            blinkAnimation = null;
        }

        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }

        if (touchedZones != null) {
            touchedZones.clear();
            touchedZones = null;
        }

        // our cleanup process ends here!
        recordingController = null;
        toolbar = null;
        binding = null;
        armStatusText = null;
        videoService = null;
        audioManager = null;
        statusText = null;
        secondaryButton = null;
        switchCamButton = null;
        fullscreenButton = null;
        doneCheckBox = null;
        surfaceView = null;
        appUpdateManager = null;
        navigationHandler = null;

        // The saved monitoring state is removed, so it does not carry over past this instance.
        Application.instance.getSharedPreferences("DataStorage", Context.MODE_PRIVATE)
                .edit().remove("monitoringState").apply();

        Glide.get(CameraActivity.this).clearMemory();
        super.onDestroy();
    }

    /**
     * calling thread is the UI thread itself.
     *
     * @param instr is the action to perform.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final String instr) {
        // Events are dropped once teardown has begun.
        if (executor.isShutdown() || executor.isTerminated() || isFinishing()) {
            return;
        }

        // Three of the event strings each queue a background task; matching ignores case.
        if (instr.equalsIgnoreCase("cameraStateChangedEvent")) {
            executor.execute(new CameraTaskRunnable(this, 7));
        } else if (instr.equalsIgnoreCase("cameraSettingsUpdatedEvent")) {
            executor.execute(new CameraTaskRunnable(this, 8));
        } else if (instr.equalsIgnoreCase("subscriptionStateChangedEvent")) {
            executor.execute(new CameraTaskRunnable(this, 9));
        } else if (instr.equalsIgnoreCase("userAccountRevokedEvent")) {
            final Bundle bundle = new Bundle();
            bundle.putString("info", "user_account_revoked");
            FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("info", bundle);
            // A revoked account is logged, then the token refresh runs, which signs the user out
            // if no user remains.
            refreshAuthToken();
        }
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {
        final ActionBarDrawerToggle toggle = drawerToggle;
        // The toggle opens or closes the drawer for the home item while its indicator is enabled.
        final boolean handled = item != null && toggle.onOptionsItemSelected(item);
        // Opening the drawer while armed or counting down is undone with a message, so settings
        // cannot change during detection.
        if (handled && (armed || countingDown)) {
            showSnackbar("Please 'Disarm' the system first!");
            binding.drawerLayout.closeDrawers();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();

        // paused is set before the module check so idle and power-saving tasks stop even in the
        // error state.
        paused = true;
        interactive = ((PowerManager) getSystemService(Context.POWER_SERVICE)).isInteractive();

        if (!opencvLoaded) {
            return;
        }

        if (appUpdateManager != null) {
            appUpdateManager.unregisterListener(CameraActivity.this);
        }

        if (videoService != null) {
            // Passing false tells the service the activity is in the background; onResume passes
            // true.
            videoService.applyVideoState(false);
        }

        // The blocking dialog is hidden, with dialogPending recording that it should come back;
        // error dialogs are dropped.
        if (blockingDialog != null && blockingDialog.isShowing()) {
            blockingDialog.dismiss();
            dialogPending = true;
        }

        if (errorDialog != null && errorDialog.isShowing()) {
            errorDialog.dismiss();
            errorDialog = null;
        }

        binding.drawerLayout.setKeepScreenOn(false);
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Re-syncs the drawer indicator after state restore; null when onCreate returned early.
        if (drawerToggle != null) {
            drawerToggle.syncState();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission flags are read again before the request code is checked.
        AppFlags.refresh(getApplicationContext());

        // 106 is the camera request: when granted, the service is bound and started as in
        // onCreate; 107 is the audio request, which only reports a denial.
        if (requestCode == 106) {
            if (AppFlags.cameraPermissionGranted) {
                final Intent intent = new Intent(this, VideoManagerService.class);
                bindService(intent, this, Context.BIND_AUTO_CREATE);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(intent);
                } else {
                    startService(intent);
                }

                runOnUiThread(new CameraTaskRunnable(this, 20));
            } else {
                showSnackbar("Failed to Open camera! Please grant permission");
            }
        } else if (requestCode == 107 && !AppFlags.audioPermissionGranted) {
            showSnackbar("Audio Disabled! Permission denied.");
        }
        if (recordingController != null) {
            // The controller reschedules its recording task after every permission result, granted
            // or not.
            recordingController.scheduleRecordingTask();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        final Bundle bundle = new Bundle();
        bundle.putString("info", "camera_activity_restarted");
        AppUtils2.logAnalyticsEvent(bundle);
    }

    @Override
    public final void onResume() {
        super.onResume();
        inForeground = true;
        paused = false;
        interactive = ((PowerManager) getSystemService(Context.POWER_SERVICE)).isInteractive();

        // A resume cancels any pending end-of-disarm step.
        disarmHandler.removeCallbacksAndMessages(null);

        // In the error state the error dialog is shown again, as onPause may have dismissed it.
        if (!opencvLoaded) {
            if (errorDialog != null) {
                errorDialog.show();
            }
            return;
        }

        if (!executor.isShutdown() && !executor.isTerminated()) {
            executor.execute(new CameraTaskRunnable(this, 0));
        }

        if (!FirebaseMessaging.getInstance().isAutoInitEnabled()) {
            FirebaseMessaging.getInstance().setAutoInitEnabled(true);
            AppUtils.fetchMessagingToken();
        }

        // refresh the permission flags.
        AppFlags.refresh(getApplicationContext());

        // Any lock screen left from before is removed on return.
        if (lockScreen != null) {
            lockScreen.cleanUp(false);
            lockScreen = null;
        }

        if (videoService != null) {
            videoService.applyVideoState(true);
        }

        if (appUpdateManager != null) {
            appUpdateManager.registerListener(CameraActivity.this);
        }

        binding.drawerLayout.setKeepScreenOn(true);

        // The wake lock lasts at most seven days (604800000 ms) and is only acquired if none is
        // held by this instance.
        if (wakeLock == null) {
            final PowerManager pm = (PowerManager) getApplicationContext().getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "camapp:monitoring");
            wakeLock.acquire(7 * 24 * 60 * 60 * 1000L);
        }

        if (wakeLockReleased) {
            wakeLockReleased = false;

            // Example: a 30 s countdown cut short with 12 s left starts again at 30 s. The timer
            // is checked again under the lock because other threads can clear it.
            if (countingDown && !armed && countdownTimer != null) {
                synchronized (this) {
                    if (countdownTimer != null) {
                        countdownRemaining = countdownSeconds;
                        countdownTimer.cancel();
                        countdownTimer.start();
                    }
                }
            }
        }

        // The hidden dialog comes back only if the system did not arm meanwhile; the pending flag
        // is cleared either way.
        if (blockingDialog != null && dialogPending) {
            if (!armed) {
                blockingDialog.show();
            }
            dialogPending = false;
        }

        // A fresh idle period starts on every resume.
        resetIdleTimer();
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // retrieve the service,
        final VideoManagerService service = ((LocalBinder) binder).service;
        videoService = service;
        final MySurfaceView view = surfaceView;
        final EglBase sharedEglBase = this.eglBase;
        final CameraRecordingController controller = recordingController;

        /**
         * setup the service with necessary data.
         */
        if (service.executor.isShutdown() || service.executor.isTerminated())
            return;

        // initialize the video service variables.
        service.eglBase = sharedEglBase; // EGLBase
        service.context = service.getApplicationContext();
        service.mediaProvider = controller;
        service.cameraActivity = CameraActivity.this;
        service.networkReceiver = new NetworkStateReceiver(service);

        // Camera flags are reset for the new connection, and focus starts as FOCUSED.
        VideoManagerService.cameraOpen = false;
        VideoManagerService.partialConnection = false;
        VideoManagerService.cameraBusy = false;
        VideoManagerService.focusState.set(FocusState.FOCUSED);

        // The camera is up again, so a pending offline notice for it is dropped.
        WorkManager.getInstance(service.getApplicationContext()).cancelUniqueWork("update_camera_status");

        MyFirebaseMessagingService.activeService = service;
        service.localPreview = view;
        // setup the surface view,
        view.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
        service.localPreview.setMirror(AppUtils2.isLandscapeDevice(service.getApplicationContext()));
        // initialize the surface view with the shared EGL context
        service.localPreview.init(sharedEglBase.getEglBaseContext(), null);

        if (service.executor.isTerminated() || service.executor.isShutdown())
            return;

        // Setup ends with a ServiceActionTask queued on the service's own executor.
        service.executor.execute(new ServiceActionTask(service, 1));
    }

    @Override
    public final void onStart() {
        super.onStart();

        // The local events menu item is hidden when storage type is 1.
        binding.navView.getMenu().findItem(R.id.nav_local_events).setVisible(AppUtils2.getStorageType() != 1);

        // Without a billing connection a new one is opened; onStop always closes it, so each start
        // opens a new one. Otherwise the update manager is created once and the update state
        // refreshed.
        if (!billingStarted && billingConnection == null) {
            navigationHandler = new CameraNavigationHandler(this, 1);
            final CameraNavigationHandler handler = new CameraNavigationHandler(CameraActivity.this, 2);

            billingConnection = new BillingConnection(true, CameraActivity.this, handler);
            billingConnection.connect(new ArmStatusHolder(CameraActivity.this));

        } else {
            if (appUpdateManager == null) {
                appUpdateManager = AppUpdateManagerFactory.create(this);
                appUpdateManager.registerListener(this);
            }

            CompoundButtonDrawableCompat.refreshUpdateState(CameraActivity.this, appUpdateManager);
        }

        // The accelerometer helper is created only when the pause-on-movement preference (default
        // true) is on.
        if (motionSensor == null && PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("pauseDetectionOnMoving", true)) {
            motionSensor = new MotionSensorHelper(getApplicationContext());
        }

        if (!executor.isShutdown() && !executor.isTerminated()) {
            executor.execute(new CameraTaskRunnable(this, 1));
        }
    }

    @Override
    public final void onStateUpdate(InstallState state) {
        // The install state is handled on the UI thread through a DeferredTask.
        runOnUiThread(new DeferredTask(5, CameraActivity.this, state));
    }

    @Override
    public final void onStop() {
        super.onStop();
        billingStarted = false;
        // The billing connection is closed and dropped on every stop.
        if (billingConnection != null) {
            billingConnection.disconnect();
            billingConnection = null;
        }
    }

    @Override
    public final void onUserLeaveHint() {
        super.onUserLeaveHint();
        inForeground = false;
        // Leaving through Home releases the wake lock and cancels any countdown; onResume restarts
        // the countdown from its full length.
        releaseWakeLockAndTimer();
    }

    /**
     * toggles the LED flash; unavailable on the front camera.
     */
    public final void toggleFlash() {
        // Checks run in order: finishing, no flash on the device, front camera, then no bound
        // service; each returns without changing anything.
        if (isFinishing()) {
            return;
        }

        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            showSnackbar(getString(R.string.no_flash_camera_available));
            return;
        }

        if (VideoManagerService.frontCamera) {
            showSnackbar("LED flash is unavailable");
            return;
        }

        if (videoService == null) {
            return;
        }

        flashChanging = true;
        // Example: flashState 2 gives enable true and mode 1; flashState 1 gives enable false and
        // mode 2.
        final boolean enable = (flashState != 1);

        final CaptureConfig appState = CameraRecordingController.state;
        if (appState != null) {
            appState.mode = enable ? 1 : 2;
        }

        videoService.setFlash(null, enable);
    }

    /**
     * Toggles night vision. A request within 300 ms of lastCameraSwitchTime is ignored. Otherwise
     * the night mode opposite to nightModeEnabled is requested.
     */
    public final void switchCamera() {
        /**
         * block the call if another thread is working on the same resource.
         */
        synchronized (this) {
            if (isFinishing()) {
                return;
            }

            if (videoService != null) {
                if ((System.currentTimeMillis() - lastCameraSwitchTime) <= 300) {
                    return;
                }
                // The service gets the opposite of the current night mode, then refreshed stats.
                videoService.setNightMode(null, !nightModeEnabled);
                refreshVideoService();
            }
        }
    }

    public final synchronized void unregisterPowerReceivers() {
        // A receiver that is not registered makes unregisterReceiver throw; the error is logged
        // and both fields are still cleared so registerPowerReceivers can register again.
        try {
            if (batteryReceiver != null) {
                unregisterReceiver(batteryReceiver);
            }
            if (powerReceiver != null) {
                unregisterReceiver(powerReceiver);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e2);
        }
        batteryReceiver = null;
        powerReceiver = null;
    }

    public final void vibrate() {
        final Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // From O on a VibrationEffect from PlatformCompat is used; older versions vibrate for 10
        // ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(PlatformCompat.longVibration());
        } else {
            vibrator.vibrate(10L);
        }
    }

    @Override
    public final void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every activity started from here, including the login redirect, uses the slide-in
        // animation.
        overridePendingTransition(R.anim.from_right_in, R.anim.from_right_out);
    }

    /**
     * runs the panel reset on the UI thread.
     */
    public final void resetPanels() {
        // Callable from executor threads; on the main thread the task runs before this returns.
        runOnUiThread(new CameraTaskRunnable(this, 13));
    }

    /**
     * runs on the UI thread.
     */
    public final void updateStatusText() {
        runOnUiThread(new CameraTaskRunnable(this, 22));
    }

    /**
     * runs on the UI thread.
     */
    public final void updateCameraState() {
        runOnUiThread(new CameraTaskRunnable(this, 21));
    }

    /**
     * Called when a connection to the Service has been lost.  This typically
     * happens when the process hosting the service has crashed or been killed.
     * This does <em>not</em> remove the ServiceConnection itself -- this
     * binding to the service will remain active, and you will receive a call
     * to {@link #onServiceConnected} when the Service is next running.
     *
     * @param name The concrete component name of the service whose
     *             connection has been lost.
     */
    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Only the reference is cleared; methods that check videoService skip the service until
        // onServiceConnected sets it again.
        videoService = null;
    }
}
