/*
 * Handles clicks on the camera screen's controls by acting on CameraActivity, with the branch
 * picked by the action code fixed at construction. Each case reads or changes state held on the
 * activity, its static fields (armed, countingDown, editingZones, nightModeEnabled) and AppFlags.
 * Cases 3 to 7 vibrate, and cases 4 to 7 also blink the clicked view. Most of them refuse with a
 * snackbar when camera permission is missing or the camera is disabled. Codes 0 to 7 cover the
 * permission request, zone confirm and cancel, the arm button, flash, camera switching, the
 * switchCamera control and the power-saving dialog, and any other code finishes an app update.
 */
package app.core;
import androidx.preference.PreferenceManager;


import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import android.hardware.Camera;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.R;
import com.velvetro.eye.monitoring.CameraActivity;
import com.velvetro.eye.monitoring.VideoManagerService;

public final class CameraControlListener implements View.OnClickListener {
  public final CameraActivity activity;

  /**
   * Selects the branch in onClick. Values 0 to 7 each have their own case, and any other value
   * runs the update-completion default.
   */
  public final int action;

  public CameraControlListener(CameraActivity activity, int action) {
    this.action = action;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    boolean hasFrontCamera;
    CameraActivity cameraActivity;
    String message;
    boolean hasBackCamera = false;
    int backCameraIndex = 0;
    switch (this.action) {
      case 0:
        // Asks for camera and microphone together. 106 is the request code handed back to the
        // activity's permission-result callback.
        ActivityCompat.requestPermissions(this.activity, new String[]{"android.permission.CAMERA", "android.permission.RECORD_AUDIO"}, 106);
        return;
      case 1:
        CameraActivity cameraActivity2 = this.activity;
        WindowManager windowManager = CameraActivity.windowManager;
        cameraActivity2.getClass();
        // With no cached grid the click does nothing. A grid string containing "1" ends zone
        // editing and calls toggleArmed(false). Otherwise the done box is unchecked again and a
        // snackbar shows the zone-selection hint.
        if (CameraViewCache.getGrid() != null) {
          if (CameraViewCache.getGrid().contains("1")) {
            cameraActivity2.setZoneEditMode(false);
            cameraActivity2.toggleArmed(false);
            return;
          }
          cameraActivity2.doneCheckBox.setChecked(false);
          cameraActivity2.showSnackbar("Select only does Zones where you DO NOT want to detect movement!");
          return;
        }
        return;
      case 2:
        CameraActivity cameraActivity3 = this.activity;
        WindowManager windowManager2 = CameraActivity.windowManager;
        cameraActivity3.getClass();
        // Clears the static zone-editing flag before the disarmed state is redrawn.
        CameraActivity.editingZones = false;
        cameraActivity3.showDisarmedState();
        return;
      case 3:
        CameraActivity cameraActivity4 = this.activity;
        WindowManager windowManager3 = CameraActivity.windowManager;
        cameraActivity4.getClass();
        if (!AppFlags.cameraPermissionGranted) {
          cameraActivity4.showSnackbar("Please Grant Camera Permission!");
          return;
        }
        // Disabled while the click is handled, and only the enable-camera branch below turns it
        // back on within this method.
        cameraActivity4.armButton.setEnabled(false);
        cameraActivity4.vibrate();
        // While the button still shows the enable-camera label, the camera is saved as enabled in
        // the DataStorage preferences and the service is told it started. With no bound service,
        // nothing is stored.
        if (cameraActivity4.binding.armButton.getText().toString().contains(cameraActivity4.getString(R.string.enable_camera))) {
          VideoManagerService videoManagerService = cameraActivity4.videoService;
          if (videoManagerService != null) {
            videoManagerService.getSharedPreferences("DataStorage", 0).edit().putBoolean("cameraIsEnabled", true).apply();
            videoManagerService.onCameraStarted();
          }
          cameraActivity4.armButton.setEnabled(true);
          return;
        } else if (cameraActivity4.zonesModified) {
          if (CameraActivity.armed || CameraActivity.countingDown) {
            cameraActivity4.toggleArmed(false);
            return;
          }
          cameraActivity4.showDisarmedState();
          return;
        } else {
          // The first press sets zonesModified, so the next press takes the branch above, and then
          // opens zone editing.
          cameraActivity4.zonesModified = true;
          // Fewer than five zone views is treated as a broken layout. It is reported to
          // Crashlytics and the activity is recreated instead of opening the editor.
          if (cameraActivity4.zoneGrid.getChildCount() < 5) {
            FirebaseCrashlytics.getInstance().recordException(new Exception("Too few motion zones! Restarting activity"));
            cameraActivity4.recreate();
            return;
          }
          ClickAction3 gotItListener = new ClickAction3(14);
          AlertDialogBuilder materialAlertDialogBuilder = new AlertDialogBuilder(cameraActivity4);
          materialAlertDialogBuilder.setTitle("MOTION ZONES");
          AlertParams alertParams = materialAlertDialogBuilder.params;
          alertParams.message = Html.fromHtml("The Area marked with RED will be Ignored from Motion detection!");
          alertParams.iconId = R.drawable.detection_active;
          materialAlertDialogBuilder.setPositiveButton("GOT IT", gotItListener);
          // Neither back nor an outside touch can dismiss the dialog, so only GOT IT closes it. It
          // is kept as blockingDialog.
          alertParams.cancelable = false;
          AlertDialog create = materialAlertDialogBuilder.create();
          create.setCanceledOnTouchOutside(false);
          create.setCancelable(false);
          create.show();
          create.getWindow().setDimAmount(0.95f);
          cameraActivity4.blockingDialog = create;
          cameraActivity4.statusText.setVisibility(View.INVISIBLE);
          cameraActivity4.binding.connectionStatus.setVisibility(View.INVISIBLE);
          // Marks every zone view with its own index, walking from the last child to the first.
          for (int zoneIndex = cameraActivity4.zoneGrid.getChildCount() - 1; zoneIndex >= 0; zoneIndex--) {
            cameraActivity4.viewCache.markZone(cameraActivity4.zoneGrid.getChildAt(zoneIndex), zoneIndex);
          }
          cameraActivity4.setZoneEditMode(true);
          return;
        }
      case 4:
        CameraActivity cameraActivity5 = this.activity;
        // Clicks are ignored while a flash change is in progress, so repeated taps cannot start a
        // second toggle.
        if (!cameraActivity5.flashChanging) {
          view.startAnimation(cameraActivity5.blinkAnimation);
          cameraActivity5.vibrate();
          if (!AppFlags.cameraPermissionGranted) {
            cameraActivity5.showSnackbar("Please grant permission for Camera");
            return;
          } else if (cameraActivity5.cameraDisabled) {
            cameraActivity5.showSnackbar("Error, camera is Disabled");
            return;
          } else {
            cameraActivity5.toggleFlash();
            return;
          }
        } else {
          return;
        }
      case 5:
        CameraActivity cameraActivity6 = this.activity;
        view.startAnimation(cameraActivity6.blinkAnimation);
        cameraActivity6.vibrate();
        if (!AppFlags.cameraPermissionGranted) {
          cameraActivity6.showSnackbar("Please grant permission for Camera");
        } else if (cameraActivity6.cameraDisabled) {
          cameraActivity6.showSnackbar("Error, camera is Disabled");
        } else if (!cameraActivity6.isFinishing()) {
          // Scans all cameras for one with CAMERA_FACING_FRONT (1). With zero cameras,
          // hasFrontCamera stays false.
          Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
          int numberOfCameras = Camera.getNumberOfCameras();
          int frontCameraIndex = 0;
          while (true) {
            if (frontCameraIndex >= numberOfCameras) {
              hasFrontCamera = false;
              break;
            }
            Camera.getCameraInfo(frontCameraIndex, cameraInfo);
            if (cameraInfo.facing == 1) {
              hasFrontCamera = true;
              break;
            }
            frontCameraIndex++;
          }
          // Switching goes ahead only if the target side exists. The front check can also pass
          // because the front camera is already in use, and the back check because the service is
          // on the back camera. Example: a back-only device on its back camera fails the first
          // check and shows the no-front-camera message.
          if (hasFrontCamera || VideoManagerService.frontCamera) {
            Camera.CameraInfo cameraInfo2 = new Camera.CameraInfo();
            int numberOfCameras2 = Camera.getNumberOfCameras();
            while (true) {
              if (backCameraIndex >= numberOfCameras2) {
                break;
              }
              Camera.getCameraInfo(backCameraIndex, cameraInfo2);
              if (cameraInfo2.facing == 0) {
                hasBackCamera = true;
                break;
              }
              backCameraIndex++;
            }
            if (hasBackCamera || !VideoManagerService.frontCamera) {
              // The switch time is recorded before the service is asked to switch. Without a
              // service, only the timestamp changes.
              cameraActivity6.lastCameraSwitchTime = System.currentTimeMillis();
              VideoManagerService videoManagerService2 = cameraActivity6.videoService;
              if (videoManagerService2 != null) {
                videoManagerService2.switchCamera(null);
                return;
              }
              return;
            }
            cameraActivity = cameraActivity6;
            message = cameraActivity6.getString(R.string.no_back_camera_available);
          } else {
            cameraActivity = cameraActivity6;
            message = cameraActivity6.getString(R.string.no_front_camera_available);
          }
          cameraActivity.showSnackbar(message);
          return;
        } else {
          return;
        }
      case 6:
        CameraActivity cameraActivity7 = this.activity;
        view.startAnimation(cameraActivity7.blinkAnimation);
        cameraActivity7.vibrate();
        if (!AppFlags.cameraPermissionGranted) {
          cameraActivity7.showSnackbar("Please grant permission for Camera");
          return;
        } else if (PreferenceManager.getDefaultSharedPreferences(cameraActivity7.getApplicationContext()).getBoolean("autoNightVision", false)) {
          cameraActivity7.showSnackbar(cameraActivity7.getString(R.string.auto_night_vision_is_enabled));
          return;
        } else if (cameraActivity7.cameraDisabled) {
          cameraActivity7.showSnackbar("Error, camera is Disabled");
          return;
        } else {
          cameraActivity7.switchCamera();
          // After the switch, the static nightModeEnabled flag adds a low-light reminder.
          if (CameraActivity.nightModeEnabled) {
            cameraActivity7.showSnackbar("Only usable in low-light conditions!");
            return;
          }
          return;
        }
      case 7:
        CameraActivity cameraActivity8 = this.activity;
        view.startAnimation(cameraActivity8.blinkAnimation);
        cameraActivity8.vibrate();
        if (!AppFlags.cameraPermissionGranted) {
          cameraActivity8.showSnackbar("Please grant permission for Camera");
          return;
        } else {
          cameraActivity8.showPowerSavingDialog();
          return;
        }
      default:
        // Every action code other than 0 to 7 lands here and completes a pending in-app update.
        this.activity.appUpdateManager.completeUpdate();
        return;
    }
  }
}
