/*
 * Shows and edits the settings of a remote camera. The activity rebuilds the camera and its
 * statistics from JSON intent extras into static fields, which the nested fragment reads and
 * updates directly. The fragment builds a preference screen from XML and prunes it by camera API
 * level, accelerometer support and the signed-in user's email, then attaches change and click
 * listeners from helper classes. Camera state arrives as CameraUpdateEvent on the EventBus:
 * settings responses overwrite the shared camera and refresh the summaries, update responses
 * confirm a send, and online or offline events enable or disable the controls. sendSettings posts
 * an update event and starts a two-second timeout, which the matching response cancels.
 */
package com.velvetro.eye.settings;


import androidx.preference.PreferenceFragmentCompat;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.gson.Gson;
import com.velvetro.eye.Application;
import com.velvetro.eye.MainActivity;
import com.velvetro.eye.R;
import com.velvetro.eye.camera_signaling.CameraSettingsResponse;
import com.velvetro.eye.camera_signaling.CameraUpdateEvent;
import com.velvetro.eye.databases.CameraStatistics;
import com.velvetro.eye.stream.CameraSettingsConfig;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

import app.core.AppUtils;
import app.core.AppUtils2;
import app.core.BaseActivity;
import app.core.CallbackHandler;
import app.core.CameraSettings2;
import app.core.ErrorLogger;
import app.core.SettingsTask;
import app.core.TaskRunnable;
import app.core.UpgradePremiumFragment;

/**
 * Owns one SettingsFragment placed in the content container. State is kept in static fields so the
 * static nested fragment can reach it without a reference to the activity.
 */
public class RemoteCameraSettings extends BaseActivity {

	/**
	 * Parsed from the "cameraDevice" extra. It is null when the extra is absent, because Gson
	 * returns null for null input. The fragment's event handler overwrites its fields in place.
	 * onDestroy clears it.
	 */
	public static CameraSettings2 cameraDevice;
	/**
	 * When this is null, the fragment's onCreate shows an error and sends the user back to
	 * MainActivity before any listener is attached.
	 */
	public static CameraStatistics cameraStatistics;
	/**
	 * Drives the offline banner and whether disableControls and the refresh tasks run. Online and
	 * offline events change it. onDestroy does not reset it, but the next onCreate overwrites it
	 * from the intent.
	 */
	public static boolean cameraConnected = false;

	/**
	 * Kept so permission results can be forwarded. After recreation it is replaced by the restored
	 * instance.
	 */
	public SettingsFragment settingsFragment;

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		if (AppUtils2.isArcDevice(getApplicationContext())) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}

		// The statics are filled before super.onCreate. A restored fragment's onCreate can run
		// inside the activity's super.onCreate and read them.
		cameraDevice = new Gson().fromJson(getIntent().getStringExtra("cameraDevice"), CameraSettings2.class);
		cameraStatistics = new Gson().fromJson(getIntent().getStringExtra("cameraStatistics"), CameraStatistics.class);
		cameraConnected = getIntent().getBooleanExtra("cameraConnected", false);

		super.onCreate(savedInstanceState);

		settingsFragment = new SettingsFragment();

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			// The title falls back to "NULL" when no camera was passed. Otherwise the camera name is
			// shown in bold.
			getSupportActionBar().setTitle((cameraDevice == null ? "NULL" : Html.fromHtml("<b>" + cameraDevice.cameraName + "</b>")));
			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary)));
		}

		FragmentManager fragmentManager = getSupportFragmentManager();
		// After recreation the fragment manager already holds the restored fragment, so it is
		// reused. Adding the new instance would stack a second copy in the same container, so the
		// one created above is dropped.
		if (savedInstanceState != null && fragmentManager.findFragmentById(android.R.id.content) instanceof SettingsFragment) {
			settingsFragment = (SettingsFragment) fragmentManager.findFragmentById(android.R.id.content);
		} else {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(android.R.id.content, settingsFragment);
			transaction.commit();
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Clears the shared statics so a later screen does not see this camera. The fragment's own
		// teardown runs in its onDestroyView.
		settingsFragment = null;
		cameraStatistics = null;
		cameraDevice = null;
	}

	@Override
	public final void onBackPressed() {
		// Back always starts MainActivity before this screen finishes, so the user lands there
		// even if it was not below this activity in the stack.
		startActivity(new Intent(getBaseContext(), MainActivity.class));
		supportFinishAfterTransition();
		super.onBackPressed();
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// The action bar's up arrow goes through onBackPressed, so both routes end on
		// MainActivity.
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Results reach the fragment only while the reference is set. onDestroy nulls it.
		if (settingsFragment != null)
			settingsFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	/**
	 * Preference screen for one camera. Its lifetime runs from onCreate, which prunes the screen
	 * and wires listeners, to onDestroyView, which unregisters from the EventBus and stops every
	 * handler and the executor.
	 */
	public static final class SettingsFragment extends PreferenceFragmentCompat {

		/**
		 * Task code passed to the first SettingsTask that onCreate runs on the executor.
		 */
		public static final int zero = 0;
		public Context context;
		public FragmentActivity activity;
		/**
		 * All three handlers bind to the looper of the thread that builds the fragment, which is
		 * the activity's main thread. timeoutHandler holds the send timeout, refreshHandler holds
		 * the delayed refresh tasks, and soundHandler is cleared by stopSound.
		 */
		public final Handler timeoutHandler = new Handler(Looper.myLooper());
		public final Handler refreshHandler = new Handler(Looper.myLooper());
		public final Handler soundHandler = new Handler(Looper.myLooper());
		/**
		 * These arrays map stored indices to display names. updateSummaries lowercases the chosen
		 * name. videoQuality and imageQuality both index videoQualityNames.
		 */
		public final String[] videoQualityNames = new String[]{"HIGH QUALITY", "MEDIUM QUALITY", "LOW QUALITY"};
		public final String[] sensitivityNames = new String[]{"HIGH", "MEDIUM", "LOW", "VERY LOW"};
		public final String[] soundNames = new String[]{"SOUND 1", "SOUND 2", "SOUND 3", "SOUND 4", "SOUND 5"};
		public boolean paused = false;
		public MediaPlayer mediaPlayer = null;
		public UpgradePremiumFragment upgradeDialog = null;
		/**
		 * Cached pool used for the SettingsTask started in onCreate. onDestroyView shuts it down
		 * and nulls it.
		 */
		public ExecutorService executor = Executors.newCachedThreadPool();
		/**
		 * One change listener is shared by the state switch and every checkbox. Its constructor
		 * receives this fragment and 17.
		 */
		public final CallbackHandler refreshTask = new CallbackHandler(this, 17);
		/**
		 * One click listener is shared by every clickable preference. Which preference was clicked
		 * is left to the listener.
		 */
		public final RemoteCameraSettingsClickListener preferenceListener = new RemoteCameraSettingsClickListener(this);

		// Flattens categories and screens into their leaf preferences
		public static void collectPreferences(Preference preference, ArrayList<Preference> out) {
			// Only categories and screens are opened, and the group itself is not added. So
			// disableControls never touches a category header. Example: a screen holding one
			// category with two checkboxes gives a list of those two checkboxes. Any other
			// PreferenceGroup subclass counts as a leaf.
			if (preference instanceof PreferenceCategory || preference instanceof PreferenceScreen) {
				PreferenceGroup pg = (PreferenceGroup) preference;
				for (int i = 0, n = pg.getPreferenceCount(); i < n; i++) {
					Preference pref = pg.getPreference(i);
					collectPreferences(pref, out);
				}
			} else {
				out.add(preference);
			}
		}

		/**
		 * Marks the camera offline (status 0), greys out the controls and redraws the summaries.
		 * Errors are logged, so the handler clearing below still runs.
		 */
		public final void stopUpdates() {
			if (cameraDevice != null)
				cameraDevice.cameraStatus = 0;
			try {
				disableControls();
				updateSummaries();
			} catch (Exception e) {
				ErrorLogger.log(e, e);
			}
			// Dropping the pending timeout means no send timeout fires while the camera is
			// offline.
			refreshHandler.removeCallbacksAndMessages(null);
			timeoutHandler.removeCallbacksAndMessages(null);
		}

		/**
		 * Marks the camera online (status 1), redraws the summaries and the banner, then queues a
		 * TaskRunnable half a second later. updateOfflineStatus may also queue its own refresh
		 * task on the same handler.
		 */
		public final void resumeUpdates() {
			if (cameraDevice != null)
				cameraDevice.cameraStatus = 1;
			try {
				updateSummaries();
				updateOfflineStatus();
			} catch (Exception e) {
				ErrorLogger.log(e, e);
			}
			refreshHandler.postDelayed(new TaskRunnable(25), 500);
		}

		// True when the signed-in user's email differs from the camera's owner email
		public static boolean isCurrentUserOwner() {
			try {
				return FirebaseAuth.getInstance().getCurrentUser() != null && FirebaseAuth.getInstance().getCurrentUser().getEmail() != null && cameraDevice != null && cameraDevice.cameraOwner != null && !FirebaseAuth.getInstance().getCurrentUser().getEmail().equalsIgnoreCase(cameraDevice.cameraOwner);
			} catch (Exception e) {
				ErrorLogger.log(e, e);
			}
			return false;
		}

		/**
		 * Shows the offline banner when disconnected, then disables every leaf except the five
		 * keys below. Those stay usable offline.
		 */
		public final void disableControls() {
			if (!cameraConnected) {
				Preference offlinePreference = findPreference("cameraOffline");
				// Make the preference visible and let the list adapter resync
				offlinePreference.setVisible(true);
			}
			PreferenceScreen preferenceScreen = getPreferenceScreen();
			ArrayList<Preference> preferences = new ArrayList<>();
			collectPreferences(preferenceScreen, preferences);
			for (Preference p : preferences) {
				// A null entry is skipped before its key is read. The skipped keys keep their
				// enabled state.
				if (p == null || p.getKey().equalsIgnoreCase("emailRecipients") || p.getKey().equalsIgnoreCase("liveTrustCircle") || p.getKey().equalsIgnoreCase("cameraStatistics") || p.getKey().equalsIgnoreCase("deleteCamera") || p.getKey().equalsIgnoreCase("removeCamera"))
					continue;
				p.setEnabled(false);
				p.setSelectable(false);
			}
		}

		@Override
		public final void onCreatePreferences(Bundle savedInstanceState, String s) {
			// The rootKey argument selects which screen of the XML becomes the root.
			setPreferencesFromResource(R.xml.remote_camera_preferences, s);
		}

		@Override
		public final void onCreate(Bundle savedInstanceState) {
			// PreferenceFragmentCompat calls onCreatePreferences inside super.onCreate, so
			// findPreference works from here on.
			super.onCreate(savedInstanceState);

			if (getActivity() == null)
				return;

			// Starts with the controls disabled and the refresh handlers empty. resumeUpdates
			// below turns refreshing back on only when the intent said the camera is connected.
			stopUpdates();
			// Registration is paired with unregister in onDestroyView.
			EventBus.getDefault().register(this);
			executor.execute(new SettingsTask(this, zero));
			context = (activity = getActivity()).getApplicationContext();
			if (cameraConnected)
				resumeUpdates();

			Bundle bundle = new Bundle();
			bundle.putString("info", "open_remote_camera_settings");
			AppUtils2.logAnalyticsEvent(bundle);

			// The error path returns before any listener is attached. The EventBus registration
			// and executor task above have already happened by then.
			if (cameraStatistics == null) {
				if (isAdded()) {
					Toast.makeText(Application.instance, "Error!", Toast.LENGTH_LONG).show();
					requireActivity().startActivity(new Intent(requireActivity(), MainActivity.class));
					requireActivity().supportFinishAfterTransition();
				}
				return;
			}

			Preference videoQualityPref = findPreference("videoQuality");
			PreferenceGroup recordingCategory = (PreferenceCategory) findPreference("recordingCategory");
			PreferenceGroup motionDetectionCategory = (PreferenceCategory) findPreference("detectionCategory");

			// Cameras at API level 17 or lower lose video quality and video-with-audio recording.
			// Example: level 17 removes both, level 18 keeps both. requireNonNull turns a missing
			// category or key into a NullPointerException here.
			if (cameraStatistics.getCameraAPILevel() <= 17) {
				if (videoQualityPref != null)
					Objects.requireNonNull(recordingCategory).removePreference(videoQualityPref);
				Objects.requireNonNull(recordingCategory).removePreference(Objects.requireNonNull(findPreference("camVideoAudioRecord")));
			}

			// Without an accelerometer, the pause-on-movement option is removed.
			if (!cameraStatistics.isAccelerometerSupported()) {
				Objects.requireNonNull(motionDetectionCategory).removePreference(Objects.requireNonNull(findPreference("camPauseDetectionOnMoving")));
			}

			// Preferences removed above are no longer found, so findPreference returns null for
			// them and the null checks skip them.
			CallbackHandler callback = refreshTask;

			SwitchPreference camStateControlPreference = (SwitchPreference) findPreference("camStateControl");

			CheckBoxPreference camAutoNightVisionPreference = (CheckBoxPreference) findPreference("camAutoNightVision");
			CheckBoxPreference camVideoAudioRecordPreference = (CheckBoxPreference) findPreference("camVideoAudioRecord");

			CheckBoxPreference camLiveAudioPreference = (CheckBoxPreference) findPreference("camLiveAudio");

			CheckBoxPreference emailMotionPreference = (CheckBoxPreference) findPreference("camSendEmailAlerts");

			CheckBoxPreference camNotifyMotionDetectionPreference = (CheckBoxPreference) findPreference("camNotifyMotionDetection");
			CheckBoxPreference camNotifyPowerSupplyPreference = (CheckBoxPreference) findPreference("camNotifyPowerSupply");
			CheckBoxPreference camNotifyLowBatteryPreference = (CheckBoxPreference) findPreference("camNotifyLowBattery");
			CheckBoxPreference pauseDetectionPreference2 = (CheckBoxPreference) findPreference("camPauseDetectionOnMoving");
			CheckBoxPreference playAlarmSoundPreference = (CheckBoxPreference) findPreference("camPlayAlarmSound");
			CheckBoxPreference uploadImagesToCloudPreference = (CheckBoxPreference) findPreference("camUploadImagesToCloud");
			CheckBoxPreference flashOnDetectionPreference = (CheckBoxPreference) findPreference("flashOnDetection");

			if (camStateControlPreference != null) camStateControlPreference.setOnPreferenceChangeListener(callback);

			if (camAutoNightVisionPreference != null) camAutoNightVisionPreference.setOnPreferenceChangeListener(callback);
			if (camVideoAudioRecordPreference != null) camVideoAudioRecordPreference.setOnPreferenceChangeListener(callback);
			if (flashOnDetectionPreference != null) flashOnDetectionPreference.setOnPreferenceChangeListener(callback);

			if (camLiveAudioPreference != null) camLiveAudioPreference.setOnPreferenceChangeListener(callback);

			if (emailMotionPreference != null) emailMotionPreference.setOnPreferenceChangeListener(callback);

			if (camNotifyMotionDetectionPreference != null)
				camNotifyMotionDetectionPreference.setOnPreferenceChangeListener(callback);
			if (camNotifyPowerSupplyPreference != null)
				camNotifyPowerSupplyPreference.setOnPreferenceChangeListener(callback);
			if (camNotifyLowBatteryPreference != null)
				camNotifyLowBatteryPreference.setOnPreferenceChangeListener(callback);
			if (pauseDetectionPreference2 != null) pauseDetectionPreference2.setOnPreferenceChangeListener(callback);
			if (playAlarmSoundPreference != null) playAlarmSoundPreference.setOnPreferenceChangeListener(callback);
			if (uploadImagesToCloudPreference != null)
				uploadImagesToCloudPreference.setOnPreferenceChangeListener(callback);

			RemoteCameraSettingsClickListener clickPreference = preferenceListener;

			// Each click target gets the same shared listener. Only keys still present are wired.
			Preference storagePreference = findPreference("storageLocation");
			Preference camAutoNightVisionPreference2 = findPreference("camAutoNightVision");
			Preference emailRecipientsPref = findPreference("emailRecipients");
			Preference alarmSoundPreference = findPreference("alarmSound");
			Preference sensitivityPreference = findPreference("detectionSensitivity");
			Preference videoQualityPreference = findPreference("videoQuality");
			Preference imageQualityPreference = findPreference("imageQuality");
			Preference trustCirclePreference = findPreference("liveTrustCircle");
			Preference cameraNamePref = findPreference("cameraName");
			Preference cameraStatisticsPreference = findPreference("cameraStatistics");

			Preference deleteCameraPreference = findPreference("deleteCamera");
			Preference removeCameraPreference = findPreference("removeCamera");

			PreferenceGroup deviceCategory = (PreferenceCategory) findPreference("deviceCategory");
			PreferenceGroup liveStreamCategory = (PreferenceCategory) findPreference("liveStreamCategory");
			PreferenceGroup recordCategory = (PreferenceCategory) findPreference("recordingCategory");
			PreferenceGroup motionCategory = (PreferenceCategory) findPreference("detectionCategory");
			PreferenceGroup notificationCategory = (PreferenceCategory) findPreference("notificationCategory");
			PreferenceGroup generalCategory = (PreferenceCategory) findPreference("generalCategory");

			// When this returns true (signed-in email differs from cameraOwner), removeCamera is
			// offered and deleteCamera is removed. Otherwise it is the reverse. deviceCategory is
			// assumed present.
			if (isCurrentUserOwner()) {
				if (removeCameraPreference != null) removeCameraPreference.setOnPreferenceClickListener(clickPreference);
				deviceCategory.removePreference(deleteCameraPreference);
			} else {
				if (deleteCameraPreference != null) deleteCameraPreference.setOnPreferenceClickListener(clickPreference);
				deviceCategory.removePreference(removeCameraPreference);
			}

			if (cameraStatisticsPreference != null)
				cameraStatisticsPreference.setOnPreferenceClickListener(clickPreference);

			if (cameraNamePref != null) cameraNamePref.setOnPreferenceClickListener(clickPreference);
			if (emailRecipientsPref != null) emailRecipientsPref.setOnPreferenceClickListener(clickPreference);

			if (alarmSoundPreference != null) alarmSoundPreference.setOnPreferenceClickListener(clickPreference);
			if (imageQualityPreference != null) imageQualityPreference.setOnPreferenceClickListener(clickPreference);

			if (storagePreference != null) storagePreference.setOnPreferenceClickListener(clickPreference);
			if (sensitivityPreference != null) sensitivityPreference.setOnPreferenceClickListener(clickPreference);

			if (videoQualityPreference != null) videoQualityPreference.setOnPreferenceClickListener(clickPreference);
			if (trustCirclePreference != null) trustCirclePreference.setOnPreferenceClickListener(clickPreference);

			// Under the same condition, the screen is cut down to the device category and what
			// remains of general. The state switch, four whole categories, and storage, name and
			// night vision are removed, and the owner's email is shown in cameraOwner.
			if (isCurrentUserOwner()) {

				getPreferenceScreen().removePreference(findPreference("camStateControl"));
				getPreferenceScreen().removePreference(liveStreamCategory);
				getPreferenceScreen().removePreference(recordCategory);
				getPreferenceScreen().removePreference(motionCategory);
				getPreferenceScreen().removePreference(notificationCategory);

				if (generalCategory != null) {

					generalCategory.removePreference(storagePreference);
					generalCategory.removePreference(cameraNamePref);
					generalCategory.removePreference(camAutoNightVisionPreference2);

					Preference cameraOwnerPreference = findPreference("cameraOwner");
					if (cameraOwnerPreference != null) {
						if (cameraDevice != null)
							cameraOwnerPreference.setSummary(cameraDevice.cameraOwner);
						cameraOwnerPreference.setVisible(true);
					}
				}
			}
		}

		/**
		 * Synchronized so two callers cannot both create a dialog.
		 */
		public final void showUpgradeDialog() {
			synchronized (this) {

				if (upgradeDialog != null && upgradeDialog.isAdded()) {
					return;
				}

				// A dialog that exists but is no longer added is dismissed and dropped before a
				// new one is made.
				if (upgradeDialog != null) {
					upgradeDialog.dismiss();
					upgradeDialog = null;
				}

				UpgradePremiumFragment dialog = new UpgradePremiumFragment();
				upgradeDialog = dialog;
				// Shown at once, so a second call finds it added.
				dialog.showNow(getParentFragmentManager(), "upgrade_pro_dialog");
			}
		}

		/**
		 * Cancels queued sound callbacks first, so none can restart playback after the player is
		 * gone. Failures are printed, not logged.
		 */
		public final void stopSound() {
			try {
				if (soundHandler != null)
					soundHandler.removeCallbacksAndMessages(null);
				if (mediaPlayer != null) {
					// stop comes before release, which runs even when stop throws. Nulling the player
					// afterwards makes a second call leave the player alone.
					try {
						mediaPlayer.stop();
					} finally {
						mediaPlayer.release();
						mediaPlayer = null;
					}
				}
			} catch (Exception ie) {
				ie.printStackTrace();
			}
		}

		@Override
		public final void onDestroyView() {
			super.onDestroyView();
			EventBus.getDefault().unregister(this);
			if (mediaPlayer != null) stopSound();
			refreshHandler.removeCallbacksAndMessages(null);
			timeoutHandler.removeCallbacksAndMessages(null);
			soundHandler.removeCallbacksAndMessages(null);
			if (upgradeDialog != null) {
				upgradeDialog.dismiss();
				upgradeDialog = null;
			}
			if (executor != null) {
				executor.shutdownNow();
				executor = null;
			}
			context = null;
			mediaPlayer = null;
		}

		@Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
		public void onMessageEvent(CameraUpdateEvent event) {
			if (event == null)
				return;
			String key = event.getKey();
			String value = event.getNewValue();
			String type = event.getType();
			String id = event.getCameraId();
			// Events for any other camera are ignored; the id is matched against cameraId without
			// regard to case.
			if (cameraDevice == null || !cameraDevice.cameraId.equalsIgnoreCase(id)) {
				return;
			}
			// A full settings snapshot from the camera. Pending refresh tasks are cancelled first.
			// The fields are copied, then the summaries and banner are redrawn, and
			// updateOfflineStatus queues the next refresh if the camera is connected.
			if (type.equalsIgnoreCase("response") && key.equalsIgnoreCase("preferences")) {
				try {
					refreshHandler.removeCallbacksAndMessages(null);
					CameraSettingsResponse camResponse = new Gson().fromJson(value, CameraSettingsResponse.class);

					cameraDevice.autoNightVision = camResponse.getAutoNightVision();

					cameraDevice.sendEmailAlerts = camResponse.getEmailAlerts();

					cameraDevice.alertMotionDetection = camResponse.getAlertOnMotion();
					cameraDevice.alertPowerSupply = camResponse.getAlertPowerSupply();
					cameraDevice.alertLowBattery = camResponse.getAlertOnLowBattery();
					cameraDevice.motionSensitivity = camResponse.getMotionSensitivity();
					cameraDevice.ledFlashOnDetection = camResponse.getLedFlashOnDetection();
					cameraDevice.pauseDetectionOnMoving = camResponse.getPauseOnMoving();
					cameraDevice.playAlarmSound = camResponse.getPlayAlarmSound();
					cameraDevice.alarmSound = camResponse.getAlarmSound();
					cameraDevice.recordVideoAudio = camResponse.getRecordVideoAudio();
					cameraDevice.videoQuality = camResponse.getVideoQuality();
					cameraDevice.imageQuality = camResponse.getImageQuality();
					cameraDevice.liveAudio = camResponse.getLiveAudio();

					cameraDevice.fullAccess = camResponse.getFullAccess();
					cameraDevice.cameraName = camResponse.getCameraName();
					cameraDevice.storageIndex = camResponse.getStorageIndex();
					cameraDevice.cameraEnabled = camResponse.getCameraEnabled();
					updateSummaries();
					updateOfflineStatus();
				} catch (Exception e) {
					ErrorLogger.log(e, e);
				}
			}
			else if (type.equalsIgnoreCase("updateResponse") && key.equalsIgnoreCase("settings")) {
				// Any reply, success or failure, cancels the two-second timeout started by
				// sendSettings.
				timeoutHandler.removeCallbacksAndMessages(null);
				if (value.equalsIgnoreCase("success")) {
					try {
						// The clone is taken before the stored camera is deleted by its id,
						// and the copy is then saved. The save uses the values as they are after
						// this update.
						CameraSettings2 camDevice = (CameraSettings2) cameraDevice.clone();
						String camId = cameraDevice.cameraId;
						AppUtils.deleteCameraRecord(requireActivity().getApplicationContext(), camId);
						AppUtils.saveCameraStatistics(camDevice, requireActivity().getApplicationContext());
					} catch (Exception e) {
						ErrorLogger.log(e, e);
					}
					Bundle bundle = new Bundle();
					bundle.putString("info", "updated_camera_settings_remotely");
					AppUtils2.logAnalyticsEvent(bundle);
				} else
					Toast.makeText(requireActivity(), "Failed to Apply Settings!", Toast.LENGTH_LONG).show();
				// Runs after both success and failure, so refreshing continues either way.
				updateOfflineStatus();
			} else if (type.equalsIgnoreCase("online") && key.equalsIgnoreCase("cameraStatus")) {
				// The flag is set before resumeUpdates, so updateOfflineStatus hides the banner
				// and queues a refresh.
				cameraConnected = true;
				resumeUpdates();
				Toast.makeText(requireContext(), "Camera Online", Toast.LENGTH_SHORT).show();
			} else if (type.equalsIgnoreCase("offline") && key.equalsIgnoreCase("cameraStatus")) {
				// The flag is cleared before stopUpdates, so disableControls sees it and shows the
				// banner.
				cameraConnected = false;
				stopUpdates();
				Toast.makeText(requireContext(), "Camera Offline", Toast.LENGTH_SHORT).show();
			}
		}

		public final void updateOfflineStatus() {
			// Syncs the banner with cameraConnected, then, only when connected, queues
			// SettingsTask code 1. The delay is 300 ms if the banner was visible before this call
			// and 0 if it was hidden. Example: banner shown and camera now online gives hide and
			// refresh in 300 ms.
			Preference offlinePreference = findPreference("cameraOffline");
			if (offlinePreference == null) return;
			boolean actualValue = offlinePreference.isVisible();
			boolean shouldShow = !cameraConnected;
			if (actualValue != shouldShow) {
				offlinePreference.setVisible(shouldShow);
			}
			if (!cameraConnected)
				return;
			refreshHandler.postDelayed(new SettingsTask(this, 1), actualValue ? 300 : 0);
		}

		public final void sendSettings() {
			// Does nothing when isCurrentUserOwner is true or there is no camera. UI steps go
			// through runOnUiThread, so callers off the main thread are covered.
			synchronized (this) {
				if (isCurrentUserOwner() || cameraDevice == null)
					return;
				CameraSettingsConfig settingsConfig = cameraDevice.getSettingsConfig();
				if (settingsConfig == null) {
					// With no config to send, SettingsTask code 2 runs on the UI thread and
					// nothing is posted.
					requireActivity().runOnUiThread(new SettingsTask(this, 2));
					return;
				}
				// Posts the config as JSON under type "update", key "settings", tagged with the
				// camera id. The reply comes back as an "updateResponse" event handled in
				// onMessageEvent.
				CameraUpdateEvent updateEvent = new CameraUpdateEvent("update", "settings", new Gson().toJson(settingsConfig, CameraSettingsConfig.class), cameraDevice.cameraId);
				EventBus.getDefault().post(updateEvent);
				requireActivity().runOnUiThread(new SettingsTask(this, 3));

				// Earlier timeouts are cleared first, so only the latest send is timed.
				// SettingsTask code 4 runs after 2000 ms unless a reply, stopUpdates or
				// onDestroyView cancels it.
				timeoutHandler.removeCallbacksAndMessages(null);
				timeoutHandler.postDelayed(new SettingsTask(this, 4), 2000);
			}
		}

		public final void updateSummaries() {
			// Pushes cameraDevice into the screen. Each lookup sits in its own try, so a removed
			// preference or a bad index leaves that one summary unchanged and the rest still
			// update.
			if (cameraDevice == null) {
				System.out.println("CAMERA DEVICE IS NULL");
				return;
			}
			SwitchPreference generalPreference;
			String data;

			// If camStateControl was removed, this is null. The calls below then throw, and the
			// catch logs the error.
			generalPreference = (SwitchPreference) findPreference("camStateControl");

			try {
				if (cameraDevice.cameraEnabled) {
					generalPreference.setChecked(true);
					data = getString(R.string.camera_is_enabled);
					generalPreference.setSummary(data);
				} else {
					generalPreference.setChecked(false);
					data = getString(R.string.camera_is_disabled);
					generalPreference.setSummary(data);
				}
			} catch (Exception e) {
				ErrorLogger.log(e, e);
			}

			Preference cameraNamePreference = findPreference("cameraName");
			Preference resolutionPreference = findPreference("imageQuality");
			Preference videoSoundPreference = findPreference("alarmSound");
			Preference sensitivityPreference = findPreference("detectionSensitivity");
			Preference videoQualityPreference = findPreference("videoQuality");
			Preference storagePreference = findPreference("storageLocation");

			try {
				// The summary is a fixed description, a line break, then the current value. The
				// other summaries below follow the same pattern with string resources.
				setSummary(cameraNamePreference, "Camera name for identifying the camera\n" + cameraDevice.cameraName);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// storageIndex picks one of the options built from the statistics. Lowercasing
				// would also lower the unit, so "gb" is turned back into "GB". A null
				// cameraStatistics or an index out of range is caught.
				String[] storageOptions = AppUtils2.getStorageOptions(cameraStatistics.hasSDCard(), cameraStatistics.getCameraFreeInternalStorageCapacity(), cameraStatistics.getCameraFreeExternalStorageCapacity());
				setSummary(storagePreference, getString(R.string.storage_pref_summary) + "\n" + storageOptions[cameraDevice.storageIndex].toLowerCase(Locale.ENGLISH).replace("gb", "GB"));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// motionSensitivity indexes sensitivityNames. Example: 1 gives "medium". A value
				// outside 0 to 3 throws, is caught, and leaves the old summary.
				setSummary(sensitivityPreference, getString(R.string.sensitivity_summary) + "\n" + sensitivityNames[cameraDevice.motionSensitivity].toLowerCase(Locale.ENGLISH));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// alarmSound is an index into soundNames (0 to 4). videoQuality and imageQuality below are
				// both indices into videoQualityNames (0 to 2).
				setSummary(videoSoundPreference, getString(R.string.alarm_sound_pref_summary) + "\n" + soundNames[cameraDevice.alarmSound].toLowerCase(Locale.ENGLISH));
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				setSummary(videoQualityPreference, getString(R.string.video_quality_summary) + "\n" + videoQualityNames[cameraDevice.videoQuality].toLowerCase(Locale.ENGLISH));
			} catch (Exception e) {
				e.printStackTrace();
			}


			try {
				setSummary(resolutionPreference, getString(R.string.image_quality_summary) + "\n" + videoQualityNames[cameraDevice.imageQuality].toLowerCase(Locale.ENGLISH));
			} catch (Exception e) {
				e.printStackTrace();
			}

			// These checkboxes are mirrored from cameraDevice. setChecked does not call the change
			// listener, so a refresh here does not trigger a send.
			CheckBoxPreference camAutoNightVisionPreference = (CheckBoxPreference) findPreference("camAutoNightVision");
			CheckBoxPreference camSendEmailAlertsPreference = (CheckBoxPreference) findPreference("camSendEmailAlerts");
			CheckBoxPreference camNotifyMotionDetectionPreference = (CheckBoxPreference) findPreference("camNotifyMotionDetection");
			CheckBoxPreference camNotifyPowerSupplyPreference = (CheckBoxPreference) findPreference("camNotifyPowerSupply");
			CheckBoxPreference camNotifyLowBatteryPreference = (CheckBoxPreference) findPreference("camNotifyLowBattery");
			CheckBoxPreference pauseMotionOnMoveSwitch = (CheckBoxPreference) findPreference("camPauseDetectionOnMoving");
			CheckBoxPreference camPlayAlarmSoundPreference = (CheckBoxPreference) findPreference("camPlayAlarmSound");
			CheckBoxPreference videoAudioRecordPreference = (CheckBoxPreference) findPreference("camVideoAudioRecord");
			CheckBoxPreference camLiveAudioPreference = (CheckBoxPreference) findPreference("camLiveAudio");
			CheckBoxPreference flashOnDetectPreference = (CheckBoxPreference) findPreference("flashOnDetection");


			if (camAutoNightVisionPreference != null)
				camAutoNightVisionPreference.setChecked(cameraDevice.autoNightVision);
			if (camSendEmailAlertsPreference != null)
				camSendEmailAlertsPreference.setChecked(cameraDevice.sendEmailAlerts);
			if (flashOnDetectPreference != null)
				flashOnDetectPreference.setChecked(cameraDevice.ledFlashOnDetection);

			if (camNotifyMotionDetectionPreference != null)
				camNotifyMotionDetectionPreference.setChecked(cameraDevice.alertMotionDetection);
			if (camNotifyPowerSupplyPreference != null)
				camNotifyPowerSupplyPreference.setChecked(cameraDevice.alertPowerSupply);
			if (camNotifyLowBatteryPreference != null)
				camNotifyLowBatteryPreference.setChecked(cameraDevice.alertLowBattery);

			if (pauseMotionOnMoveSwitch != null)
				pauseMotionOnMoveSwitch.setChecked(cameraDevice.pauseDetectionOnMoving);
			if (camPlayAlarmSoundPreference != null)
				camPlayAlarmSoundPreference.setChecked(cameraDevice.playAlarmSound);

			if (videoAudioRecordPreference != null)
				videoAudioRecordPreference.setChecked(cameraDevice.recordVideoAudio);
			if (camLiveAudioPreference != null)
				camLiveAudioPreference.setChecked(cameraDevice.liveAudio);

		}

		/**
		 * Skips a missing preference or summary, so callers need no null checks.
		 */
		public static void setSummary(Preference preference, String summary) {
			if (preference == null || summary == null)
				return;
			preference.setSummary(summary);
		}

		@Override
		public final void onViewCreated(View view, Bundle savedInstanceState) {
			super.onViewCreated(view, savedInstanceState);
			view.setBackgroundColor(getResources().getColor(R.color.dark_gray));
			ColorDrawable colorDrawable = new ColorDrawable(Color.LTGRAY);
			setDivider(colorDrawable);
			setDividerHeight(2);
		}

	}

}
