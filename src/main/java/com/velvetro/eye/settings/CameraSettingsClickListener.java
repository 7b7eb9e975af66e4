/*
 * Handles clicks on the local camera's settings preferences by switching on the clicked
 * preference's key. Some keys open a single-choice dialog on a new AlertDialogBuilder, one opens a
 * text-input dialog, and others launch another activity. The option arrays given at construction
 * become the dialog items. Each dialog gets a listener that carries this object, usually the
 * clicked preference, and an integer tag, so the user's later choice is handled outside this
 * method. The method is synchronized, so overlapping clicks on one listener run one at a time.
 */
package com.velvetro.eye.settings;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;

import com.velvetro.eye.email.EmailRecipientsSetup;
import com.velvetro.eye.trustcircle.TrustCircleSetup;

import app.core.AppUtils2;
import app.core.AlarmSoundClickListener;
import app.core.AlertDialogBuilder;
import app.core.CallbackDispatcher;
import app.core.DialogActionListener;
import app.core.PreferenceChoiceListener2;
import app.core.SelectionListener;

/**
 * Each checked index read below is used as a position in one of these arrays, so each array's
 * order must match the stored index values.
 */
public final class CameraSettingsClickListener implements Preference.OnPreferenceClickListener {

    public final String[] eventQualityOptions;
    public final String[] alarmSoundOptions;
    public final String[] screenLockOptions;
    public final String[] storageLocationOptions;
    public final String[] motionSensitivityOptions;
    public final String[] liveQualityOptions;
    /**
     * Hosts every dialog through requireActivity() and supplies the preferences and the ready flag
     * the branches read.
     */
    public final CameraSettings.CameraSettingsFragment cameraSettings;
    public final Context context;

    public CameraSettingsClickListener(CameraSettings.CameraSettingsFragment cameraSettings, FragmentActivity context, String[] eventQualityOptions, String[] alarmSoundOptions, String[] screenLockOptions, String[] storageLocationOptions, String[] motionSensitivityOptions, String[] liveQualityOptions) {
        this.cameraSettings = cameraSettings;
        // Used only as the Context for the two Intent constructors.
        this.context = context;
        this.eventQualityOptions = eventQualityOptions;
        this.alarmSoundOptions = alarmSoundOptions;
        this.screenLockOptions = screenLockOptions;
        this.storageLocationOptions = storageLocationOptions;
        this.motionSensitivityOptions = motionSensitivityOptions;
        this.liveQualityOptions = liveQualityOptions;
    }

    @Override
    public final synchronized boolean onPreferenceClick(Preference sender) {
        // A null key would make the string switch throw NullPointerException; a key that no case
        // matches reaches the final return false.
        String settingName = sender.getKey();

        // Built before the switch, even for branches that launch an activity and never show it.
        var builder = new AlertDialogBuilder(cameraSettings.requireActivity());

        switch(settingName) {
            case "cameraName":
                // The prompt is filled with the current camera name and Build.MODEL, and the
                // CallbackDispatcher tagged 16 receives the result.
                AppUtils2.showTextInputDialog(cameraSettings.requireActivity(), new CallbackDispatcher(16, this, sender), AppUtils2.getCameraName(), Build.MODEL, "CAMERA NAME", "Camera name for identifying this device").show();
                break;
            case "emailAlert":
                return true;
            case "setupRecipients":
                // Recipient setup starts for the local camera, flagged under the key remoteCamera,
                // and this settings activity then finishes after the transition.
                Intent intent = new Intent(context, EmailRecipientsSetup.class);
                intent.putExtra("cameraName", AppUtils2.getCameraName());
                intent.putExtra("remoteCamera", false);
                cameraSettings.startActivity(intent);
                cameraSettings.requireActivity().supportFinishAfterTransition();
                return true;
            case "storageLocation":
                // The checked drive comes from the system storage state and whether an SD card is
                // present, not from preferences.
                int storageIndex = AppUtils2.getSystemStorageIndex(AppUtils2.hasSdCard());
                builder.setTitle("SELECT STORAGE DRIVE");
                builder.setSingleChoiceItems(storageLocationOptions, storageIndex, new PreferenceChoiceListener2(this, sender, storageLocationOptions, 2));
                builder.create();
                builder.show();
                return false;
            case "detectionSensitivity":
                // With no stored value, index 1 is checked; for example, the second sensitivity
                // label is highlighted.
                int motionSensitivity = cameraSettings.preferences.getInt("motionSensitivity", 1);
                builder.setTitle("SENSITIVITY");
                builder.setSingleChoiceItems(motionSensitivityOptions, motionSensitivity, new PreferenceChoiceListener2(this, sender, motionSensitivityOptions, 3));

                builder.create();
                builder.show();
                return true;
            case "liveTrustCircle":
                // After the launch the activity finishes and the break leads to return false.
                Intent trustCircleIntent = new Intent(context, TrustCircleSetup.class);
                trustCircleIntent.putExtra("cameraName", AppUtils2.getCameraName());
                trustCircleIntent.putExtra("isRemoteCamera", false);
                cameraSettings.startActivity(trustCircleIntent);
                cameraSettings.requireActivity().supportFinishAfterTransition();
                break;
            case "screenLockWhileArmed":
                builder.setTitle("SELECT SCREEN MODE");
                // The stored screen mode defaults to index 0, the first label.
                builder.setSingleChoiceItems(screenLockOptions, cameraSettings.preferences.getInt("screenLockWhileArmed", 0), new PreferenceChoiceListener2(this, sender, screenLockOptions, 1));
                builder.create();
                builder.show();
                return true;
            case "liveQuality":
                // Live quality, alarm sound and both event qualities are premium features
                // (cameraSettings.ready). Without a subscription the upgrade dialog appears and
                // false is returned.
                if(!cameraSettings.ready) {
                    cameraSettings.showUpgradeProDialog();
                    return false;
                }
                builder.setTitle("SELECT LIVE QUALITY");
                builder.setSingleChoiceItems(liveQualityOptions, cameraSettings.preferences.getInt("liveQuality", 1), new PreferenceChoiceListener2(this, sender, liveQualityOptions, 4));
                builder.create();
                builder.show();
                return true;
            case "alarmSound":
                if(!cameraSettings.ready) {
                    cameraSettings.showUpgradeProDialog();
                    return false;
                }

                builder.setTitle("SELECT ALARM SOUND");
                int alarmSoundIndex = cameraSettings.preferences.getInt("alarmSoundIndex", 0);
                // The same one-element array goes to the selection listener and the APPLY
                // listener, so both work on one highlighted index; the opening index is also
                // passed to APPLY by value.
                var indexRef = new int[] {alarmSoundIndex};
                // The AudioManager goes to the selection listener together with the shared index.
                var audioManager = (AudioManager) cameraSettings.requireActivity().getSystemService(Context.AUDIO_SERVICE);
                builder.setSingleChoiceItems(alarmSoundOptions, alarmSoundIndex, new SelectionListener(this, indexRef, audioManager, 0));
                builder.setPositiveButton("APPLY", new AlarmSoundClickListener(this, indexRef, alarmSoundIndex, sender, alarmSoundOptions) );
                // CANCEL gets its own listener tagged 6.
                builder.setNegativeButton("CANCEL", new DialogActionListener(this, 6));
                // show the menu
                builder.create();
                builder.show();
                return true;
            case "videoQuality":
                if(!cameraSettings.ready) {
                    cameraSettings.showUpgradeProDialog();
                    return false;
                }
                int videoQualitySelected = cameraSettings.preferences.getInt("videoRecordQuality", 1);
                builder.setTitle("VIDEO EVENT(S) QUALITY");
                // Video and image quality share eventQualityOptions but store their choices under
                // different keys, videoRecordQuality and eventImageQuality, and both default to 1.
                String[] videoQualityLevels = eventQualityOptions;
                builder.setSingleChoiceItems(videoQualityLevels, videoQualitySelected, new PreferenceChoiceListener2(this, sender, videoQualityLevels, 5));
                builder.create();
                builder.show();
                return true;
            case "imageQuality":
                if(!cameraSettings.ready) {
                    cameraSettings.showUpgradeProDialog();
                    return false;
                }
                int imageQualitySelected = cameraSettings.preferences.getInt("eventImageQuality", 1);
                builder.setTitle("IMAGE EVENT(S) QUALITY");
                String[] imageQualities = eventQualityOptions;
                builder.setSingleChoiceItems(imageQualities, imageQualitySelected, new PreferenceChoiceListener2(this, sender, imageQualities, 0));
                builder.create();
                builder.show();
                return true;
        }
        // Reached by unmatched keys and by the cameraName and liveTrustCircle branches, which end
        // with break.
        return false;
    }

}
