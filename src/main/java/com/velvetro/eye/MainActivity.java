/*
 * Runs the viewer home screen, which shows a thread-shared, synchronized list of camera rows in a
 * RecyclerView. The rows are merged from stored records and from the server's list, then updated
 * from signaling callbacks (battery, preview frames, online, offline, timeout) and from EventBus
 * messages. Background work runs on a cached pool, a fixed pool of ten and one scheduled thread,
 * and UI changes return to the main thread through runOnUiThread or main-looper handlers. onCreate
 * builds the views and starts the first tasks, onStart reloads cameras and starts a connection
 * task when none exists, onStop posts a delayed task, and onDestroy shuts the executors and clears
 * handlers, dialogs and views.
 */
package com.velvetro.eye;




import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textview.MaterialTextView;
import androidx.appcompat.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.velvetro.eye.camera_signaling.CameraUpdateEvent;
import com.velvetro.eye.stream.SignalingService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.core.MainActivityTask;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import app.core.ClickAction;
import app.core.CameraItem;
import app.core.MainNavListener;
import app.core.CameraSettings2;
import app.core.ButtonListener;
import app.core.MainActivityAction;
import app.core.AppFlags;
import app.core.ErrorLogger;
import app.core.CameraActionTask;
import app.core.MainActivityBase;
import app.core.UpgradePremiumFragment;
import app.core.RoundedCornersTransformation;
import app.core.ShowBillingMessageRunnable;
import app.core.BillingUtils;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import app.core.ActivityCancelListener;
import app.core.ActivityTarget;
import com.bumptech.glide.RequestBuilder;
import app.core.CameraListAdapter;
import app.core.AppUtils;
import app.core.CodeUtils;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import app.core.ViewerConnection;
import app.core.BaseActivity;
import app.core.MultiCallback;
import app.core.DrawerToggleHelper;
import app.core.TaskRunner2;
import app.core.RtcConnection;
import app.core.ResultHandler2;
import app.core.ShowCameraUrlTask;
import app.core.ShowNotificationTask;
import app.core.ActivityClickListener;
import app.core.DialogAction;
import app.core.AppUtils2;
import app.core.BillingConnection;
import app.core.OverlaySequence;
import app.core.AlertDialogBuilder;

public class MainActivity extends BaseActivity implements MainActivityBase, ActivityTarget, InstallStateUpdatedListener {
  public static final int UNUSED_FLAG = 0;
  /**
   * Every handler is bound to the main looper, so whatever is posted to it runs on the UI thread.
   * onDestroy removes the callbacks of all seven, so no delayed task runs after the activity is
   * gone.
   */
  public final Handler createHandler = new Handler(Looper.getMainLooper());
  public final Handler retryHandler = new Handler(Looper.getMainLooper());
  public final Handler leaveAppHandler = new Handler(Looper.getMainLooper());
  public final Handler permissionHandler = new Handler(Looper.getMainLooper());
  public final Handler cleanupHandler = new Handler(Looper.getMainLooper());
  public final Handler stopHandler = new Handler(Looper.getMainLooper());
  public final Handler dialogHandler = new Handler(Looper.getMainLooper());
  /**
   * The wrapper makes single calls thread-safe, but iterating still needs the list's own monitor.
   * Each loop over it in this class is inside synchronized (cameras).
   */
  public final List<CameraItem> cameras = Collections.synchronizedList(new ArrayList<CameraItem>());
  public final ExecutorService cachedExecutor = Executors.newCachedThreadPool();
  /**
   * Unlike the other two executors, this pool is stopped with shutdown() rather than shutdownNow()
   * in onDestroy. The refresh task queued at the start of onDestroy therefore still runs.
   */
  public final ExecutorService workerExecutor = Executors.newFixedThreadPool(10);
  /**
   * A single thread that runs the periodic task scheduled at the end of onCreate.
   */
  public final ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
  public final ReentrantLock cameraLock = new ReentrantLock();
  public RecyclerView recyclerView;
  public TextView connectionStatusText;
  public MaterialTextView statusView;
  public DrawerLayout drawerLayout;
  public BottomNavigationView bottomNavigationView;
  public NavigationView navigationView;
  public MainNavListener binding;
  public BillingConnection monitorTask;
  public UpgradePremiumFragment upgradeProDialog;
  public AppCompatImageButton notificationButton;
  public CameraListAdapter cameraAdapter;
  public DrawerToggleHelper drawerToggle;
  public ProgressDialog progressDialog;
  public Snackbar leaveAppSnackbar = null;
  /**
   * Set in onPause and cleared in onResume and again in onStart, so background tasks can tell
   * whether the screen is in front.
   */
  public boolean paused = false;
  /**
   * Marks the first back press of a double-press exit. While it is true, the next back press
   * finishes the activity.
   */
  public boolean leaveAppPressed = false;
  public boolean freeUser = false;
  public AppUpdateManager appUpdateManager = null;
  public AlertDialog signOutDialog = null;
  public AlertDialog sessionDialog = null;
  public TextView addCameraView = null;
  /**
   * Null until a connection object is set up. onStart queues the task that creates it only while
   * this is null, and every caller checks for null first.
   */
  public ViewerConnection cameraRepository = null;
  /**
   * While non-null, shouldShowInstructions returns true. onDestroy cancels its current item and
   * empties its pending queue.
   */
  public OverlaySequence cameraSession = null;
  public boolean instructionsShown = false;

  /**
   * The formatters are created per call because SimpleDateFormat is not thread-safe, and this runs
   * from worker threads via showPreviewImage. Both fields come from one Date, so the date and time
   * always agree.
   */
  public static void stampCameraTimes(CameraItem camera) {
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    Date date = new Date();
    camera.title = timeFormat.format(date);
    camera.subtitle = dateFormat.format(date);
  }

  /**
   * Linear search that returns the first row whose id matches ignoring case, so "Cam1" finds
   * "cam1". Null entries are skipped, and a null id or no match gives null.
   */
  public final CameraItem findCamera(String cameraId) {
    if (cameras != null && cameraId != null) {
      synchronized (cameras) {
        for(Object camera : cameras) {
          if (camera != null && ((CameraItem) camera).cameraId.equalsIgnoreCase(cameraId)) {
            return (CameraItem) camera;
          }
        }
      }
    }

    return null;
  }

  /**
   * Runs off the UI thread. It stores the battery on the first matching row and posts action 1 for
   * that row to the UI thread. The loop stops as soon as the activity starts finishing, so no UI
   * task is queued for a dying screen.
   */
  public final void onBatteryInformation(BatteryInformation battery, String cameraId) {
    if (cameraId != null) {
      if (!isFinishing()) {
        synchronized (cameras) {
          for(Object camera : cameras) {
            if (isFinishing()) {
              return;
            }
            if (camera != null && ((CameraItem) camera).cameraId.equalsIgnoreCase(cameraId)) {
              ((CameraItem) camera).battery = battery;
              runOnUiThread(new MainActivityAction(this, (CameraItem) camera, 1));
              break;
            }
          }
        }

      }
    }
  }

  /**
   * The reconnect is always requested first. The UI task is posted only when the status text
   * already shows something non-blank, so an empty status label stays untouched.
   */
  public final void reconnectStream() {
    if (cameraRepository != null) {
      cameraRepository.scheduleReconnect(null);
    }

    if (!isFinishing()) {
      if (connectionStatusText != null && connectionStatusText.getText().toString().trim().length() > 0) {
        runOnUiThread(new MainActivityTask(this, 29));
      }
    }
  }

  /**
   * Executing on a shut-down executor throws RejectedExecutionException, so the pool state is
   * checked first. The flag is passed through to the task unchanged.
   */
  public final void refreshCameras(boolean restart) {
    if (!workerExecutor.isShutdown() && !workerExecutor.isTerminated()) {
      workerExecutor.execute(new ShowNotificationTask(this, restart, 1));
    }
  }

  /**
   * Merges the stored camera records into the list without removing anything. A record whose id is
   * already listed only updates that row's active flag. Otherwise a new row is built from the
   * record. Records lacking an id or a name are skipped.
   */
  public final void loadCameras() {
    synchronized (cameras) {
      List cameraList = AppUtils.getAllCameras(getApplicationContext());

      for (Object o : cameraList) {
        CameraSettings2 cam = (CameraSettings2) o;
        if (cam != null && cam.cameraId != null && cam.cameraName != null) {
          boolean added = false;

          for (Object camera : cameras) {
            if (cam.cameraId.equalsIgnoreCase(((CameraItem) camera).cameraId)) {
              ((CameraItem) camera).setActive(cam.cameraStatus == 1);
              added = true;
              break;
            }
          }

          if (!added) {
            // The status string is derived from cameraStatus: a record with status 1 gives
            // "active", and any other value, for example 2, gives "inactive" with
            // setActive(false).
            CameraItem camera = new CameraItem(cam.cameraStatus == 1 ? "active" : "inactive", cam.cameraId, cam.cameraName, cam.cameraOwner);
            if (cam.lastPreviewImg != null && cam.lastPreviewImg.length() > 0) {
              // The stored preview is Base64 text, decoded with flags 0, the default alphabet. An
              // empty string leaves the row with no thumbnail instead of an empty array.
              camera.thumbnail = Base64.decode(cam.lastPreviewImg, 0);
            } else {
              camera.thumbnail = null;
            }

            camera.setActive(cam.cameraStatus == 1);
            camera.version = AppUtils.getCameraApiLevel(getApplicationContext(), cam.cameraId);
            camera.ledEnabled = cam.cameraEnabled;
            cameras.add(camera);
          }
        }
      }

      // Called while the lock is still held. It only posts to the UI thread, so the lock is not
      // kept for the redraw.
      notifyCameraListChanged(true);
    }
  }

  public final void onPeerStateChanged(String cameraId) {
    if (!cachedExecutor.isShutdown() && !cachedExecutor.isTerminated()) {
      cachedExecutor.execute(new ShowBillingMessageRunnable(this, cameraId, 1));
    }
  }

  /**
   * Takes a frame on a worker thread, sets it as the row's thumbnail and persists it as Base64. It
   * then stamps the row's time fields and posts a UI task with the row's position. Null or empty
   * frames are ignored, and any exception is logged and swallowed so the caller's thread keeps
   * running.
   */
  public final void showPreviewImage(String cameraId, byte[] frame) {
    try {
      if (frame != null && frame.length > 0 && cameraId != null) {
        synchronized (cameras) {
          // Counts only non-null rows ahead of the match. If the match is the third non-null row,
          // position is 2.
          int position = 0;

          for (Object camera : cameras) {
            if (camera != null) {
              if (isFinishing()) {
                return;
              }

              if (((CameraItem) camera).cameraId.equalsIgnoreCase(cameraId)) {
                ((CameraItem) camera).thumbnail = frame;
                String thumb = Base64.encodeToString(frame, 0);
                AppUtils.updateCameraStringField(getApplicationContext(), cameraId, thumb);
                stampCameraTimes((CameraItem) camera);
                runOnUiThread(new CameraActionTask(this, position, 1));
                break;
              }

              ++position;
            }
          }
        }

      }
    } catch (Exception e) {
      ErrorLogger.log(e, e);
    }
  }

  /**
   * The menu item and header label must exist in the drawer layout. Header view 0 is assumed to
   * hold R.id.subscription, or the cast call fails.
   */
  public final void setFreeUserUi() {
    freeUser = false;
    if (!isFinishing()) {
      if (navigationView != null) {
        navigationView.getMenu().findItem(R.id.nav_upgrade).setTitle(getString(R.string.upgrade_pro_title));
        ((MaterialTextView) navigationView.getHeaderView(0).findViewById(R.id.subscription)).setText("FREE USER");
      }
    }
  }

  public final void setPremiumUserUi() {
    freeUser = true;
    if (!isFinishing()) {
      if (navigationView != null) {
        navigationView.getMenu().findItem(R.id.nav_upgrade).setTitle("Manage Subscription");
        ((MaterialTextView) navigationView.getHeaderView(0).findViewById(R.id.subscription)).setText("PREMIUM USER");
      }
    }
  }

  /**
   * Keeps one upgrade dialog at most. A new one is created only when none exists or the previous
   * fragment is no longer added, and the old instance releases its resources first.
   */
  public final void showUpgradeDialog() {
    if (upgradeProDialog == null || !upgradeProDialog.isAdded()) {
      if (upgradeProDialog != null) {
        upgradeProDialog.releaseResources();
        upgradeProDialog = null;
      }

      upgradeProDialog = new UpgradePremiumFragment();
      upgradeProDialog.show(getSupportFragmentManager(), "upgrade_pro_dialog");
      upgradeProDialog.setCancelable(true);
      // Right after show() the fragment transaction may not have run yet, so the dialog object can
      // still be null. Cancelability is then set only on the fragment.
      if (upgradeProDialog.getDialog() != null) {
        upgradeProDialog.getDialog().setCancelable(true);
      }

    }
  }

  /**
   * Confirmation dialog that builds its params directly on the builder. CONTINUE hands off to the
   * activity listener with code 1, while CANCEL and back-cancel use their own actions.
   */
  public final void showSwitchToCameraDialog() {
    AlertDialogBuilder builder = new AlertDialogBuilder(this);
    builder.setTitle("Switch To Camera");
    builder.params.iconId = R.drawable.ic_baseline_swap;
    builder.params.message = "Use this device as a " + '\"' + "Camera" + '\"' + " to Film and Monitor";
    builder.setPositiveButton("CONTINUE", new ActivityClickListener(this, 1));
    builder.setNegativeButton("CANCEL", new ButtonListener(2));
    builder.params.onCancelListener = new DialogAction(1);
    builder.show();
  }

  @Override
  public final void finish() {
    super.finish();
    // The transition override must come right after finish() to affect this exit. It slides from
    // the left, the mirror of the right-side slide used in startActivity.
    overridePendingTransition(R.anim.from_left_in, R.anim.from_left_out);
  }

  /**
   * The signaling server reports the camera offline: its link is dropped and its row shows it.
   */
  public final void handleCameraOffline(String cameraId) {
    CameraItem camera = findCamera(cameraId);
    if (camera != null && !isFinishing()) {
      camera.reachable = false;
      camera.streaming = false;
      // All flags are reset before the UI task is queued, so the redraw sees the offline state.
      // The task receives the whole list as well as the row.
      camera.resetState(false);
      runOnUiThread(new ShowCameraUrlTask(this, camera, cameras, 15));
    }
  }

  /**
   * No link came up within the connection's time limit: a pending wake-up fails.
   */
  public final void onCameraTimedOut(String cameraId) {
    CameraItem camera = findCamera(cameraId);
    if (camera != null && !isFinishing()) {
      camera.reachable = false;
      runOnUiThread(new MainActivityAction(this, camera, 2));
    }
  }

  /**
   * Called shortly after the camera's data channel opened: the camera is online for this viewer.
   */
  public final void closeDialog(String cameraId) {
    CameraItem camera = findCamera(cameraId);
    if (camera != null && !isFinishing()) {
      camera.reachable = true;
      camera.online = true;
      camera.connected = true;
      camera.accessible = true;
      camera.previewEnabled = true;
      runOnUiThread(new MainActivityAction(this, camera, 1));
      if (cameraRepository != null) {
        // Asks for a fresh preview only after the row is marked reachable, online, connected and
        // accessible.
        cameraRepository.reportPreviewImage(cameraId);
      }
    }
  }

  /**
   * The stored cameras come first, with their last pictures; the server's list is authoritative:
   * cameras it no longer names leave the list and the store, and each listed camera is added or
   * updated and a link to it is made. An empty list also empties the store and leaves the "add a
   * camera" view.
   */
  @Override
  public final void onCamerasLoaded(List loaded) {
    if (isFinishing()) {
      return;
    }
    // An empty server list deletes every stored record, posts the UI task with code 10 and skips
    // the merge entirely.
    if (loaded.isEmpty()) {
      for (Object o : AppUtils.getAllCameras(getApplicationContext())) {
        AppUtils.deleteCameraRecord(getApplicationContext(), ((CameraSettings2) o).cameraId);
      }
      runOnUiThread(new MainActivityTask(this, 10));
      return;
    }
    // Stored rows are merged in first, so pruning below compares the full local set against the
    // server list.
    loadCameras();
    synchronized (cameras) {
      // Removal goes through the iterator, because removing from the list inside a for-each would
      // throw ConcurrentModificationException. Example: rows {A, B} against a server list {a, C}:
      // B is removed from the list and the store, and A takes the name, owner and enabled flag of
      // a.
      for (java.util.Iterator<CameraItem> it = cameras.iterator(); it.hasNext(); ) {
        CameraItem listed = it.next();
        CameraItem match = null;
        for (Object o : loaded) {
          if (((CameraItem) o).cameraId.equalsIgnoreCase(listed.cameraId)) {
            match = (CameraItem) o;
            break;
          }
        }
        if (match == null) {
          it.remove();
          AppUtils.deleteCameraRecord(getApplicationContext(), listed.cameraId);
        } else {
          listed.name = match.name;
          listed.ownerEmail = match.ownerEmail;
          listed.setActive(match.enabled);
        }
      }
    }
    // Runs outside the lock and on the calling thread, not posted. Each server entry, including
    // ones that were just matched, goes through action 0. In the example above that is a and C.
    for (Object o : loaded) {
      new MainActivityAction(this, (CameraItem) o, 0).run();
    }
  }

  /**
   * A downloaded update offers a restart; a failed one sends the user to the store.
   */
  @Override
  public final void showInstallState(InstallState state) {
    // Install states are ignored once the update manager has been dropped in onDestroy.
    if (isFinishing() || appUpdateManager == null) {
      return;
    }
    if (state.installStatus() == InstallStatus.DOWNLOADED) {
      // An indefinite snackbar stays until the user acts. It is anchored to the bottom navigation
      // so it sits above the bar. States other than DOWNLOADED and FAILED show nothing.
      Snackbar bar = Snackbar.make(findViewById(android.R.id.content), "An update has just been downloaded!", Snackbar.LENGTH_INDEFINITE);
      bar.setAction("RESTART", new ClickAction(this, 1));
      bar.setAnchorView(bottomNavigationView);
      bar.show();
    } else if (state.installStatus() == InstallStatus.FAILED) {
      AppUtils2.showSnackbar("In-app update failed! Update directly from the play store", this, bottomNavigationView);
    }
  }

  /**
   * Used on every onStart and after the permission result with request code 100.
   */
  public final void reloadCameras() {
    if (!cachedExecutor.isShutdown() && !cachedExecutor.isTerminated()) {
      cachedExecutor.execute(new MainActivityTask(this, 14));
    }
  }

  /**
   * An index of -1 or an empty list does nothing. The list is read under its lock, and the action
   * runs on the cached pool. An index past the end throws inside the try and is only logged.
   */
  public final void openCamera(int index) {
    try {
      synchronized (cameras) {
        if (index != -1 && cameras.size() != 0) {
          if (isFinishing()) {
            return;
          }

          CameraItem camera = (CameraItem) cameras.get(index);
          if (!isFinishing() && camera != null && !cachedExecutor.isShutdown() && !cachedExecutor.isTerminated()) {
            cachedExecutor.execute(new MainActivityAction(this, camera, 3));
          }
        }
      }
    } catch (Exception e) {
      ErrorLogger.log(e, e);
    }
  }

  @Override
  public final void onBackPressed() {
    // 8388611 is Gravity.START
    if (!drawerLayout.isDrawerOpen(8388611)) {
      // isDrawerVisible is also true while the drawer is partly slid out. In that case control
      // falls through and the drawer is closed instead of leaving.
      boolean closed = !drawerLayout.isDrawerVisible(8388611);

      if (closed) {
        // Double-press exit: the first press shows a hint, sets the flag and posts task 0 after
        // 2000 ms. A second press while the flag is still set finishes the activity.
        if (!leaveAppPressed && leaveAppHandler != null) {
          leaveAppSnackbar = AppUtils2.showSnackbar(getString(R.string.leave_app_message), this, bottomNavigationView);
          leaveAppPressed = true;
          leaveAppHandler.postDelayed(new MainActivityTask(this, 0), 2000L);
        } else {
          supportFinishAfterTransition();
          super.onBackPressed();
        }
        return;
      }
    }

    drawerLayout.closeDrawer(8388611, true);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    // The window flags are set before super.onCreate and setContentView, so the window is
    // configured before any content is attached.
    if (AppUtils2.isArcDevice(getApplicationContext())) {
      getWindow().setFlags(1024, 1024);
    }

    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    cameraAdapter = new CameraListAdapter(cameras, this);
    recyclerView = findViewById(R.id.recyclerview);
    recyclerView.setAdapter(cameraAdapter);
    recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
    // Turns off cross-fade change animations, so rows that are redrawn often, such as preview and
    // battery updates, update in place without flicker.
    if (recyclerView.getItemAnimator() != null && recyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
      ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    drawerLayout = findViewById(R.id.drawer_layout);
    bottomNavigationView = findViewById(R.id.main_navigation_view);
    navigationView = findViewById(R.id.nav_view);
    addCameraView = findViewById(R.id.addCamera);
    // The add-camera prompt and the status label start hidden or invisible. Later tasks decide
    // whether to show them.
    addCameraView.setVisibility(View.GONE);
    connectionStatusText = findViewById(R.id.connectionStatusText);
    statusView = findViewById(R.id.status);
    statusView.setVisibility(View.INVISIBLE);
    notificationButton = findViewById(R.id.notification);
    DrawerLayout drawer = drawerLayout;
    Toolbar tb = findViewById(R.id.materialToolbar);
    drawerToggle = new DrawerToggleHelper(this, drawer, tb);
    // Registered before the background tasks start, so events they cause are delivered. Both
    // @Subscribe methods run on EventBus background threads, and the registration is undone in
    // onDestroy.
    EventBus.getDefault().register(this);
    if (!cachedExecutor.isShutdown()) {
      cachedExecutor.execute(new MainActivityTask(this, 1));
      cachedExecutor.execute(new MainActivityTask(this, 2));
    }

    navigationView.bringToFront();
    drawerLayout.addDrawerListener(drawerToggle);
    // Posting to the drawer layout runs task 3 after the view has been attached and laid out.
    drawerLayout.post(new MainActivityTask(this, 3));
    FirebaseAuth auth = FirebaseAuth.getInstance();
    if (auth.getCurrentUser() != null) {
      // When signed in and the pool is already shut down, onCreate returns here. The listeners and
      // the periodic task below are then never set up.
      if (cachedExecutor.isShutdown() || cachedExecutor.isTerminated()) {
        return;
      }

      cachedExecutor.execute(new MainActivityTask(this, 4));
    }

    if (getIntent().getBooleanExtra("open_drawer", false)) {
      drawerLayout.open();
    }

    addCameraView.setOnClickListener(new ClickAction(this, 0));
    navigationView.setNavigationItemSelectedListener(new MainNavListener(this, 0));
    // The selection is made before the listener is attached, so choosing viewer mode here does not
    // fire navigation.
    bottomNavigationView.setSelectedItemId(R.id.viewer_mode);
    bottomNavigationView.setOnItemSelectedListener(new MainNavListener(this, 1));
    // Task 5 runs first after 7.5 s and then every 30 s on the single scheduled thread, until
    // shutdownNow in onDestroy.
    scheduledExecutor.scheduleAtFixedRate(new MainActivityTask(this, 5), 7500L, 30000L, TimeUnit.MILLISECONDS);
  }

  @Override
  public final void onDestroy() {
    // Passes true when the signaling link is down or nobody is signed in. It is queued first so
    // that it is still accepted by the worker pool before that pool is shut down below.
    refreshCameras(!SignalingService.isConnected() || FirebaseAuth.getInstance().getCurrentUser() == null);
    setSupportActionBar(null);
    stopHandler.removeCallbacksAndMessages(null);
    cleanupHandler.removeCallbacksAndMessages(null);
    EventBus.getDefault().unregister(this);
    Glide.get(this).clearMemory();
    if (cachedExecutor != null && !cachedExecutor.isShutdown() && !cachedExecutor.isTerminated()) {
      // shutdownNow interrupts running cached tasks and drops queued ones, unlike the graceful
      // stop of the worker pool.
      cachedExecutor.shutdownNow();
    }

    if (monitorTask != null) {
      monitorTask.disconnect();
      monitorTask = null;
    }

    if (cameraSession != null) {
      if (cameraSession.currentItem != null) {
        cameraSession.currentItem.cancel();
      }

      if (!cameraSession.pending.isEmpty()) {
        cameraSession.pending.clear();
      }

      cameraSession = null;
    }

    if (leaveAppSnackbar != null) {
      leaveAppSnackbar.dismiss();
      leaveAppSnackbar.getView().clearAnimation();
      leaveAppSnackbar.getClass();
      leaveAppSnackbar = null;
    }

    if (connectionStatusText != null) {
      connectionStatusText.clearAnimation();
      connectionStatusText = null;
    }

    if (!scheduledExecutor.isShutdown() && !scheduledExecutor.isTerminated()) {
      scheduledExecutor.shutdownNow();
    }

    if (workerExecutor != null && !workerExecutor.isShutdown() && !workerExecutor.isTerminated()) {
      workerExecutor.shutdown();
    }

    if (sessionDialog != null) {
      sessionDialog.cancel();
      sessionDialog = null;
    }

    if (progressDialog != null) {
      progressDialog.cancel();
      progressDialog = null;
    }

    if (upgradeProDialog != null) {
      upgradeProDialog.releaseResources();
      upgradeProDialog = null;
    }

    if (signOutDialog != null) {
      signOutDialog.dismiss();
      signOutDialog.cancel();
      signOutDialog = null;
    }

    if (progressDialog != null) {
      progressDialog.dismiss();
      progressDialog = null;
    }

    // Clears the remaining handlers, so delayed work such as the 2 s back-press reset cannot touch
    // views that are nulled below.
    retryHandler.removeCallbacksAndMessages(null);
    leaveAppHandler.removeCallbacksAndMessages(null);
    createHandler.removeCallbacksAndMessages(null);
    dialogHandler.removeCallbacksAndMessages(null);
    permissionHandler.removeCallbacksAndMessages(null);
    if (drawerLayout != null) {
      drawerLayout.removeAllViews();
      drawerLayout.removeCallbacks(null);
      drawerLayout = null;
    }

    // The list is emptied last, after the executors that iterate it have been told to stop.
    cameras.clear();
    appUpdateManager = null;
    statusView = null;
    recyclerView = null;
    bottomNavigationView = null;
    navigationView = null;
    binding = null;
    drawerToggle = null;
    cameraAdapter = null;
    super.onDestroy();
  }

  @Subscribe(
     threadMode = ThreadMode.BACKGROUND
  )
  public void onMessageEvent(String action) {
    // Compares the event text ignoring case. It reads the local subscription state on this
    // background thread and hands the result to the UI thread as task 0.
    if (action.equalsIgnoreCase("subscriptionStateChangedEvent")) {
      boolean activated = BillingUtils.hasValidLocalSubscription();
      runOnUiThread(new ShowNotificationTask(this, activated, 0));
    }

  }

  @Override
  public final void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // The activity is reused for a new intent. Unless the intent asks for the drawer, an open
    // drawer is shut without animation, and a true extra leaves the drawer as it is.
    if (!intent.getBooleanExtra("open_drawer", false)) {
      if (drawerLayout != null && drawerLayout.isDrawerOpen(8388611)) {
        drawerLayout.closeDrawer(8388611, false);
      }

    }
  }

  @Override
  public final void onPause() {
    super.onPause();
    paused = true;
    if (progressDialog != null && progressDialog.isShowing()) {
      progressDialog.dismiss();
    }

    if (sessionDialog != null) {
      // Dismissed rather than cancelled, so the field keeps the dialog and onStart can show it
      // again.
      sessionDialog.dismiss();
    }

    permissionHandler.removeCallbacksAndMessages(null);
    if (appUpdateManager != null) {
      // Matches the registration of this activity as the install listener, so no install states
      // arrive while paused.
      appUpdateManager.unregisterListener(this);
    }

    String activity = AppUtils2.getTopActivityClassName();
    // Matches by class-name substring. The refresh runs only when the top activity is the live
    // monitoring screen.
    if (activity != null && activity.contains("LiveMonitoringActivity")) {
      refreshCameras(false);
    }

  }

  @Override
  public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Request code 100 reloads cameras whatever the grant results are.
    if (requestCode == 100) {
      reloadCameras();
    }

  }

  @Override
  public final void onResume() {
    super.onResume();
    paused = false;
    FirebaseAuth auth = FirebaseAuth.getInstance();
    // A missing user means the session expired. The event is logged and a non-cancelable dialog is
    // shown, so the user must tap GOT IT.
    if (auth.getCurrentUser() == null) {
      Bundle bundle = new Bundle();
      FirebaseAnalytics.getInstance(getApplicationContext()).logEvent("session_expired", bundle);
      AlertDialogBuilder builder = new AlertDialogBuilder(this);
      builder.setTitle("SIGNED OUT");
      builder.params.message = "Your session has expired. Please sign in again.";
      builder.params.cancelable = false;
      builder.setPositiveButton("GOT IT", new ButtonListener(0));
      builder.params.onCancelListener = new ActivityCancelListener(this, 0);
      builder.show();
    } else {
      FirebaseMessaging fm = FirebaseMessaging.getInstance();
      // Token fetching happens only on the resume that switches messaging auto-init on. Later
      // resumes find it enabled and skip it.
      if (!fm.isAutoInitEnabled()) {
        fm.setAutoInitEnabled(true);
        AppUtils.fetchMessagingToken();
      }

    }
  }

  @Override
  public final void onStart() {
    super.onStart();
    reloadCameras();
    // Cancels the delayed task posted by onStop, so returning within 5 s of stopping keeps it from
    // running.
    stopHandler.removeCallbacksAndMessages(null);
    // The connection task is queued only while no repository exists, so repeated starts do not
    // create a second one.
    if (workerExecutor != null && !workerExecutor.isShutdown() && !workerExecutor.isTerminated() && cameraRepository == null) {
      workerExecutor.execute(new MainActivityTask(this, 7));
    }

    FirebaseAuth auth = FirebaseAuth.getInstance();
    if (auth.getCurrentUser() != null) {
      Uri imageUri = TaskRunner2.getProfileImageUri();
      if (imageUri != null && !isFinishing()) {
        try {
          // Loads the profile picture as a 50 dp bitmap, center-cropped and then rounded with a
          // 100 dp radius. A logo placeholder shows while it loads, and disk caching is automatic.
          // The casts are needed because RequestBuilder is used as a raw type.
          RequestBuilder imageRequest = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this)
              .asBitmap().load(imageUri)
              .placeholder(R.drawable.logo)).skipMemoryCache(false))
              .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
              .transform(new RoundedCornersTransformation((int) AppUtils2.dpToPx(100.0F, getApplicationContext())), new CenterCrop()))
              .override((int) AppUtils2.dpToPx(50.0F, getApplicationContext()), (int) AppUtils2.dpToPx(50.0F, getApplicationContext()));
          imageRequest.getClass();
          ((RequestBuilder) imageRequest.set(HttpGlideUrlLoader.TIMEOUT, Integer.valueOf(30000)))
              .into((ImageView) navigationView.getHeaderView(0).findViewById(R.id.profile_image));
        } catch (Exception e) {
          ErrorLogger.log(e, e);
        }
      }

    }

    // Shows again a session dialog that onPause dismissed.
    if (sessionDialog != null && !sessionDialog.isShowing()) {
      sessionDialog.show();
    }

    AppFlags.refresh(getApplicationContext());
    if (!cachedExecutor.isShutdown() && !cachedExecutor.isTerminated()) {
      cachedExecutor.execute(new MainActivityTask(this, 12));
    }

    Bundle bundle = new Bundle();
    bundle.putString("screen_class", "MainActivity");
    AppUtils2.logAnalyticsEvent(bundle);
    // The home is coming to the front: task 8 reads paused, which onPause left set until onResume.
    paused = false;
    // Task 8 runs only when no upgrade, sign-out or session dialog is on screen and the cached
    // pool still accepts work.
    if ((upgradeProDialog == null || !upgradeProDialog.isAdded()) && (signOutDialog == null || !signOutDialog.isShowing()) && (sessionDialog == null || !sessionDialog.isShowing()) && (!cachedExecutor.isShutdown() && !cachedExecutor.isTerminated())) {
      cachedExecutor.execute(new MainActivityTask(this, 8));
    }

  }

  @Override
  public final void onStateUpdate(InstallState installState) {
    // The update callback may arrive off the main thread, so the handling is posted to the UI
    // thread as code 20.
    runOnUiThread(new ResultHandler2(20, this, installState));
  }

  @Override
  public final void onStop() {
    super.onStop();
    stopHandler.removeCallbacksAndMessages(null);
    // Only one delayed stop task is pending at a time, since earlier ones are removed first. It
    // fires 5 s after the stop unless onStart removes it.
    stopHandler.postDelayed(new MainActivityTask(this, 6), 5000L);
  }

  @Override
  public final void startActivity(Intent intent) {
    super.startActivity(intent);
    overridePendingTransition(R.anim.from_right_in, R.anim.from_right_out);
  }

  @Subscribe(
      threadMode = ThreadMode.BACKGROUND
  )
  public void onMessageEvent(CameraUpdateEvent update) {
      if (update == null) {
        return;
      }

      String value = update.getKey();
      String text = update.getNewValue();
      String cameraId = update.getCameraId();
      // A settings request needs an accessible row, a live activity, a repository and a
      // connection. If any is missing it returns silently, with no failure reply.
      if (update.getType().equalsIgnoreCase("request") && value.equalsIgnoreCase("cameraSettings")) {
        CameraItem camera = findCamera(cameraId);
        if (camera == null || !camera.accessible) {
          return;
        }

        if (isFinishing()) {
          return;
        }

        if (cameraRepository == null) {
          return;
        }

        RtcConnection connection = cameraRepository.getConnection(cameraId);
        if (connection != null) {
          AppUtils2.sendDataChannelMessage("request_camera_preferences", connection.getOpenDataChannel());
        }
      } else if (update.getType().equalsIgnoreCase("update") && update.getKey().equalsIgnoreCase("settings")) {
        CameraItem camera = findCamera(cameraId);
        if (camera == null || !camera.accessible) {
          EventBus.getDefault().post(new CameraUpdateEvent("updateResponse", "settings", "failed", cameraId));
          return;
        }

        if (isFinishing()) {
          return;
        }

        if (cameraRepository == null) {
          return;
        }

        RtcConnection connection = cameraRepository.getConnection(cameraId);
        if (connection != null) {
          Gson gson = new Gson();
          // The whole event, serialized by Gson, is appended after the command text, and the
          // result is sent over the connection's open data channel.
          String json = CodeUtils.newBuilderWith("update_camera_settings").append(gson.toJson(update, CameraUpdateEvent.class)).toString();
          AppUtils2.sendDataChannelMessage(json, connection.getOpenDataChannel());
        } else {
          EventBus.getDefault().post(new CameraUpdateEvent("updateResponse", "settings", "failed", cameraId));
        }
      } else if (update.getType().equalsIgnoreCase("update") && update.getKey().equalsIgnoreCase("cameraName")) {
        CameraItem camera = findCamera(cameraId);
        if (camera == null || !camera.accessible) {
          EventBus.getDefault().post(new CameraUpdateEvent("updateResponse", "settings", "failed", cameraId));
          return;
        }

        // The name change is queued for the UI before the connection is checked, so the row is
        // renamed even if the send then fails. Failures are reported with the key "settings", not
        // "cameraName".
        runOnUiThread(new ShowCameraUrlTask(this, camera, update, 14));
        if (isFinishing()) {
          return;
        }

        if (cameraRepository == null) {
          return;
        }

        RtcConnection connection = cameraRepository.getConnection(cameraId);
        if (connection != null) {
          Gson gson = new Gson();
          String json = CodeUtils.newBuilderWith("update_camera_name").append(gson.toJson(update, CameraUpdateEvent.class)).toString();
          AppUtils2.sendDataChannelMessage(json, connection.getOpenDataChannel());
        } else {
          EventBus.getDefault().post(new CameraUpdateEvent("updateResponse", "settings", "failed", cameraId));
        }
      } else if (update.getType().equalsIgnoreCase("request") && update.getKey().equalsIgnoreCase("deleteCamera")) {
        Gson gson = new Gson();
        // For deletion the event's new value carries the camera record as JSON. A record without
        // an id is dropped, and the delete runs asynchronously on the cached pool.
        CameraSettings2 camera = gson.fromJson(text, CameraSettings2.class);
        if (camera != null && camera.cameraId != null) {
          if (!cachedExecutor.isShutdown() && !cachedExecutor.isTerminated()) {
            TaskRunner2.runAsync(new MultiCallback(27, this, camera), cachedExecutor);
          }
        }
      }

  }

  /**
   * An active session always means true. Otherwise the private "DataStorage" preference decides,
   * and it defaults to true when never written.
   */
  public final boolean shouldShowInstructions() {
    if (cameraSession != null) {
      return true;
    } else {
      SharedPreferences prefs = this.getSharedPreferences("DataStorage", 0);
      return prefs.getBoolean("showInstructions", true);
    }
  }

  /**
   * Safe to call from any thread, because it only posts task 2 with the flag to the UI thread.
   */
  public final void notifyCameraListChanged(boolean forceRefresh) {
    runOnUiThread(new ShowNotificationTask(this, forceRefresh, 2));
  }
}
