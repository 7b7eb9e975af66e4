/*
 * Carries out one of about thirty MainActivity jobs, picked by an integer action code: it updates
 * the connection status banner, resets camera rows, rebuilds the signaling connection, runs
 * billing and in-app update checks, builds the onboarding overlay and moves to other screens. Many
 * branches chain by posting a new MainActivityTask with another code, for example 7 to 16 or 19,
 * 16 to 25, 19 to 26, 25 to 28, 8 to 15, 15 to 18 and 1 to 13. All state lives in the activity's
 * fields. Branches that walk the camera list lock on activity.cameras, and codes with no case of
 * their own fall to default, which shows an online banner.
 */
package app.core;


import com.google.android.material.textview.MaterialTextView;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.Application;
import com.velvetro.eye.MainActivity;
import com.velvetro.eye.R;
import com.velvetro.eye.authentication.LoginActivity;
import com.velvetro.eye.monitoring.CameraActivity;
import com.velvetro.eye.stream.SignalingService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs one of the {@link MainActivity} actions, chosen by {@code action}.
 */
public final
class MainActivityTask implements Runnable{
    /**
     * Chooses the branch in run. Values 0 to 28 have their own case and any other value, negative
     * ones included, reaches default.
     */
    public final int action;
    /**
     * The activity whose fields and views each branch reads and changes. The task only holds a
     * reference to it.
     */
    public final MainActivity activity;

    public MainActivityTask(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        // These locals are declared up front and shared across branches. For example, handler is
        // used by both 15 and default, and handler1 by both 19 and 25.
        FirebaseCrashlytics crashlytics;
        Handler handler;
        Spanned html;
        AndroidProperties props;
        QueueItem queueItem;
        Handler handler1;
        MainNavListener cb;
        int checkVersion;
        ExecutorService service;

        switch (this.action) {
            case 0:
                this.activity.leaveAppPressed = false;
                break;
            case 1:
                // freeUser takes the result of the local subscription check. When it is true,
                // action 13 relabels the menu and header as premium. When it is false and a
                // Firebase user is signed in, the user is refreshed. With no user, nothing further
                // happens.
                if ((this.activity.freeUser = BillingUtils.hasValidLocalSubscription())) {
                    this.activity.runOnUiThread(new MainActivityTask(this.activity, 13));
                } else if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                    AppUtils2.refreshUser();
                }
                break;
            case 2:
                this.activity.showUpgradeDialog();
                break;
            case 3:
                {
                    // The drawer toggle may not exist yet. Syncing is skipped when it is null.
                    DrawerToggleHelper toggle = this.activity.drawerToggle;

                    if (toggle != null) {
                        toggle.syncState();
                    }
                    break;
                }
            case 4:
                {
                    // Both values are read on the calling thread. Note the argument order: the
                    // secondary value is passed before the primary one. Code 16 is the
                    // ShowCameraUrlTask's own code, not an action of this class.
                    String primaryText = TaskRunner2.readPrimaryValue(this.activity.getApplicationContext());
                    String secondaryText = TaskRunner2.readSecondaryValue(this.activity.getApplicationContext());
                    this.activity.runOnUiThread(new ShowCameraUrlTask(this.activity, secondaryText, primaryText, 16));
                    break;
                }
            case 5:
                {
                    try {
                        // Nothing is stopped unless the activity is alive, a repository exists and
                        // signaling is connected. Otherwise the branch just breaks.
                        if (!this.activity.isFinishing() && this.activity.cameraRepository != null && SignalingService.isConnected()) {

                            // A first pass without the lock checks whether any camera is
                            // streaming. The flag is cleared before the loop, so if iterating
                            // throws before a match, it stays false and the locked pass is
                            // skipped.
                            boolean hasStreaming = true;
                            try {
                                hasStreaming = false;
                                for (CameraItem cam : this.activity.cameras) {
                                    if (cam.streaming) {
                                        hasStreaming = true;
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (hasStreaming) {
                                // Each streaming camera gets, in order, a ConnectionTask with code
                                // 4 on the repository executor (skipped once the executor is shut
                                // down), then a stop, a pause and, when preview is on, a preview
                                // image report. Finishing and a null repository are checked before
                                // each step because either can change mid-loop. Either one returns
                                // from run and leaves later cameras untouched.
                                synchronized (this.activity.cameras) {
                                    for (CameraItem camera : this.activity.cameras) {
                                        if (camera != null && camera.streaming) {
                                            if (!this.activity.isFinishing() && this.activity.cameraRepository != null) {
                                                if (!this.activity.cameraRepository.executor.isShutdown()) {
                                                    this.activity.cameraRepository.executor.execute(new ConnectionTask(this.activity.cameraRepository, camera.cameraId, 4));
                                                }
                                            } else {
                                                return;
                                            }
                                            if (!this.activity.isFinishing() && this.activity.cameraRepository != null) {
                                                this.activity.cameraRepository.scheduleStop(camera.cameraId);
                                            } else {
                                                return;
                                            }
                                            if (!this.activity.isFinishing() && this.activity.cameraRepository != null) {
                                                this.activity.cameraRepository.schedulePause(camera.cameraId);
                                            } else {
                                                return;
                                            }
                                            if (!this.activity.isFinishing() && this.activity.cameraRepository != null && camera.previewEnabled) {
                                                this.activity.cameraRepository.reportPreviewImage(camera.cameraId);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    } catch (Exception e) {
                        // Any exception from the whole stop sequence is logged and the branch
                        // ends.
                        ErrorLogger.log(e, e);
                        break;
                    }
                }
            case 6:
                // Cameras refresh only when the top activity's class name contains MainActivity or
                // cannot be found (null). This is a substring match, so any class whose name
                // contains that text also passes.
                String className = AppUtils2.getTopActivityClassName();
                if (className == null || className.contains("MainActivity")) {
                    this.activity.refreshCameras(true);
                }
                break;

            case 7:
                // Skipped while finishing or under Test Lab. The banner is chosen first: with no
                // network, action 16 marks cameras off and shows No internet. With a network but
                // signaling down, action 19 shows Connecting. The repository is rebuilt in both
                // cases.
                if (!this.activity.isFinishing() && !AppUtils2.isRunningInTestLab()) {
                    if (!AppUtils2.isNetworkAvailable()) {
                        this.activity.runOnUiThread(new MainActivityTask(this.activity, 16));
                    } else if (!SignalingService.isConnected()) {
                        this.activity.runOnUiThread(new MainActivityTask(this.activity, 19));
                    }

                    try {
                        // cameraLock is held while the repository field is replaced, so other code
                        // holding the same lock never sees a half-built one. The finally block
                        // releases it.
                        this.activity.cameraLock.lock();
                        SignalingService.isConnected();
                        // The old repository is closed before the new one is assigned, so two
                        // never run side by side.
                        if (this.activity.cameraRepository != null) {
                            this.activity.cameraRepository.close(true);
                            this.activity.cameraRepository = null;
                        }
                        // If binding to the signaling service fails, the new connection is closed
                        // and the field is left null. Later branches then see null and skip their
                        // repository work.
                        this.activity.cameraRepository = new ViewerConnection(this.activity, false, this.activity.getApplicationContext(), null);
                        if (!this.activity.cameraRepository.bindSignalingService()) {
                            this.activity.cameraRepository.close(true);
                            this.activity.cameraRepository = null;
                        }
                    } catch (Exception e) {
                        // Failures are printed and recorded in Crashlytics. The field keeps
                        // whatever value it reached before the exception.
                        e.printStackTrace();
                        crashlytics = FirebaseCrashlytics.getInstance();
                        crashlytics.recordException(e);
                    } finally {
                        this.activity.cameraLock.unlock();
                    }
                }

                break;

            case 8:
                // Mode 0 is a private preferences file. The body runs when the activity is paused
                // or the instructions were already shown. Otherwise action 15 is posted to start
                // the onboarding overlay.
                SharedPreferences prefs = this.activity.getSharedPreferences("DataStorage", 0);
                if (this.activity.paused || !prefs.getBoolean("showInstructions", true)) {
                    // A non-null monitorTask means the billing connection already exists. Each run
                    // then bumps the checkVersion counter, and the update flow starts only once
                    // the stored value is above 5. Example: stored 5 gives 6 with no update.
                    // Stored 6 starts the update and stores 0, so from 0 an update starts on every
                    // seventh run.
                    if (this.activity.monitorTask != null) {
                        checkVersion = this.activity.getSharedPreferences("DataStorage", 0).getInt("checkVersion", 0);
                        int next = checkVersion + 1;
                        if (checkVersion > 5) {
                            // The update manager is made once, lazily, and the activity is
                            // registered as its listener before the first update start.
                            if (this.activity.appUpdateManager == null) {
                                this.activity.appUpdateManager = AppUpdateManagerFactory.create(this.activity);
                                this.activity.appUpdateManager.registerListener(this.activity);
                            }
                            CompoundButtonDrawableCompat.startUpdate(this.activity, this.activity.appUpdateManager);
                            next = 0;
                        }
                        this.activity.getSharedPreferences("DataStorage", 0).edit().putInt("checkVersion", next).apply();
                    } else {
                        // On the first run the billing connection is made, with listener code 4 as
                        // its callback and binding set to code 3. The checkVersion counter is left
                        // untouched on this pass.
                        this.activity.binding = new MainNavListener(this.activity, 3);
                        cb = new MainNavListener(this.activity, 4);
                        this.activity.monitorTask = new BillingConnection(true, this.activity, cb);
                        this.activity.monitorTask.connect(new SignOutHolder(this.activity));
                    }
                } else {
                    this.activity.runOnUiThread(new MainActivityTask(this.activity, 15));
                }

                break;
            case 9:
                // Resets camera rows, asks the repository to disconnect and shows a Disconnected
                // banner.
                if (this.activity.isFinishing()) {
                    return;
                }

            {
                if (this.activity.cameras != null) {
                    synchronized (this.activity.cameras) {
                        for (CameraItem camera : this.activity.cameras) {
                            // Only rows that are streaming or have a restart pending are reset.
                            // The pending flag is read before it is cleared, then passed to
                            // resetState, and each changed row is redrawn by its index.
                            if (camera != null && (camera.restartPending || camera.streaming)) {
                                camera.streaming = false;
                                boolean restartPending = camera.restartPending;
                                camera.restartPending = false;
                                camera.state = 1;
                                camera.resetState(restartPending);
                                this.activity.cameraAdapter.notifyItemChanged(this.activity.cameras.indexOf(camera));
                            }
                        }
                    }
                }
                if (this.activity.cameraRepository != null) {
                    this.activity.cameraRepository.scheduleDisconnect(true);
                }
                // While instructions are due, the banner is left alone. The disconnect above has
                // already been requested.
                if (this.activity.shouldShowInstructions()) {
                    return;
                }
                // Skipped when the banner already reads Disconnected or No internet connection
                // (ignoring case), so the no-internet message is not replaced and the slide is not
                // replayed.
                if (!this.activity.isFinishing() && !this.activity.connectionStatusText.getText().toString().equalsIgnoreCase("Disconnected") && !this.activity.connectionStatusText.getText().toString().equalsIgnoreCase("No internet connection")) {
                    this.activity.connectionStatusText.clearAnimation();
                    this.activity.connectionStatusText.animate().setListener(null);
                    this.activity.connectionStatusText.setText("Disconnected");

                    this.activity.connectionStatusText.setBackgroundColor(ContextCompat.getColor(this.activity.getApplicationContext(), R.color.dark_gray));
                    // Removes pending cleanupHandler callbacks, such as the delayed one posted by
                    // default, so the Disconnected banner is not cleared by a stale callback.
                    this.activity.cleanupHandler.removeCallbacksAndMessages(null);

                    // Slides only when the nav bar is not already raised (translationY of 0 or
                    // more). With a banner 48 px tall, the nav bar moves to -48 while the banner
                    // starts at 48 and animates to 0.
                    if (this.activity.bottomNavigationView != null && this.activity.bottomNavigationView.getTranslationY() >= 0.0f && !this.activity.isFinishing()) {
                        this.activity.bottomNavigationView.setElevation(0.0f);
                        this.activity.bottomNavigationView.animate().translationY(-this.activity.connectionStatusText.getHeight());
                        this.activity.connectionStatusText.setTranslationY(this.activity.connectionStatusText.getHeight());
                        this.activity.connectionStatusText.animate().translationY(0.0f);
                    }
                }
                break;
            }

            case 10:
                if (!this.activity.isFinishing()) {
                    // Empties the camera list, redraws it and shows the add camera view when that
                    // view exists.
                    this.activity.cameras.clear();
                    this.activity.notifyCameraListChanged(true);

                    if (this.activity.addCameraView != null) {
                        this.activity.addCameraView.setVisibility(View.VISIBLE);
                    }
                }
                break;

            case 11:
                this.activity.notifyCameraListChanged(true);
                break;
            case 12:
                // Does nothing under Test Lab. When the stored isSignedIn flag is set and a
                // Firebase user exists, CallbackDispatcher runs. When the flag is clear but a user
                // exists, TokenUpdater runs. Each run creates its own cached thread pool and
                // passes it to the task.
                if (AppUtils2.isRunningInTestLab()) {
                    return;
                }
                if (this.activity.getSharedPreferences("DataStorage", 0).getBoolean("isSignedIn", false)) {
                    SignOutHolder holder = new SignOutHolder(this.activity);
                    if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                        service = Executors.newCachedThreadPool();
                        TaskRunner2.runAsync(new CallbackDispatcher(0, holder, service), service);
                    }
                } else if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                    service = Executors.newCachedThreadPool();
                    TaskRunner2.runAsync(new TokenUpdater(service), service);
                }
                break;

            case 13:
                if (this.activity.isFinishing()) {
                    return;
                }
                // Relabels the upgrade menu item and the drawer header's subscription text to show
                // the premium state.
                this.activity.navigationView.getMenu().findItem(R.id.nav_upgrade).setTitle("Manage Subscription");
                ((MaterialTextView) this.activity.navigationView.getHeaderView(0).findViewById(R.id.subscription)).setText("PREMIUM");
                break;
            case 14:
                // Flags are refreshed first. The notification preference then defaults to whether
                // notifications can be posted, and the result is shown on the UI thread.
                AppFlags.refresh(this.activity.getApplicationContext());
                boolean canPostNotifications = PreferenceManager.getDefaultSharedPreferences(this.activity.getApplicationContext()).getBoolean("notification", AppUtils2.canPostNotifications());
                this.activity.runOnUiThread(new ShowNotificationTask(this.activity, canPostNotifications, 3));
                break;
            case 15:
                // Uses the calling thread's looper. When action 8 starts this through
                // runOnUiThread, that is the main looper, and the overlay (18) starts 50 ms later.
                handler = new Handler(Looper.myLooper());
                handler.postDelayed(new MainActivityTask(this.activity, 18), 50L);
                break;

            case 16:
                try {
                    // Action 25 is posted first to show the No internet banner. Then every
                    // non-null camera is reset under the list lock and its row is redrawn. The
                    // branch returns instead of breaking, and an exception is logged.
                    this.activity.runOnUiThread(new MainActivityTask(this.activity, 25));
                    synchronized (this.activity.cameras) {
                        if (this.activity.cameraAdapter != null && !this.activity.isFinishing()) {
                            for (CameraItem cam : this.activity.cameras) {
                                if (cam != null) {
                                    boolean prevPending = cam.restartPending;
                                    cam.streaming = false;
                                    cam.restartPending = false;
                                    cam.state = 1;
                                    cam.resetState(prevPending);
                                    this.activity.cameraAdapter.notifyItemChanged(this.activity.cameras.indexOf(cam));
                                }
                            }
                        }
                    }
                    return;
                } catch (Exception e) {
                    ErrorLogger.log(e, e);
                    return;
                }
            case 17:
                // Resets every camera the same way, but redraws the whole adapter once instead of
                // row by row. The list lock is held for the finishing check too.
                synchronized (this.activity.cameras) {
                    if (this.activity.isFinishing()) {
                        return;
                    }
                    for (CameraItem cam : this.activity.cameras) {
                        boolean prevPending = cam.restartPending;
                        cam.streaming = false;
                        cam.restartPending = false;
                        cam.state = 1;
                        cam.resetState(prevPending);
                    }
                    if (this.activity.cameraAdapter != null) {
                        this.activity.cameraAdapter.refresh();
                    }
                    break;
                }
            case 18:
                if (this.activity.isFinishing()) {
                    return;
                }

                // Builds four overlay steps that differ only in target view, text and dim amount:
                // the cameras tab, the event book tab, camera mode and notifications. The margin
                // is 5 on tablets and Arc devices and 10 elsewhere.
                OverlayConfig gravity = new OverlayConfig();
                AndroidProperties titleProps = new AndroidProperties();
                gravity.gravity = Gravity.CENTER;
                gravity.textStyle = R.style.InstructionsTextStyle;
                gravity.textColor = Color.WHITE;
                gravity.margin = AppUtils2.isTablet(this.activity.getApplicationContext()) || AppUtils2.isArcDevice(this.activity.getApplicationContext()) ? 5 : 10;
                gravity.cancelable = true;
                gravity.dimAmount = 0.8;
                View camerasTab = this.activity.findViewById(R.id.viewer_mode);
                gravity.target = new LayoutTarget(camerasTab);
                html = Html.fromHtml("<u><b>Your Cameras</b></u><br><br>Here you will see all your cameras");
                titleProps.title = html;
                gravity.subtitle = null;
                queueItem = new QueueItem(this.activity, gravity, titleProps);
                OverlayConfig gravity2 = new OverlayConfig();
                props = new AndroidProperties();
                gravity2.gravity = Gravity.CENTER;
                gravity2.textStyle = R.style.InstructionsTextStyle;
                gravity2.textColor = Color.WHITE;
                gravity2.margin = AppUtils2.isTablet(this.activity.getApplicationContext()) || AppUtils2.isArcDevice(this.activity.getApplicationContext()) ? 5 : 10;
                gravity2.cancelable = true;
                gravity2.dimAmount = 0.8;
                View eventBookTab = this.activity.findViewById(R.id.event_book);
                gravity2.target = new LayoutTarget(eventBookTab);
                html = Html.fromHtml("<u><b>Cloud View</b></u><br><br>Here you can Playback video footage from your cameras");
                props.title = html;
                gravity2.subtitle = null;
                QueueItem queueItem2 = new QueueItem(this.activity, gravity2, props);
                OverlayConfig gravity3 = new OverlayConfig();
                AndroidProperties titleProps2 = new AndroidProperties();
                gravity3.gravity = Gravity.CENTER;
                gravity3.textStyle = R.style.InstructionsTextStyle;
                gravity3.textColor = Color.WHITE;
                gravity3.margin = AppUtils2.isTablet(this.activity.getApplicationContext()) || AppUtils2.isArcDevice(this.activity.getApplicationContext()) ? 5 : 10;
                gravity3.cancelable = true;
                gravity3.dimAmount = 0.8;
                View cameraModeTab = this.activity.findViewById(R.id.camera_mode);
                gravity3.target = new LayoutTarget(cameraModeTab);
                html = Html.fromHtml("<u><b>Camera Mode</b></u><br><br>To use this phone as a Camera to film and monitor");
                titleProps2.title = html;
                gravity3.subtitle = null;
                QueueItem queueItem3 = new QueueItem(this.activity, gravity3, titleProps2);
                OverlayConfig gravity4 = new OverlayConfig();
                AndroidProperties titleProps3 = new AndroidProperties();
                gravity4.gravity = Gravity.CENTER;
                gravity4.textStyle = R.style.InstructionsTextStyle;
                gravity4.textColor = Color.WHITE;
                gravity4.margin = AppUtils2.isTablet(this.activity.getApplicationContext()) || AppUtils2.isArcDevice(this.activity.getApplicationContext()) ? 5 : 10;
                gravity4.cancelable = true;
                // The last step dims the screen fully (1.0), while the other three use 0.8.
                gravity4.dimAmount = 1.0;
                View notificationTab = this.activity.findViewById(R.id.notification);
                gravity4.target = new LayoutTarget(notificationTab);
                html = Html.fromHtml("<u><b>Notification</b></u><br><br>Turn ON or OFF push notification from all cameras");
                titleProps3.title = html;
                gravity4.subtitle = null;
                QueueItem queueItem4 = new QueueItem(this.activity, gravity4, titleProps3);
                // Steps are shown in the order they are added. The sequence is stored in
                // cameraSession, uses listener code 5 as its host, and processNext shows the first
                // step.
                OverlaySequence queuePresenter = new OverlaySequence();
                queuePresenter.pending.add(queueItem);
                queuePresenter.pending.add(queueItem2);
                queuePresenter.pending.add(queueItem3);
                queuePresenter.pending.add(queueItem4);
                this.activity.cameraSession = queuePresenter;
                queuePresenter.host = new MainNavListener(this.activity, 5);
                queuePresenter.processNext();
                break;

            case 19:
                // Shows the Connecting banner. The branch returns early when the nav bar is
                // missing or already raised, so the slide-in (26) is posted only when the banner
                // is not yet visible.
                if (this.activity.isFinishing() || this.activity.shouldShowInstructions() || this.activity.connectionStatusText == null) {
                    return;
                }

                this.activity.connectionStatusText.clearAnimation();
                this.activity.connectionStatusText.animate().setListener(null);
                this.activity.connectionStatusText.setText("Connecting to server");
                this.activity.connectionStatusText.setBackgroundColor(ContextCompat.getColor(this.activity.getApplicationContext(), R.color.dark_gray));
                this.activity.cleanupHandler.removeCallbacksAndMessages(null);
                if (this.activity.bottomNavigationView == null || this.activity.bottomNavigationView.getTranslationY() < 0.0f) {
                    return;
                }

                handler1 = new Handler(Looper.getMainLooper());
                handler1.post(new MainActivityTask(this.activity, 26));
                break;
            case 20:
                if (this.activity.isFinishing()) {
                    return;
                }

                // Opens the login screen and finishes this activity.
                this.activity.startActivity(new Intent(this.activity.getBaseContext(), LoginActivity.class));
                this.activity.supportFinishAfterTransition();
                break;
            case 21:
                // The snackbar is kept in leaveAppSnackbar so other code can reach it.
                this.activity.leaveAppSnackbar = AppUtils2.showSnackbar("No internet connection!", this.activity, this.activity.bottomNavigationView);
                break;
            case 22:
                if (this.activity.isFinishing()) {
                    return;
                }

                // Any dialog that is already showing is cancelled and dropped first, so at most
                // one is kept in the field.
                if (this.activity.progressDialog != null && this.activity.progressDialog.isShowing()) {
                    this.activity.progressDialog.cancel();
                    this.activity.progressDialog = null;
                }

                // If the camera is free, the list is refreshed and camera mode opens right away.
                // Otherwise a dialog that cannot be dismissed is shown, and ActivityPoller is
                // posted after 500 ms. Earlier createHandler callbacks are removed first so only
                // one poll is pending.
                if (!Application.cameraBusy) {
                    this.activity.refreshCameras(true);
                    this.activity.startActivity(new Intent(this.activity.getBaseContext(), CameraActivity.class));
                    this.activity.supportFinishAfterTransition();
                    break;
                } else {
                    this.activity.progressDialog = new ProgressDialog(this.activity, R.style.MyProgressDialogTheme);
                    this.activity.progressDialog.setTitle("Preparing device camera...");
                    this.activity.progressDialog.setMessage("Switching to the camera mode... If this takes longer than five seconds, restart the app!");
                    this.activity.progressDialog.setCancelable(false);
                    this.activity.progressDialog.setCanceledOnTouchOutside(false);
                    this.activity.progressDialog.show();
                    this.activity.createHandler.removeCallbacksAndMessages(null);
                    this.activity.createHandler.postDelayed(new ActivityPoller(this.activity), 500L);
                    break;
                }

            case 23:
                // Actions 23 and 24 both restart the app.
                AppUtils2.restartApp(this.activity);
                break;
            case 24:
                AppUtils2.restartApp(this.activity);
                break;
            case 25:
                // Same pattern as 19, but with No internet connection text, and it posts 28 to
                // slide the banner in when the nav bar is not raised.
                if (this.activity.isFinishing() || this.activity.shouldShowInstructions()) {
                    return;
                }

                this.activity.connectionStatusText.clearAnimation();
                this.activity.connectionStatusText.animate().setListener(null);
                this.activity.connectionStatusText.setText("No internet connection");
                this.activity.connectionStatusText.setBackgroundColor(ContextCompat.getColor(this.activity.getApplicationContext(), R.color.dark_gray));
                this.activity.cleanupHandler.removeCallbacksAndMessages(null);
                if (this.activity.bottomNavigationView == null || this.activity.bottomNavigationView.getTranslationY() < 0.0f) {
                    return;
                }

                handler1 = new Handler(Looper.getMainLooper());
                handler1.post(new MainActivityTask(this.activity, 28));

                break;
            case 26:
                // Stops running animations on both views before sliding the nav bar up and the
                // banner in by the banner's height.
                if (this.activity.isFinishing() || this.activity.bottomNavigationView == null) {
                    return;
                }

                this.activity.bottomNavigationView.clearAnimation();
                this.activity.connectionStatusText.clearAnimation();
                this.activity.bottomNavigationView.setElevation(0.0f);
                this.activity.connectionStatusText.setTranslationY(this.activity.connectionStatusText.getHeight());
                this.activity.bottomNavigationView.animate().translationY(-this.activity.connectionStatusText.getHeight());
                this.activity.connectionStatusText.animate().translationY(0.0f);
                break;
            case 27:
                // Shows a short generic error toast.
                Toast.makeText(this.activity.getApplicationContext(), "Error!", Toast.LENGTH_SHORT).show();
                break;
            case 28:
                // Same slide as 26, but without clearing running animations first.
                if (this.activity.isFinishing()) {
                    return;
                }

                this.activity.bottomNavigationView.setElevation(0.0f);
                this.activity.bottomNavigationView.animate().translationY(-this.activity.connectionStatusText.getHeight());
                this.activity.connectionStatusText.setTranslationY(this.activity.connectionStatusText.getHeight());
                this.activity.connectionStatusText.animate().translationY(0.0f);
                break;


            default:
                // Shows Online when the banner read Connecting to server, and Back Online in every
                // other case. The banner turns green.
                if (this.activity.isFinishing() || this.activity.connectionStatusText == null) {
                    return;
                }
                this.activity.connectionStatusText.clearAnimation();
                this.activity.connectionStatusText.animate().setListener(null);
                this.activity.connectionStatusText.setText(this.activity.connectionStatusText.getText().toString().equals("Connecting to server") ? "Online" : "Back Online");
                this.activity.connectionStatusText.setBackgroundColor(ContextCompat.getColor(this.activity.getApplicationContext(), android.R.color.holo_green_dark));
                // SubscriptionDialogRunnable code 0 is posted only when the nav bar is not raised.
                if (this.activity.bottomNavigationView != null && this.activity.bottomNavigationView.getTranslationY() >= 0.0f) {
                    handler = new Handler(Looper.getMainLooper());
                    handler.post(new SubscriptionDialogRunnable(this.activity, 0));
                }
                // Pending cleanup callbacks are replaced, so only this SubscriptionDialogRunnable
                // with code 12 fires, 1250 ms later.
                this.activity.cleanupHandler.removeCallbacksAndMessages(null);
                this.activity.cleanupHandler.postDelayed(new SubscriptionDialogRunnable(this.activity, 12), 1250L);
                break;
        }
    }

}
