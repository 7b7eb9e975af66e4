/*
 * Runs one CameraActivity task picked by the integer action given at construction, reading and
 * changing the activity's fields, views and preferences. Several actions do their checks first and
 * then queue another CameraTaskRunnable with a different action: 3 queues 20, 6 may queue 19, 7
 * queues 16 or 17 and 8 queues 14, all through runOnUiThread. Action 15 posts action 25 to the
 * status text view's queue. Actions 0, 1, 2 and 5 hand their results to other Runnables on the UI
 * thread or on the activity's main handler. Any action outside 0 to 28 falls into the default
 * branch, which opens the login screen.
 */
package app.core;


import com.google.android.material.textview.MaterialTextView;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.Application;
import com.velvetro.eye.R;
import com.velvetro.eye.authentication.LoginActivity;
import com.velvetro.eye.monitoring.CameraActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * Runnable that performs one of several {@link CameraActivity} tasks, selected by its action.
 */
@SuppressWarnings("FieldCanBeLocal")
public final class CameraTaskRunnable implements Runnable {
	/**
	 * Set once in the constructor; run() reads it to choose one switch branch per run.
	 */
	public final int action;
	public final CameraActivity activity;

	public CameraTaskRunnable(CameraActivity activity, int action) {
		this.action = action;
		this.activity = activity;
	}

	@Override
	public final void run() {
		switch (action) {
			case 0:
				CameraActivity instance = activity;
				// The subscription check comes first, and only the resulting flag reaches the UI
				// thread through CameraStatusUpdater.
				final boolean subscribed = BillingUtils.hasValidLocalSubscription();
				instance.runOnUiThread(new CameraStatusUpdater(activity, subscribed, 0));
				return;
			case 1:
				instance = activity;
				instance.registerPowerReceivers();
				if (!instance.isFinishing()) {
					// The power receivers are registered before this check, so they stay
					// registered even when the activity is already finishing.
					final PowerManager powerManager = (PowerManager) instance.getApplicationContext().getSystemService("power");
					final int sdk = Build.VERSION.SDK_INT;
					// Below SDK 21, power saving is reported as on without asking
					// PowerManager.
					final boolean powerSaveMode = sdk < 21 || powerManager.isPowerSaveMode();
					final Context appContext = instance.getApplicationContext();
					boolean backgroundRestricted = false;
					// isBackgroundRestricted is only called from SDK 28 on; on older devices the
					// flag stays false.
					if (sdk >= 28) {
						backgroundRestricted = ((ActivityManager) appContext.getSystemService("activity")).isBackgroundRestricted();
					}
					// Both flags reach the UI one second later, and only while the handler exists
					// and the activity is not finishing.
					if (instance.mainHandler != null && !instance.isFinishing()) {
						instance.mainHandler.postDelayed(new UiUpdateTask(instance, powerSaveMode, backgroundRestricted, 1), 1000L);
					}
				}
				return;
			case 2:
				instance = activity;
				final SharedPreferences monitoringPrefs = Application.instance.getSharedPreferences("DataStorage", 0);
				final String data = monitoringPrefs.getString("monitoringState", "");
				// The saved state is removed before it is parsed, so it is used at most once even
				// if parsing or the later steps fail. A missing key gives the empty default, which
				// leads to a null state and the plain background task.
				monitoringPrefs.edit().remove("monitoringState").apply();
				final MonitoringState state = data.length() > 0 ? new com.google.gson.Gson().fromJson(data, MonitoringState.class) : null;
				if (state != null) {
					try {
						// Waits three seconds on the thread that runs this task before the restore
						// step is handed to the UI thread as DeferredTask action 6.
						Thread.sleep(3000);
						instance.runOnUiThread(new DeferredTask(6, activity, state));
					} catch (NullPointerException e) {
						e.printStackTrace();
					} catch (Exception e) {
						ErrorLogger.log(e, e);
					}
				} else {
					instance.runBackgroundTask();
				}
				return;
			case 3:
				instance = activity;
				// The user is refreshed only when there is no valid local subscription and
				// Firebase has a signed-in user. The status label (action 20) is queued in every
				// case.
				if (!BillingUtils.hasValidLocalSubscription()) {
					final FirebaseAuth user = FirebaseAuth.getInstance();
					if (user.getCurrentUser() != null) {
						AppUtils2.refreshUser();
					}
				}
				instance.runOnUiThread(new CameraTaskRunnable(activity, 20));
				return;
			case 4:
				instance = activity;
				instance.drawerToggle.syncState();
				return;
			case 5:
				instance = activity;
				final String txt0 = TaskRunner2.readPrimaryValue(activity.getApplicationContext());
				final String txt1 = TaskRunner2.readSecondaryValue(activity.getApplicationContext());
				instance.runOnUiThread(new AppTask(activity, txt1, txt0, 1));
				return;
			case 6: {
				instance = activity;
				if (!AppUtils2.isNetworkAvailable()) {
					final boolean networkAvailable = AppUtils2.isNetworkAvailable();
					instance.runOnUiThread(new CameraStatusUpdater(activity, networkAvailable, 1));
				}

				// A new listener replaces any earlier one each time this action runs; it is
				// enabled only when the device can report orientation.
				activity.orientationListener = new CameraOrientationListener(instance, activity.getApplicationContext(), 2);
				if (activity.orientationListener.canDetectOrientation()) {
					activity.orientationListener.enable();
				} else {
					// Without an accelerometer the problem is recorded in Crashlytics and the user
					// is told by a toast (action 19).
					FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Accelerometer not supported!"));
					activity.runOnUiThread(new CameraTaskRunnable(activity, 19));
				}
				return;
			}
			case 7:
				final SharedPreferences prefs = activity.getSharedPreferences("DataStorage", 0);
				// The flag defaults to true, so when it was never saved the camera counts as
				// enabled and action 17 runs.
				if (!prefs.getBoolean("cameraIsEnabled", true)) {
					activity.runOnUiThread(new CameraTaskRunnable(activity, 16));
				} else {
					activity.runOnUiThread(new CameraTaskRunnable(activity, 17));
				}
				return;
			case 8: {
				instance = activity;
				if (!instance.isFinishing()) {
					final CameraRecordingController controller = instance.recordingController;
					if (controller != null) {
						controller.scheduleRecordingTask();
					}
					// The alarm-sound preference defaults to false when it is unset.
					instance.soundEnabled = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getBoolean("playAlarmSound", false);
					// Unregistering before registering keeps at most one set of power receivers
					// active after a settings change.
					instance.unregisterPowerReceivers();
					instance.registerPowerReceivers();
					instance.runBackgroundTask();
					instance.runOnUiThread(new CameraTaskRunnable(activity, 14));
				}
				return;
			}
			case 9:
				instance = activity;
				// With a valid subscription the camera state is updated; otherwise only the status
				// text changes.
				if (BillingUtils.hasValidLocalSubscription()) {
					instance.updateCameraState();
				} else {
					instance.updateStatusText();
				}
				return;
			case 10:
				instance = activity;
				if (instance.isFinishing()) return;
				// The grid size is stored in static fields, so it is shared by every
				// CameraActivity instance.
				CameraActivity.previewWidth = instance.zoneGrid.getWidth();
				CameraActivity.previewHeight = activity.zoneGrid.getHeight();
				// Walks the children from the last index down to 0. Each child's bounds go into
				// zoneBounds under its index.
				for (int index = instance.zoneGrid.getChildCount() - 1; index >= 0; index--) {
					final CameraViewCache cache = instance.viewCache;
					final View child = instance.zoneGrid.getChildAt(index);
					// get View positional rectangle
					try {
						// The cache lock is taken separately for each child and released in
						// finally, so a failure on one child does not leave it held.
						cache.lock.lock();
						final int x1 = child.getLeft();
						final int y1 = child.getTop();
						final int x2 = child.getRight();
						final int y2 = child.getBottom();
						final StringBuilder builder = new StringBuilder();
						// Bounds are joined as left&top&right&bottom; a child at 10,20 to 130,110
						// is stored as "10&20&130&110".
						final String str = builder.append(x1).append("&").append(y1).append("&").append(x2).append("&").append(y2).toString();
						CameraViewCache.zoneBounds.put(index, str);
						final String zoneStates = CameraViewCache.getGrid();
						// The background is only changed when the grid string is non-empty. The
						// character at the child's index picks it: '0' gives selectedBackground
						// and any other character gives defaultBackground. A grid shorter than the
						// child count throws here; the exception is recorded and the loop moves
						// on.
						if (zoneStates != null && zoneStates.length() > 0) {
							final boolean zoneIsActive = zoneStates.charAt(index) != '0';
							if (!zoneIsActive) {
								child.setBackground(cache.selectedBackground);
							} else {
								child.setBackground(cache.defaultBackground);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						FirebaseCrashlytics.getInstance().recordException(e);
					} finally {
						cache.lock.unlock();
					}
				}
				// The touch listener is attached only after every zone has its bounds and
				// background set.
				instance.zoneGrid.setFocusable(true);
				instance.zoneGrid.setClickable(true);
				instance.zoneGrid.setOnTouchListener(new TouchListener(activity, 1));
				return;
			case 11:
				activity.showPowerSavingDialog();
				return;
			case 12:
				instance = activity;
				// The preference read is done while holding the activity's monitor.
				synchronized (instance) {
					instance.soundEnabled = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext()).getBoolean("playAlarmSound", false);
				}
				return;
			case 13:
				instance = activity;
				/* Turn the motion rectangle and motion detected label off */
				try {
					// Skipped when the binding is null or the activity is finishing; any exception
					// goes to ErrorLogger.
					if (instance.binding != null && !instance.isFinishing()) {
						instance.binding.surfaceView.setDrawMotionRectangle(false);
						instance.binding.surfaceView.invalidate();

						if (instance.binding.motionIndicator.getAnimation() != null)
							instance.binding.motionIndicator.getAnimation().cancel();

						instance.binding.motionIndicator.clearAnimation();
						instance.binding.motionIndicator.setVisibility(View.INVISIBLE);
					}
				} catch (Exception ex) {
					ErrorLogger.log(ex, ex);
				}
				return;
			case 14:
				instance = activity;
				if (instance.isFinishing()) return;

				if (instance.binding != null) {
					final Menu menu = instance.binding.navView.getMenu();
					final MenuItem item = menu.findItem(R.id.nav_local_events);
					// The local-events menu item is shown for every storage type other than 1.
					final boolean isLocal = AppUtils2.getStorageType() != 1;
					item.setVisible(isLocal);
				}
				return;
			case 15:
				activity.statusText.post(new CameraTaskRunnable(activity, 25));
				return;
			case 16:
				instance = activity;
				if (!instance.isFinishing()) {
					instance.cameraDisabled = true;
					activity.binding.connectionStatus.setMinLines(1);
					activity.binding.connectionStatus.setMaxLines(3);
					activity.binding.connectionStatus.setText("Camera is Disabled");
					activity.binding.connectionStatus.setVisibility(View.VISIBLE);
					activity.binding.armButton.setText(instance.getString(R.string.enable_camera));
					activity.binding.armButton.setVisibility(View.VISIBLE);

					// Disabling the camera also disarms it if it is armed or counting down.
					if (CameraActivity.armed || CameraActivity.countingDown)
						instance.toggleArmed(false);
				}
				return;
			case 17:
				instance = activity;
				if (!instance.isFinishing()) {
					instance.cameraDisabled = false;
					activity.binding.connectionStatus.setVisibility(View.INVISIBLE);
					activity.binding.armButton.setText(instance.getString(R.string.arm));
				}
				return;
			case 18:
				instance = activity;
				final SharedPreferences signInPrefs = instance.getSharedPreferences("DataStorage", 0);
				// The saved sign-in flag defaults to false. Both branches act only when Firebase
				// has a current user, and each creates a new cached thread pool for its async
				// task.
				final boolean isLoggedIn = signInPrefs.getBoolean("isSignedIn", false);
				if (!isLoggedIn) {
					final FirebaseAuth user = FirebaseAuth.getInstance();
					if (user.getCurrentUser() != null) {
						ExecutorService executor = Executors.newCachedThreadPool();
						TaskRunner2.runAsync(new TokenUpdater(executor), executor);
					}
				} else {
					final ArmStatusHolder holder = new ArmStatusHolder(activity);
					final FirebaseAuth user = FirebaseAuth.getInstance();
					if (user.getCurrentUser() != null) {
						ExecutorService executor = Executors.newCachedThreadPool();
						TaskRunner2.runAsync(new CallbackDispatcher(0, holder, executor), executor);
					}
				}
				return;
			case 19:
				instance = activity;
				Toast.makeText(instance.getApplicationContext(), "Device has no Accelerometer :(", Toast.LENGTH_LONG).show();
				return;
			case 20:
				instance = activity;
				if (!instance.isFinishing()) {
					final View armStatusView = instance.armStatusText;
					if (armStatusView != null) {
						final Context ctx = instance.getApplicationContext();
						AppFlags.refresh(ctx);
						// AppFlags is refreshed just before cameraPermissionGranted is read, so
						// the label follows the current permission state.
						if (AppFlags.cameraPermissionGranted) {
							instance.armStatusText.setText("Connecting");
						} else {
							instance.armStatusText.setText("No Permission");
						}
						instance.armStatusText.setTypeface(null, Typeface.BOLD);
						instance.armStatusText.setBackgroundResource(R.drawable.connecting);
						final float density = instance.getResources().getDisplayMetrics().density;
						// Padding is 12 by 4 density-independent pixels, rounded to whole pixels;
						// at 3.0 it gives 36 by 12.
						instance.armStatusText.setPadding(Math.round(density * 12), Math.round(density * 4), Math.round(density * 12), Math.round(density * 4));
						instance.armStatusText.invalidate();
					}
				}
				return;
			case 21: {
				instance = activity;
				final CameraRecordingController controller = instance.recordingController;
				if (controller != null) {
					controller.scheduleRecordingTask();
				}
				if (instance.binding != null) {
					final View headerView = instance.binding.navView.getHeaderView(0);
					final MaterialTextView subscriptionLabel = headerView.findViewById(R.id.subscription);
					subscriptionLabel.setText("PREMIUM USER");
				}
				return;
			}
			case 22: {
				instance = activity;
				final CameraRecordingController controller = instance.recordingController;
				if (controller != null) {
					controller.scheduleRecordingTask();
				}
				if (instance.binding != null) {
					final View headerView = instance.binding.navView.getHeaderView(0);
					final MaterialTextView subscriptionLabel = headerView.findViewById(R.id.subscription);
					subscriptionLabel.setText("FREE USER");
				}
				return;
			}
			case 23:
				instance = activity;
				if (!instance.isFinishing()) {
					Toast.makeText(instance.getApplicationContext(), "You have been Signed Out!", Toast.LENGTH_LONG).show();
					final Intent intent = new Intent(instance.getBaseContext(), LoginActivity.class);
					instance.startActivity(intent);
					instance.supportFinishAfterTransition();
				}
				return;
			case 24:
				instance = activity;
				try {
					// If any step throws, for example when progressDialog is null, the later steps
					// are skipped and the exception goes to ErrorLogger.
					instance.progressDialog.cancel();
					instance.progressDialog = null;

					instance.lockScreen = new LockScreenFragment(new CameraNavigationHandler(instance, 6));
					instance.lockScreen.show(instance.getSupportFragmentManager(), "lock_screen");
					instance.runBackgroundTask();
				} catch (Exception ex) {
					ErrorLogger.log(ex, ex);
				}
				return;
			case 25:
				instance = activity;
				if (!instance.isFinishing()) {
					instance.statusText.setText("SYSTEM DISARMED");
					instance.statusText.setVisibility(View.VISIBLE);
					final Fragment fragment = instance.lockScreen;
					if (fragment != null) {
						// The message is shown only when the lock screen fragment exists and is
						// attached to the activity.
						if (fragment.isAdded()) {
							instance.lockScreen.showMessage("System Disarmed");
						}
					}
					instance.showDisarmedState();
					instance.runBackgroundTask();
					instance.refreshVideoService();
				}
				return;
			case 26:
				instance = activity;
				// Unlike the default branch, this opens the login screen without first checking
				// whether the activity is finishing.
				final Intent intent = new Intent(instance.getBaseContext(), LoginActivity.class);
				instance.startActivity(intent);
				instance.supportFinishAfterTransition();
				return;
			case 27:
				instance = activity;
				// Actions 27 and 28 both post the same string event on the default EventBus.
				EventBus.getDefault().post("subscriptionStateChangedEvent");
				return;
			case 28:
				instance = activity;
				EventBus.getDefault().post("subscriptionStateChangedEvent");
				return;
			default:
				instance = activity;
				// The default branch opens the login screen only when the activity is not
				// finishing.
				if (!instance.isFinishing()) {
					final Intent intent0 = new Intent(instance.getBaseContext(), LoginActivity.class);
					instance.startActivity(intent0);
					instance.supportFinishAfterTransition();
				}
		}
	}
}
