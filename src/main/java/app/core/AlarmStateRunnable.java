package app.core;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.velvetro.eye.R;
import com.velvetro.eye.monitoring.CameraActivity;

/**
 * Runs one of several alarm state changes on a {@link CameraActivity}, selected by {@code action}.
 */
public final class AlarmStateRunnable implements Runnable {
    /**
     * Selects the change run() makes: 0 to 9 each have a case, and any other value takes the
     * banner-showing default branch.
     */
    public final int action;
    public final CameraHolder controller;

    public AlarmStateRunnable(CameraHolder controllerReference, int action) {
        this.action = action;
        this.controller = controllerReference;
    }

    @Override
    public final void run() {
        // Every branch first checks isFinishing(), so no view or dialog is touched once the
        // activity has started to finish.
        switch (action) {
            case 0:
                if (!controller.activity.isFinishing()) {
                    // A null token clears every pending callback and message on mainHandler, not
                    // just those posted by this class.
                    controller.activity.mainHandler.removeCallbacksAndMessages(null);
                    if (controller.activity.powerSaveDialog != null) {
                        controller.activity.powerSaveDialog.cancel();
                        // Cleared after cancel() so the null check skips it on a later run.
                        controller.activity.powerSaveDialog = null;
                    }
                }
                return;

            case 1:
                if (!controller.activity.isFinishing()) {
                    // Each grid child is bound to its own index, from the last child to the first.
                    for (int i = (controller.activity.cameraGrid.getChildCount() - 1); i >= 0; i--) {
                        controller.activity.zoneHelper.bindZone(controller.activity.cameraGrid.getChildAt(i), i);
                    }
                    controller.activity.setControlsVisible(false);
                    controller.activity.updateGridState(true);
                }
                return;

            case 2:
                if (!controller.activity.isFinishing()) {
                    controller.activity.viewBinding.statusBanner.setVisibility(View.INVISIBLE);
                    controller.activity.refreshVideoService();
                }
                return;

            case 3:
                if (!controller.activity.isFinishing()) {
                    controller.activity.viewBinding.messageText.setText("Motion detection Paused as the Camera device is moving");
                    controller.activity.viewBinding.messageText.setMinLines(1);
                    controller.activity.viewBinding.messageText.setMaxLines(3);
                    controller.activity.viewBinding.messageText.setVisibility(View.VISIBLE);
                    // The panel only gets the status while its fragment is attached.
                    if (controller.activity.panelFragment != null && controller.activity.panelFragment.isAdded()) {
                        controller.activity.panelFragment.showStatus("Motion detection Paused as the Camera device is moving");
                    }
                }
                return;

            case 4:
                if (!controller.activity.isFinishing()) {
                    controller.activity.viewBinding.messageText.setText("Motion detection Paused as the Camera is unfocused");
                    controller.activity.viewBinding.messageText.setMinLines(1);
                    controller.activity.viewBinding.messageText.setMaxLines(3);
                    controller.activity.viewBinding.messageText.setVisibility(View.VISIBLE);
                    if (controller.activity.panelFragment != null && controller.activity.panelFragment.isAdded()) {
                        controller.activity.panelFragment.showStatus("Motion detection Paused as the Camera is unfocused");
                    }
                }
                return;

            case 5:
                if (!controller.activity.isFinishing()) {
                    controller.activity.stopStreaming();
                    controller.activity.isCountingDown = false;
                    controller.activity.viewBinding.messageText.setVisibility(View.INVISIBLE);
                    if (controller.activity.panelFragment != null && controller.activity.panelFragment.isAdded()) {
                        controller.activity.panelFragment.showStatus("System Armed");
                    }
                    // Cancelled and cleared here so case 9 can create a fresh blinking animator.
                    if (controller.activity.blinkAnimator != null) {
                        controller.activity.blinkAnimator.cancel();
                        controller.activity.blinkAnimator = null;
                    }
                    // Passes true only when the configured camera mode is 2.
                    controller.activity.cameraController.updateMode(AppSettings.current.cameraMode == 2);
                    Bundle bundle = new Bundle();
                    bundle.putString("event", "System Re-Armed");
                    AppUtils2.logAnalyticsEvent(bundle);
                }
                return;

            case 6:
                if (!controller.activity.isFinishing()) {
                    // Clears the static arming flag, which case 7 reads.
                    CameraActivity.isArming = false;
                    controller.activity.systemStatusView.setText("SYSTEM ARMED");
                    controller.activity.viewBinding.messageText.animate().alpha(0f).setListener(new AnimationListener(controller, 0));
                    controller.activity.resumeMotionDetection();
                    if (controller.activity.isBeepEnabled) {
                        controller.activity.playBeep(1);
                    }
                    if (controller.activity.panelFragment != null && controller.activity.panelFragment.isAdded()) {
                        controller.activity.panelFragment.showStatus("System Armed");
                    }
                    controller.activity.viewBinding.armButton.setArmed(false);
                    controller.activity.setSilentMode();
                    controller.activity.runBackgroundTask();
                }
                return;

            case 7:
                if (!controller.activity.isFinishing()) {
                    controller.activity.runOnUiThread(new UiThreadRunnable(controller.activity, 12));
                    // The message stays visible only while arming, with under 3 seconds left, and
                    // when its text equals the cannot_arm_due_movements string, ignoring case.
                    if (CameraActivity.isArming && controller.activity.remainingSeconds < 3 && controller.activity.viewBinding.messageText.getText().toString().equalsIgnoreCase(controller.activity.getResources().getString(R.string.cannot_arm_due_movements))) {
                        controller.activity.viewBinding.messageText.setVisibility(View.VISIBLE);
                    }
                }
                return;

            case 8:
                if (!controller.activity.isFinishing()) {
                    controller.activity.resumeMotionDetection();
                    // Only clear the message if it is a "paused" notice
                    if (controller.activity.viewBinding != null && controller.activity.viewBinding.messageText.getVisibility() == View.VISIBLE && controller.activity.viewBinding.messageText.getText().toString().startsWith("Motion detection Paused")) {
                        controller.activity.viewBinding.messageText.setVisibility(View.INVISIBLE);
                        if (controller.activity.panelFragment != null && controller.activity.panelFragment.isAdded()) {
                            controller.activity.panelFragment.showStatus("System Armed");
                        }
                    }
                }
                return;

            case 9:
                if (!controller.activity.isFinishing()) {
                    // ArgbEvaluator blends the two colours channel by channel over 800 ms. With
                    // infinite repeats the blink only stops when cancelled, as case 5 does.
                    controller.activity.blinkAnimator = ObjectAnimator.ofInt(controller.activity.systemStatusView, "textColor", Color.RED, Color.WHITE);
                    controller.activity.blinkAnimator.setDuration(800);
                    controller.activity.blinkAnimator.setEvaluator(new ArgbEvaluator());
                    controller.activity.blinkAnimator.setRepeatCount(2);
                    controller.activity.blinkAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                    controller.activity.blinkAnimator.addListener(new AnimationListener(controller, 1));
                    controller.activity.systemStatusView.setText("INTRUDER DETECTED");
                    controller.activity.blinkAnimator.start();
                }
                return;

            default:
                if (!controller.activity.isFinishing()) {
                    final float dpi = controller.activity.getResources().getDisplayMetrics().density;
                    // The density is truncated to int before multiplying. At density 2.75, 12
                    // becomes 24 px and 4 becomes 8 px.
                    controller.activity.viewBinding.statusBanner.setPadding((int) dpi * 12, (int) dpi * 4, (int) dpi * 12, (int) dpi * 4);
                    controller.activity.viewBinding.statusBanner.setVisibility(View.VISIBLE);
                    controller.activity.refreshVideoService();
                }
                break;
        }
    }
}
