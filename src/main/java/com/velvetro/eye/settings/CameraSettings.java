/*
 * Shows and edits the camera's settings: an activity hosts a preference fragment in its content
 * area, and the fragment loads the preference list from XML, writes each stored choice into its
 * summary and attaches the listeners that handle taps and checkbox changes. Stored choices come
 * from the "DataStorage" shared preferences and from app helpers. Results from system permission
 * screens come back through the activity-result and permission-result callbacks, which tick the
 * matching checkbox or show a warning dialog. Leaving the screen posts the string event
 * "cameraSettingsUpdatedEvent" on EventBus. Tearing down the fragment's view releases its dialog,
 * executor, player and handler and finishes the activity unless the configuration is changing.
 */
package com.velvetro.eye.settings;


import androidx.preference.PreferenceFragmentCompat;
import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;

import app.core.AlertDialogBuilder;
import app.core.AppFlags;
import app.core.AppUtils2;
import app.core.BackgroundTask;
import app.core.BaseActivity;
import app.core.CallbackDispatcher;
import app.core.ClickAction3;
import app.core.ErrorLogger;
import app.core.SettingsDialogClickListener;
import app.core.UpgradePremiumFragment;

import com.velvetro.eye.Application;
import com.velvetro.eye.R;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;

/**
 * Host activity: it sets up the action bar, places a single settings fragment over the whole
 * content area and passes permission results on to that fragment.
 */
public class CameraSettings extends BaseActivity {
    /**
     * Set in onCreate, either to a fragment the fragment manager restored or to a newly added one,
     * and cleared in onDestroy, so callers must check it for null.
     */
    public CameraSettingsFragment fragment;

    /**
     * The slide animation is applied right after finishing so that it is used for this activity's
     * exit.
     */
    @Override public final void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.from_left_in, R.anim.from_left_out);
    }

    @Override
    public final void onBackPressed() {
        // A plain String is posted, so only subscribers that take a String receive it; it is sent
        // before the activity starts finishing.
        EventBus.getDefault().post("cameraSettingsUpdatedEvent");
        this.supportFinishAfterTransition();
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The fullscreen flag is set before super.onCreate, and only when the helper reports an
        // Arc device.
        if (AppUtils2.isArcDevice(this.getApplicationContext())) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        super.onCreate(savedInstanceState);

        if (this.getSupportActionBar() != null) {
            this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Despite its name, this colour resource is used as the action bar background below.
            final int text_color = R.color.colorPrimary;
            this.getSupportActionBar()
                    .setTitle(Html.fromHtml("<b>Camera Settings</b>"));
            this.getSupportActionBar()
                    .setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getApplicationContext(), text_color)));
        }

        FragmentManager mFragmentManager = getSupportFragmentManager();
        // After a recreation the fragment manager has already restored the fragment into the
        // content container, so it is reused here; adding another one would stack two copies of
        // the list.
        if (mFragmentManager.findFragmentById(android.R.id.content) instanceof CameraSettingsFragment) {
            fragment = (CameraSettingsFragment) mFragmentManager.findFragmentById(android.R.id.content);
        } else {
            fragment = new CameraSettingsFragment();
            FragmentTransaction mTransaction = mFragmentManager.beginTransaction();
            mTransaction.add(android.R.id.content, fragment);
            mTransaction.commit();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        fragment = null;
    }

    @Override public final boolean onOptionsItemSelected(MenuItem item) {
        int id_ = item.getItemId();
        // The action bar's up arrow goes through onBackPressed, so it also posts the update event;
        // the result of super is still returned.
        if (id_ == android.R.id.home) {
            this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onRequestPermissionsResult(
            int requestCode_, String[] permissions_, int[] grantResults_) {
        // The null check covers calls that arrive after onDestroy has cleared the field.
        if (fragment != null) fragment.onRequestPermissionsResult(requestCode_, permissions_, grantResults_);
        super.onRequestPermissionsResult(requestCode_, permissions_, grantResults_);
    }

    /**
     * Settings list fragment. It depends on PreferenceFragmentCompat.onCreate calling
     * onCreatePreferences, so the XML preferences already exist when this class's onCreate looks
     * them up after super.onCreate.
     */
    public static final class CameraSettingsFragment extends PreferenceFragmentCompat {
        public static final int REQUEST_CODE_UNUSED = 0;
        /**
         * Bound to the looper of the thread that creates the fragment; stopPlayback clears every
         * pending callback on it and onDestroyView sets it to null.
         */
        public Handler handler = new Handler(Looper.myLooper());
        /**
         * Whatever player is stored here is stopped and released by stopPlayback.
         */
        public MediaPlayer mediaPlayer = null;
        public Context context;
        public SharedPreferences preferences;
        public boolean ready = false;
        /**
         * One worker thread, so tasks run one at a time in submission order; it is shut down, and
         * set to null, when the view is destroyed.
         */
        public ExecutorService executor = Executors.newSingleThreadExecutor();
        /**
         * Kept so that showUpgradeProDialog can tell whether the dialog is already showing and
         * release an old one.
         */
        public UpgradePremiumFragment upgradeProDialog = null;

        /**
         * Result code 1002 is for notification-policy access and 1003 for device admin. In every
         * path the result is also forwarded to super exactly once.
         */
        @Override public final void onActivityResult(int requestCode_, int resultCode_, Intent data) {
            if (requestCode_ == 1002) {
                final boolean notificationPolicyGranted = AppFlags.notificationPolicyGranted;
                final NotificationManager notificationManager_ = (NotificationManager) Application.instance
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                boolean has_permission_already = true;
                // Before API 23 (M) there is no policy-access check, so access counts as granted.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    has_permission_already = notificationManager_.isNotificationPolicyAccessGranted();
                }

                // When access is granted the silentCalls box is ticked and the method returns
                // early, which stops the shared forward at the end from running a second time.
                // When access is missing the code falls through to that forward.
                if (has_permission_already) {
                    //we have the permission already
                    final CheckBoxPreference silentCallsPref = findPreference("silentCalls");
                    if (silentCallsPref != null) {
                        silentCallsPref.setChecked(true);
                    }
                    //forward this to parent
                    super.onActivityResult(requestCode_, resultCode_, data);
                    return;
                }
            }

            // Device admin result: when admin is active, lockScreen is ticked and an analytics
            // event is logged; otherwise a dialog explains that the lock permission is needed and
            // nothing is ticked.
            if (requestCode_ == 1003) {
                final boolean hasDeviceAdminEnabled = AppUtils2.isDeviceAdminActive(context);
                if (hasDeviceAdminEnabled) {
                    final boolean lockJustEnabled = Application.lock_just_enabled;
                    final CheckBoxPreference lockScreenPref = findPreference("lockScreen");
                    if (lockScreenPref != null) {
                        lockScreenPref.setChecked(true);
                    }

                    final Bundle eventParamBundle = new Bundle();
                    eventParamBundle.putString("event", "enabled_lock_password_feature");
                    AppUtils2.logAnalyticsEvent(eventParamBundle);
                } else {
                    //permission not granted - warn the user
                    final AlertDialogBuilder alertBuilder = new AlertDialogBuilder(requireActivity());
                    alertBuilder.setTitle("PERMISSION NOT GRANTED");
                    alertBuilder.params.message =
                            "For this feature to work, you need to grant \"Lock the screen\" permission from the device administrator.";
                    alertBuilder.setPositiveButton("OK", new ClickAction3(29));
                    alertBuilder.create();
                    alertBuilder.show();
                }
            }

            //forward this to parent
            super.onActivityResult(requestCode_, resultCode_, data);
        }

        @Override public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Without a host activity the fragment skips all of its setup, including listeners and
            // summaries.
            if (this.getActivity() == null) return;
            final FragmentActivity activity = this.getActivity();

            // The application context outlives the activity; it is stored for the listeners and
            // helpers and cleared in onDestroyView.
            context = this.getActivity().getApplicationContext();
            preferences = context.getSharedPreferences("DataStorage", Context.MODE_PRIVATE);

            // Task 11 runs on the executor's single worker thread, off the main thread.
            executor.execute(new BackgroundTask(this, 11));

            final Bundle eventParamBundle = new Bundle();
            eventParamBundle.putString("info", "open_local_camera_settings");
            AppUtils2.logAnalyticsEvent(eventParamBundle);

            //initialize current values
            final Preference imageQualityPref = findPreference("imageQuality");
            final Preference alarm_sound_pref = findPreference("alarmSound");
            final Preference storagePref = findPreference("storageLocation");
            final Preference sensitivityPref = findPreference("detectionSensitivity");
            final Preference videoQualityPref = findPreference("videoQuality");
            final Preference cameraNamePref = findPreference("cameraName");

            final String[] screen_lock_options = new String[] {
                    "KEEP THE SCREEN ON", "DIM THE SCREEN", "SCREEN MAY LOCK AUTOMATICALLY"
            };
            final String[] quality_options = new String[] {
                    "HIGH QUALITY", "MEDIUM QUALITY", "LOW QUALITY"
            };
            final String[] sensitivity_options = new String[] {
                    "HIGH", "MEDIUM", "LOW", "VERY LOW"
            };
            final String[] alarm_sounds_list = new String[] {
                    "SOUND 1", "SOUND 2", "SOUND 3", "SOUND 4", "SOUND 5"
            };
            final String[] live_quality_options = new String[] {
                    "HIGH QUALITY", "MEDIUM QUALITY", "LOW QUALITY"
            };

            // Each summary uses the stored int as an index into an options array. For example
            // eventImageQuality = 2 gives "LOW QUALITY", shown as "low quality"; the default of 1
            // gives "medium quality". A stored value outside 0..2 would throw
            // ArrayIndexOutOfBoundsException.
            if (imageQualityPref != null) {
                int current_state = preferences.getInt("eventImageQuality", 1);
                imageQualityPref.setSummary(
                        getString(R.string.image_quality_summary) + "\n" +
                                quality_options[current_state].toLowerCase(Locale.ENGLISH));
            }

            if (videoQualityPref != null) {
                int current_state = preferences.getInt("videoRecordQuality", 1);
                // Video quality shares quality_options with image quality, not
                // live_quality_options.
                videoQualityPref.setSummary(
                        getString(R.string.video_quality_summary) + "\n" +
                                quality_options[current_state].toLowerCase(Locale.ENGLISH));
            }

            if (sensitivityPref != null) {
                // Four levels, so valid indexes are 0..3; the default of 1 reads "medium".
                int current_sensitivity = preferences.getInt("motionSensitivity", 1);
                sensitivityPref.setSummary(
                        this.getResources().getString(R.string.sensitivity_summary) + "\n" +
                                sensitivity_options[current_sensitivity].toLowerCase(Locale.ENGLISH));
            }

            // The labels depend on whether an SD card is present and on the free space on each
            // storage. The same array is passed to the click listener, so the dialog offers the
            // labels shown here.
            final String[] storage_options =
                    AppUtils2.getStorageOptions(AppUtils2.hasSdCard(), AppUtils2.getInternalFreeGb(), AppUtils2.getSdCardFreeGb());

            if (storagePref != null) {
                // The index comes from the helper, not from the shared preferences.
                int current_sensitivity = AppUtils2.getSystemStorageIndex(AppUtils2.hasSdCard());
                // The label is lowercased and then every "gb" is changed back to "GB", so a label
                // such as "12 GB FREE" reads "12 GB free".
                storagePref.setSummary(
                        this.getResources().getString(R.string.storage_pref_summary) + "\n" +
                                storage_options[current_sensitivity].toLowerCase(Locale.ENGLISH).replace("gb", "GB"));
            }

            if (cameraNamePref != null) {
                String camera_name = AppUtils2.getCameraName();
                cameraNamePref.setSummary(
                        this.getResources().getString(R.string.camera_name_pref_summary) + "\n" + camera_name);
            }

            if (alarm_sound_pref != null) {
                // The default of 0 shows "sound 1"; valid indexes are 0..4.
                int current_state = preferences.getInt("alarmSoundIndex", 0);
                alarm_sound_pref.setSummary(
                        this.getResources().getString(R.string.alarm_sound_pref_summary) + "\n" +
                                alarm_sounds_list[current_state].toLowerCase(Locale.ENGLISH));
            }

            //remove pauseDetectionOnMoving preference when there is no g-sensor
            if (!AppUtils2.hasAccelerometer()) {
                // This runs only when there is no accelerometer; requireNonNull throws if the XML
                // has no detectionCategory.
                final PreferenceCategory categoryDetection = findPreference("detectionCategory");
                Objects.requireNonNull(categoryDetection);
                final Preference pauseDetectionOnMovingPreference = findPreference("pauseDetectionOnMoving");
                categoryDetection.removePreference(pauseDetectionOnMovingPreference);
            }

            // Checkbox changes go to the dispatcher. The click listener gets the same option
            // arrays used for the summaries, so its dialogs match what is shown.
            final CallbackDispatcher dispatcher = new CallbackDispatcher(15, this, activity);
            final CameraSettingsClickListener clickListener =
                    new CameraSettingsClickListener(this, activity, quality_options, alarm_sounds_list,
                            screen_lock_options, storage_options, sensitivity_options, live_quality_options);
            //-------------------------- Preference Clicks -----------------------//

            final CheckBoxPreference liveAudioPref = findPreference("liveAudio");
            final CheckBoxPreference silentPreference = findPreference("silentCalls");
            final CheckBoxPreference lockPref = findPreference("lockScreen");
            final CheckBoxPreference flashOnDetectionPreference = findPreference("flashOnDetection");

            // Under the preference library's rules, the dispatcher's return value decides whether
            // the new checked state is saved; boxes that need a permission are ticked later by the
            // result callbacks.
            if (flashOnDetectionPreference != null) flashOnDetectionPreference.setOnPreferenceChangeListener(dispatcher);
            if (liveAudioPref != null) liveAudioPref.setOnPreferenceChangeListener(dispatcher);
            if (silentPreference != null) silentPreference.setOnPreferenceChangeListener(dispatcher);
            if (lockPref != null) lockPref.setOnPreferenceChangeListener(dispatcher);

            // Several of these keys were already looked up above, and they resolve to the same
            // preference objects.
            final Preference delayPref = findPreference("coolDownTime");
            final Preference emailPref = findPreference("setupRecipients");
            final Preference alarmSoundPref = findPreference("alarmSound");
            final Preference imageQuality = findPreference("imageQuality");
            final Preference screenLockPref = findPreference("screenLockWhileArmed");
            final Preference storagePref2 = findPreference("storageLocation");
            final Preference sensitivityPref2 = findPreference("detectionSensitivity");
            final Preference armDelayPref = findPreference("armDelay");
            final Preference videoQuality_ = findPreference("videoQuality");
            final Preference videoDuration_ = findPreference("videoRecord_duration");
            final Preference liveTrustCircle_ = findPreference("liveTrustCircle");
            final Preference liveQuality_ = findPreference("liveQuality");
            final CheckBoxPreference emailAlertPref_ = findPreference("emailAlert");
            final Preference cameraNamePreference = findPreference("cameraName");

            // One shared listener handles every tap, so it has to tell the preferences apart
            // itself.
            if (cameraNamePreference != null) cameraNamePreference.setOnPreferenceClickListener(clickListener);
            if (delayPref != null) delayPref.setOnPreferenceClickListener(clickListener);
            if (emailPref != null) emailPref.setOnPreferenceClickListener(clickListener);
            if (emailAlertPref_ != null) emailAlertPref_.setOnPreferenceClickListener(clickListener);
            if (alarmSoundPref != null) alarmSoundPref.setOnPreferenceClickListener(clickListener);
            if (imageQuality != null) imageQuality.setOnPreferenceClickListener(clickListener);
            if (screenLockPref != null) screenLockPref.setOnPreferenceClickListener(clickListener);
            if (storagePref2 != null) storagePref2.setOnPreferenceClickListener(clickListener);
            if (sensitivityPref2 != null) sensitivityPref2.setOnPreferenceClickListener(clickListener);
            if (armDelayPref != null) armDelayPref.setOnPreferenceClickListener(clickListener);
            if (videoQuality_ != null) videoQuality_.setOnPreferenceClickListener(clickListener);
            if (videoDuration_ != null) videoDuration_.setOnPreferenceClickListener(clickListener);
            if (liveTrustCircle_ != null) liveTrustCircle_.setOnPreferenceClickListener(clickListener);
            if (liveQuality_ != null) liveQuality_.setOnPreferenceClickListener(clickListener);

            //see if this activity was initiated to scroll to some point in the preferences
            final String scroll_to = requireActivity().getIntent().getStringExtra("scroll_to_setting");

            if (scroll_to != null && scroll_to.length() > 0) {
                if (scroll_to.equalsIgnoreCase("email_preference")) {
                    final Preference preference_ = findPreference("lockScreen");
                    // Before the list exists the scroll waits until it is built.
                    scrollToPreference(preference_);
                } else if (scroll_to.equalsIgnoreCase("live_preference")) {
                    final Preference preference_ = findPreference("liveAudio");
                    // Before the list exists the scroll waits until it is built.
                    scrollToPreference(preference_);
                }
            }
        }

        /**
         * Runs on each view teardown and releases what this fragment owns.
         */
        @Override
        public final void onDestroyView() {
            super.onDestroyView();

            if (upgradeProDialog != null) {
                upgradeProDialog.releaseResources();
                upgradeProDialog = null;
            }

            // shutdownNow also interrupts a task that is still running; the field is set to null
            // so the check here does not run twice.
            if (executor != null && !executor.isShutdown()) {
                executor.shutdownNow();
                executor = null;
            }

            // stopPlayback has to run before handler and mediaPlayer are set to null, because it
            // reads both.
            stopPlayback();
            context = null;
            preferences = null;
            mediaPlayer = null;
            handler = null;

            // Losing this fragment's view also finishes the host activity, unless the
            // configuration is changing.
            if (!this.requireActivity().isChangingConfigurations())
                this.requireActivity().supportFinishAfterTransition();
        }

        /**
         * Request code 1001 is for enabling live audio and 1000 for disabling it.
         */
        @Override
        public final void onRequestPermissionsResult(
                int requestCode_, String[] permissions_, int[] grantResults_) {
            // The flags are refreshed first so that audioPermissionGranted reflects the user's
            // answer.
            AppFlags.refresh(context);

            final int REQUEST_CODE_ALERT_RECORDING_DISABLE = 1000;
            final int REQUEST_CODE_ALERT_RECORDING_ENABLE = 1001;

            // The liveAudio box is ticked only for the enable request, and only once the
            // permission is granted.
            if (requestCode_ == REQUEST_CODE_ALERT_RECORDING_ENABLE && AppFlags.audioPermissionGranted) {
                final CheckBoxPreference liverRecordingPreference = findPreference("liveAudio");
                if (liverRecordingPreference != null) {
                    liverRecordingPreference.setChecked(true);
                }
            }

            if (!AppFlags.audioPermissionGranted
                    && (requestCode_ == REQUEST_CODE_ALERT_RECORDING_DISABLE
                    || requestCode_ == REQUEST_CODE_ALERT_RECORDING_ENABLE)) {
                // The live permission state is checked again before warning, so no dialog appears
                // when the permission is in fact held.
                final boolean is_granted =
                        ContextCompat.checkSelfPermission(
                                requireActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;

                if (!is_granted) {
                    final AlertDialogBuilder alertBuilder = new AlertDialogBuilder(requireActivity());
                    alertBuilder.setTitle("PERMISSION DENIED");
                    alertBuilder.params.message =
                            "You denied the MICROPHONE permission. You need to enable it manually in" +
                                    " the system settings to be able to use this feature!";
                    // The positive button offers a path to the system settings, since a denied
                    // permission has to be enabled there by hand.
                    alertBuilder.setPositiveButton("OPEN SETTINGS", new SettingsDialogClickListener(this, 0));
                    alertBuilder.setNegativeButton("CANCEL", new ClickAction3(28));
                    alertBuilder.create();
                    alertBuilder.show();
                }
            }

            super.onRequestPermissionsResult(requestCode_, permissions_, grantResults_);
        }

        /**
         * Each step tolerates missing objects, and any exception is logged instead of thrown, so
         * this can be called at any time, including during teardown.
         */
        public final void stopPlayback() {
            try {
                if (this.handler != null) {
                    // A null token removes every pending callback and message on this handler.
                    this.handler.removeCallbacksAndMessages(null);
                }

                if (this.mediaPlayer != null) {
                    try {
                        // release runs in finally so the player is freed and set to null even if
                        // stop throws, for example on a player that never started.
                        this.mediaPlayer.stop();
                    } finally {
                        this.mediaPlayer.release();
                        this.mediaPlayer = null;
                    }
                }
            } catch (Exception e) {
                ErrorLogger.log(e, e);
            }
        }

        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // The view gets a dark background, with light gray dividers 2 pixels high between
            // rows.
            view.setBackgroundColor(this.getResources().getColor(R.color.dark_gray));
            this.setDivider(new ColorDrawable(Color.LTGRAY));
            this.setDividerHeight(2);
        }

        @Override
        public final void onCreatePreferences(Bundle savedInstanceState, String bundle_) {
            // The rootKey is passed through, so a non-null key loads only that screen from the XML
            // and null loads the whole file.
            this.setPreferencesFromResource(R.xml.camera_preferences, bundle_);
        }

        /**
         * Synchronised on the fragment so that two calls cannot both create a dialog. An instance
         * that is still added is left showing; an older one is released and replaced by a new
         * dialog tagged "upgrade_pro_dialog".
         */
        public final void showUpgradeProDialog() {
            synchronized (this) {
                if (upgradeProDialog != null && upgradeProDialog.isAdded()) {
                    //already showing
                    return;
                }

                if (upgradeProDialog != null) {
                    upgradeProDialog.releaseResources();
                    upgradeProDialog = null;
                }

                upgradeProDialog = new UpgradePremiumFragment();
                upgradeProDialog.show(getParentFragmentManager(), "upgrade_pro_dialog");
            }
        }
    }
}
