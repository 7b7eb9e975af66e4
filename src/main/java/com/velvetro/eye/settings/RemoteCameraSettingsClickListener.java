/*
 * Handles clicks on a remote camera's settings preferences. Current values come from the static
 * cameraDevice, cameraStatistics and cameraConnected on RemoteCameraSettings rather than from
 * local preferences, so those fields must be set before any click arrives. Each key either opens a
 * dialog on a new AlertDialogBuilder or launches an activity that receives the camera's name and
 * id as extras. Dialog listeners receive this object, often the clicked preference, and an integer
 * tag. The image, video and alarm-sound branches first check the fragment's paused flag and show
 * the upgrade dialog when it is false.
 */
package com.velvetro.eye.settings;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import androidx.preference.Preference;

import com.google.gson.Gson;
import com.velvetro.eye.databases.CameraStatistics;
import com.velvetro.eye.email.EmailRecipientsSetup;
import com.velvetro.eye.trustcircle.TrustCircleSetup;

import app.core.AppUtils2;
import app.core.AlertDialogBuilder;
import app.core.AlertParams;
import app.core.CallbackDispatcher;
import app.core.ConfirmListener;
import app.core.DialogClickHandler;
import app.core.PreferenceChoiceListener;
import app.core.SelectionListener;

public final class RemoteCameraSettingsClickListener implements Preference.OnPreferenceClickListener {

    /**
     * Supplies the activity, the label arrays, the paused flag and the upgrade dialog.
     */
    public final RemoteCameraSettings.SettingsFragment remoteCameraSettings;

    public RemoteCameraSettingsClickListener(RemoteCameraSettings.SettingsFragment remoteCameraSettings) {
        this.remoteCameraSettings = remoteCameraSettings;
    }

    @Override
    public final synchronized boolean onPreferenceClick(Preference sender) {
        String settingName = sender.getKey();
        // Shared by the image and video branches to hold the checked index.
        int videoQuality;
        var builder = new AlertDialogBuilder(remoteCameraSettings.requireActivity());
        switch (settingName) {
            case "cameraName":
                // The prompt is filled from the stored camera name, with the model taken from the
                // remote statistics rather than this device; tag 17 routes the result.
                AppUtils2.showTextInputDialog(remoteCameraSettings.requireActivity(), new CallbackDispatcher(17, this, sender), RemoteCameraSettings.cameraDevice.cameraName, RemoteCameraSettings.cameraStatistics.getCameraDeviceModel(), "CAMERA NAME", "Camera name for identifying the camera").show();
                return false;
            case "detectionSensitivity":
                builder.setTitle("SELECT MOTION SENSITIVITY");
                // The checked item is cameraDevice.motionSensitivity as a position in
                // sensitivityNames.
                builder.setSingleChoiceItems(remoteCameraSettings.sensitivityNames, RemoteCameraSettings.cameraDevice.motionSensitivity, new PreferenceChoiceListener(this, sender, 0));
                builder.create();
                builder.show();
                return true;
            case "emailRecipients":
                // Unlike local recipient setup, this passes cameraId and leaves the settings
                // activity open.
                Intent emailRecipientsIntent = new Intent(remoteCameraSettings.activity, EmailRecipientsSetup.class);
                emailRecipientsIntent.putExtra("cameraName", RemoteCameraSettings.cameraDevice.cameraName);
                emailRecipientsIntent.putExtra("cameraId", RemoteCameraSettings.cameraDevice.cameraId);
                emailRecipientsIntent.putExtra("isRemoteCamera", true);
                remoteCameraSettings.startActivity(emailRecipientsIntent);
                return true;
            case "cameraStatistics":
                //statistics
                Intent cameraStatisticsIntent = new Intent(remoteCameraSettings.activity, CameraStatisticsActivity.class);

                // The statistics object is serialized to a JSON string, so the receiving activity
                // gets text that it must parse back as CameraStatistics.
                var cameraStatisticsJson = new Gson().toJson(RemoteCameraSettings.cameraStatistics, CameraStatistics.class);
                cameraStatisticsIntent.putExtra("statistics", cameraStatisticsJson);
                cameraStatisticsIntent.putExtra("cameraName", RemoteCameraSettings.cameraDevice.cameraName);
                // Passes the current connection state under the key device_online.
                cameraStatisticsIntent.putExtra("device_online", RemoteCameraSettings.cameraConnected);
                remoteCameraSettings.startActivity(cameraStatisticsIntent);
                return false;
            case "storageLocation":
                // Labels are rebuilt on each click from SD presence and the camera's free internal
                // and external capacity, and the same array goes to the listener tagged 1.
                var storageLocations = AppUtils2.getStorageOptions(RemoteCameraSettings.cameraStatistics.hasSDCard(), RemoteCameraSettings.cameraStatistics.getCameraFreeInternalStorageCapacity(), RemoteCameraSettings.cameraStatistics.getCameraFreeExternalStorageCapacity());
                int storageLocationIndex = RemoteCameraSettings.cameraDevice.storageIndex;
                builder.setTitle("SELECT STORAGE DRIVE");
                builder.setSingleChoiceItems(storageLocations, storageLocationIndex, new SelectionListener(this, sender, storageLocations, 1));
                builder.create();
                builder.show();
                return false;
            case "removeCamera":
                builder.setTitle("REMOVE CAMERA");
                // The message is set directly on the builder's params because it has no setter
                // call here.
                builder.params.message = "Are you sure you want to leave the Circle of Trust? You will lose access to this camera.";
                // Remove uses confirm tag 0 and cancel handler 4; delete uses 1 and 5.
                builder.setPositiveButton("REMOVE", new ConfirmListener(this, 0) );

                builder.setNegativeButton("CANCEL", new DialogClickHandler(4));
                builder.create();
                builder.show();
                return false;
            case "deleteCamera":
                builder.setTitle("DELETE CAMERA");
                AlertParams params = builder.params;
                // Only the delete dialog gets the system warning icon.
                params.iconId = android.R.drawable.stat_sys_warning;
                params.message = "Are you sure you want to delete this Camera?";
                builder.setPositiveButton("DELETE", new ConfirmListener(this, 1));

                builder.setNegativeButton("CANCEL", new DialogClickHandler(5));
                builder.create();
                builder.show();
                return false;
            case "imageQuality":
                // With paused false, the upgrade dialog replaces the quality picker.
                if (!remoteCameraSettings.paused) {
                    remoteCameraSettings.showUpgradeDialog();
                    return false;
                }
                videoQuality = RemoteCameraSettings.cameraDevice.imageQuality;
                builder.setTitle("IMAGE EVENT(S) QUALITY");
                builder.setSingleChoiceItems(remoteCameraSettings.videoQualityNames, videoQuality, new PreferenceChoiceListener(this, sender, 2));
                builder.create();
                builder.show();
                return true;
            case "videoQuality":
                if (!remoteCameraSettings.paused) {
                    remoteCameraSettings.showUpgradeDialog();
                    return false;
                }
                videoQuality = RemoteCameraSettings.cameraDevice.videoQuality;
                builder.setTitle("VIDEO EVENT(S) QUALITY");
                builder.setSingleChoiceItems(remoteCameraSettings.videoQualityNames, videoQuality, new PreferenceChoiceListener(this, sender, 1));
                builder.create();
                builder.show();
                return true;
            case "liveTrustCircle":
                Intent trustCircleIntent = new Intent(remoteCameraSettings.activity, TrustCircleSetup.class);
                trustCircleIntent.putExtra("cameraName", RemoteCameraSettings.cameraDevice.cameraName);
                trustCircleIntent.putExtra("cameraId", RemoteCameraSettings.cameraDevice.cameraId);
                trustCircleIntent.putExtra("isRemoteCamera", true);
                remoteCameraSettings.startActivity(trustCircleIntent);
                // The break reaches the final return true.
                break;
            case "alarmSound":
                if (!remoteCameraSettings.paused) {
                    remoteCameraSettings.showUpgradeDialog();
                    return false;
                }
                int ringIndex = RemoteCameraSettings.cameraDevice.alarmSound;
                // The one-element array is shared by the selection listener tagged 2 and the SET
                // SOUND listener tagged 3, so the positive button sees the last highlighted sound.
                int[] ringIndexRef = new int[]{ringIndex};
                builder.setTitle("SELECT ALARM SOUND");
                var audioManager = (AudioManager) remoteCameraSettings.requireActivity().getSystemService(Context.AUDIO_SERVICE);
                builder.setSingleChoiceItems(remoteCameraSettings.soundNames, RemoteCameraSettings.cameraDevice.alarmSound, new SelectionListener(this, ringIndexRef, audioManager, 2));
                builder.setPositiveButton("SET SOUND", new SelectionListener(this, ringIndexRef, sender, 3) );
                // Cancelling goes through ConfirmListener tagged 2, which also receives this
                // object.
                builder.setNegativeButton("CANCEL", new ConfirmListener(this, 2) );
                builder.create();
                builder.show();
                return true;
        }
        // Unmatched keys and the trust-circle branch return true, whereas the local listener's
        // fallback returns false.
        return true;
    }

}
