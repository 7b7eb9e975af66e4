/*
 * Runnable that updates one of two activities on the UI thread, chosen by mode. With mode 0 it
 * refreshes the live monitoring screen: it recreates the activity or updates the toggle icons,
 * tints and overlays from the activity's own flags. Any other mode shows, at most once per
 * activity, a warning dialog about power saving or background restrictions on the camera screen.
 * The target must be an instance of the activity class its mode expects.
 */
package app.core;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import android.view.View;

import com.velvetro.eye.R;
import com.velvetro.eye.live_monitoring.LiveMonitoringActivity;
import com.velvetro.eye.monitoring.CameraActivity;

public final class UiUpdateTask implements Runnable {
    public final BaseActivity target;
    public final boolean powerSaving, backgroundRestricted;

    /**
     * 0 selects the live monitoring refresh; any other value selects the camera warning branch.
     */
    public final int mode;
    @Override
    public final void run() {
        switch (mode){
            case 0:
                // A target of another class throws ClassCastException here.
                LiveMonitoringActivity liveAct = (LiveMonitoringActivity) this.target;
                boolean powerSaving = this.powerSaving;
                boolean backgroundRestricted = this.backgroundRestricted;


                // Does nothing once the activity is finishing or its view binding is gone.
                if (!liveAct.isFinishing() && liveAct.viewBinding != null) {
                    // With power saving off and controls visible, the activity is recreated and
                    // none of the updates below run, so layoutReady is left unchanged.
                    if ((!powerSaving) && (liveAct.controlsVisible)) {
                        liveAct.recreate();
                        return;
                    }
                    // The camera-disabled notice is visible exactly when the controls are hidden.
                    liveAct.viewBinding.cameraIsDisabled.setVisibility(((!liveAct.controlsVisible) ? View.VISIBLE : View.GONE));
                    if (backgroundRestricted) {
                        // For example, density 2.75 gives 33 px horizontal and 11 px vertical
                        // padding.
                        float dp = liveAct.getResources().getDisplayMetrics().density;
                        // the product is truncated after scaling
                        liveAct.viewBinding.autoRecording.setPadding((int) (dp * 12), (int) (dp * 4), (int) (dp * 12), (int) (dp * 4));
                        liveAct.viewBinding.autoRecording.setVisibility(View.VISIBLE);
                    } else {
                        liveAct.viewBinding.autoRecording.setVisibility(View.INVISIBLE);
                    }
                    // Only the first pass applies the night-vision overlay directly. Because
                    // layoutReady is set to true at the end, later passes post a
                    // LiveMonitoringTask with code 12 that runs one second later.
                    if (!liveAct.layoutReady)
                        liveAct.viewBinding.cameraSurfaceView.setDrawNightVisionOverlay(liveAct.nightModeOn);
                    else
                        liveAct.uiHandler.postDelayed(new LiveMonitoringTask(liveAct, 12), 1000 );

                    liveAct.viewBinding.nightMode.setImageDrawable(ResourcesCompat.getDrawable(liveAct.getResources(), liveAct.nightModeOn ? R.drawable.low_light_mode_on:R.drawable.low_light_mode_off,null));
                    liveAct.viewBinding.flash.setImageDrawable(ResourcesCompat.getDrawable(liveAct.getResources(), liveAct.flashOn ? R.drawable.flash_on:R.drawable.flash_off,null));
                    liveAct.viewBinding.siren.setImageDrawable(ResourcesCompat.getDrawable(liveAct.getResources(), liveAct.sirenOn ? R.drawable.icon_siren_on:R.drawable.icon_siren_off,null));
                    // The siren icon animates up to 1.2 times its size when on and back to 1 when
                    // off.
                    liveAct.viewBinding.siren.animate().scaleX(liveAct.sirenOn ? 1.2f : 1f).scaleY(liveAct.sirenOn ? 1.2f : 1f);
                    // Each toggle is tinted gold when active and white otherwise.
                    if (liveAct.nightModeOn) AppLog.tint(liveAct, R.color.gold, liveAct.viewBinding.nightMode); else AppLog.tint(liveAct, R.color.white, liveAct.viewBinding.nightMode);
                    if (liveAct.flashOn) AppLog.tint(liveAct, R.color.gold, liveAct.viewBinding.flash); else AppLog.tint(liveAct, R.color.white, liveAct.viewBinding.flash);
                    if (liveAct.sirenOn) AppLog.tint(liveAct, R.color.gold, liveAct.viewBinding.siren); else AppLog.tint(liveAct, R.color.white, liveAct.viewBinding.siren);
                    if (liveAct.motionDetectionOn) {
                        // Motion detection and power saver get both a direct tint list and the
                        // AppLog tint.
                        liveAct.viewBinding.motionDetection.setImageTintList(ContextCompat.getColorStateList(liveAct.getApplicationContext(), R.color.gold));
                        AppLog.tint(liveAct, R.color.gold, liveAct.viewBinding.motionDetection);
                    } else {
                        liveAct.viewBinding.motionDetection.setImageTintList(ContextCompat.getColorStateList(liveAct.getApplicationContext(), R.color.white));
                        AppLog.tint(liveAct, R.color.white, liveAct.viewBinding.motionDetection);
                    }
                    if (liveAct.powerSavingOn) {
                        liveAct.viewBinding.powerSaver.setImageTintList(ContextCompat.getColorStateList(liveAct.getApplicationContext(), R.color.gold));
                        AppLog.tint(liveAct, R.color.gold, liveAct.viewBinding.powerSaver);
                    } else {
                        liveAct.viewBinding.powerSaver.setImageTintList(ContextCompat.getColorStateList(liveAct.getApplicationContext(), R.color.white));
                        AppLog.tint(liveAct, R.color.white, liveAct.viewBinding.powerSaver);
                    }
                    // Marks that the first full refresh has run, which switches the overlay path
                    // above.
                    liveAct.layoutReady = true;
                }
                return;


            default:
                CameraActivity activity = (CameraActivity) this.target;
                boolean isPowerSaving = this.powerSaving;
                boolean isBgRestricted = this.backgroundRestricted;
                // A set hasLaunched flag skips the dialogs entirely.
                if (activity.hasLaunched) return;

                // Power saving takes precedence: if both flags are true, only the power-saving
                // dialog is shown. If neither is true, no dialog appears but the flag is still
                // set.
                if (isPowerSaving) {
                    AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                    builder.setTitle("POWER-SAVING-MODE");
                    AlertParams params = builder.params;
                    params.message = "We recommend to turn off the unit's built-in power saving feature to prevent the camera from going into sleep mode! Please plug also the device into a power outlet.";
                    // This dialog can be cancelled, while the background-restriction one cannot,
                    // so it closes only through its button.
                    params.cancelable = true;
                    builder.setPositiveButton("GOT IT", new ClickAction3(12));
                    // Each dialog gets its own DialogAction code, 1 here and 2 below, for its
                    // dismissal.
                    builder.params.onDismissListener = new DialogAction(1);
                    builder.create();
                    builder.show();
                } else if (isBgRestricted) {
                    AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                    builder.setTitle("BACKGROUND RESTRICTED");
                    AlertParams params = builder.params;
                    params.message = "We recommend removing background restrictions for this app to prevent the camera/wi-fi from going into sleep mode!";
                    params.iconId = android.R.drawable.stat_sys_warning;
                    params.cancelable = false;
                    builder.setPositiveButton("GOT IT", new ClickAction3(13));
                    builder.params.onDismissListener = new DialogAction(2);
                    builder.create();
                    builder.show();
                }
                // the warning is offered only once
                activity.hasLaunched = true;

                return;
        }
    }

    /**
     * mode is stored as given and decides the branch run() takes.
     */
    public UiUpdateTask(BaseActivity target, boolean powerSaving, boolean backgroundRestricted, int m) {
        this.target = target;
        this.powerSaving = powerSaving;
        this.backgroundRestricted = backgroundRestricted;
        this.mode = m;

    }
}
