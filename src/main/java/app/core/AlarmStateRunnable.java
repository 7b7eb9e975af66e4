/*
 * Applies one UI update to the camera screen held by an ArmStatusHolder, with the branch chosen by
 * an action code fixed at construction. The updates cover the progress dialog, zone rebinding and
 * arming, the recording badge, the paused-detection notices, re-arming after an alarm, ending an
 * arming countdown, and the flashing intruder banner. Every branch first checks that the activity
 * is not finishing, so a runnable that runs after the screen closes does nothing. Branches share
 * state with the activity, such as statusAnimator, progressDialog and the static countingDown
 * flag, and copy status text to the lock screen only when that fragment is added.
 */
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
     * Codes 0 to 9 each have their own case; any other value, including a negative one, takes the
     * default branch, which shows the recording badge.
     */
    public final int action;
    /**
     * No branch null-checks this reference or its activity, so both must be set before run is
     * called.
     */
    public final ArmStatusHolder controller;

    public AlarmStateRunnable(ArmStatusHolder controllerReference, int action) {
        this.action = action;
        this.controller = controllerReference;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                if (!controller.activity.isFinishing()) {
                    // Passing null removes every pending callback and message on the handler, so
                    // delayed tasks queued earlier never fire after this point.
                    controller.activity.mainHandler.removeCallbacksAndMessages(null);
                    if (controller.activity.progressDialog != null) {
                        controller.activity.progressDialog.cancel();
                        // The field is cleared after cancel so later null checks treat the dialog
                        // as gone and it is not cancelled a second time.
                        controller.activity.progressDialog = null;
                    }
                }
                return;

            case 1:
                if (!controller.activity.isFinishing()) {
                    // Walks the zone views from last to first and passes each view its own child
                    // index when rebinding it.
                    for (int i = (controller.activity.zoneGrid.getChildCount() - 1); i >= 0; i--) {
                        controller.activity.viewCache.bindZone(controller.activity.zoneGrid.getChildAt(i), i);
                    }
                    controller.activity.setZoneEditMode(false);
                    controller.activity.toggleArmed(true);
                }
                return;

            case 2:
                if (!controller.activity.isFinishing()) {
                    controller.activity.binding.recordStatus.setVisibility(View.INVISIBLE);
                    controller.activity.refreshVideoService();
                }
                return;

            case 3:
                if (!controller.activity.isFinishing()) {
                    // Cases 3 and 4 differ only in the message text; both let the notice wrap to
                    // at most three lines and copy it to the lock screen.
                    controller.activity.binding.connectionStatus.setText("Motion detection Paused as the Camera device is moving");
                    controller.activity.binding.connectionStatus.setMinLines(1);
                    controller.activity.binding.connectionStatus.setMaxLines(3);
                    controller.activity.binding.connectionStatus.setVisibility(View.VISIBLE);
                    // isAdded keeps the message from going to a lock-screen fragment that exists
                    // but is not attached.
                    if (controller.activity.lockScreen != null && controller.activity.lockScreen.isAdded()) {
                        controller.activity.lockScreen.showMessage("Motion detection Paused as the Camera device is moving");
                    }
                }
                return;

            case 4:
                if (!controller.activity.isFinishing()) {
                    controller.activity.binding.connectionStatus.setText("Motion detection Paused as the Camera is unfocused");
                    controller.activity.binding.connectionStatus.setMinLines(1);
                    controller.activity.binding.connectionStatus.setMaxLines(3);
                    controller.activity.binding.connectionStatus.setVisibility(View.VISIBLE);
                    if (controller.activity.lockScreen != null && controller.activity.lockScreen.isAdded()) {
                        controller.activity.lockScreen.showMessage("Motion detection Paused as the Camera is unfocused");
                    }
                }
                return;

            case 5:
                if (!controller.activity.isFinishing()) {
                    // Streaming stops and alarmActive is cleared before the text changes,
                    // returning the screen from the alarm view to the armed state.
                    controller.activity.stopStreaming();
                    controller.activity.alarmActive = false;
                    controller.activity.binding.connectionStatus.setVisibility(View.INVISIBLE);
                    controller.activity.statusText.setText("SYSTEM ARMED");
                    if (controller.activity.lockScreen != null && controller.activity.lockScreen.isAdded()) {
                        controller.activity.lockScreen.showMessage("System Armed");
                    }
                    // Case 9 starts this animator with infinite repeats, so it must be cancelled
                    // and nulled here; otherwise the text would keep cycling red to white over
                    // SYSTEM ARMED.
                    if (controller.activity.statusAnimator != null) {
                        controller.activity.statusAnimator.cancel();
                        controller.activity.statusAnimator = null;
                    }
                    // Re-arms the detector at once only when the scene is quiet again (phase 2).
                    CaptureConfig config = CameraRecordingController.state;
                    // A null state counts as not phase 2, so resetSession then receives false.
                    controller.activity.recordingController.resetSession(config != null && config.phase == 2);
                    // Logs the re-arm as an analytics event with a single string extra under the
                    // key event.
                    Bundle bundle = new Bundle();
                    bundle.putString("event", "System Re-Armed");
                    AppUtils2.logAnalyticsEvent(bundle);
                }
                return;

            case 6:
                if (!controller.activity.isFinishing()) {
                    // Clears the static flag that case 7 reads, which marks the countdown as over
                    // before the armed state is shown.
                    CameraActivity.countingDown = false;
                    controller.activity.statusText.setText("SYSTEM ARMED");
                    // Fades the connection notice to fully transparent and attaches an
                    // AnimationListener built with code 9 to that fade.
                    controller.activity.binding.connectionStatus.animate().alpha(0f).setListener(new AnimationListener(controller, 9));
                    controller.activity.resetPanels();
                    if (controller.activity.soundEnabled) {
                        controller.activity.playBeep(1);
                    }
                    if (controller.activity.lockScreen != null && controller.activity.lockScreen.isAdded()) {
                        controller.activity.lockScreen.showMessage("System Armed");
                    }
                    // Re-enables the arm button once the countdown has finished.
                    controller.activity.binding.armButton.setEnabled(true);
                    controller.activity.setSilentMode();
                    controller.activity.runBackgroundTask();
                }
                return;

            case 7:
                if (!controller.activity.isFinishing()) {
                    // Posts a SubscriptionMessageTask with code 12 to the UI thread instead of
                    // running it inline here.
                    controller.activity.runOnUiThread(new SubscriptionMessageTask(controller.activity, 12));
                    // Shows the notice again only while a countdown runs with fewer than 3 left
                    // and the notice already holds the cannot-arm-due-to-movement string, compared
                    // ignoring case. For example, countdownRemaining 2 with that text makes it
                    // visible, while 3 leaves it unchanged.
                    if (CameraActivity.countingDown && controller.activity.countdownRemaining < 3 && controller.activity.binding.connectionStatus.getText().toString().equalsIgnoreCase(controller.activity.getResources().getString(R.string.cannot_arm_due_movements))) {
                        controller.activity.binding.connectionStatus.setVisibility(View.VISIBLE);
                    }
                }
                return;

            case 8:
                if (!controller.activity.isFinishing()) {
                    controller.activity.resetPanels();
                    // Only clear the message if it is a "paused" notice
                    if (controller.activity.binding != null && controller.activity.binding.connectionStatus.getVisibility() == View.VISIBLE && controller.activity.binding.connectionStatus.getText().toString().startsWith("Motion detection Paused")) {
                        controller.activity.binding.connectionStatus.setVisibility(View.INVISIBLE);
                        // The lock screen is told System Armed only when a paused notice was
                        // actually cleared.
                        if (controller.activity.lockScreen != null && controller.activity.lockScreen.isAdded()) {
                            controller.activity.lockScreen.showMessage("System Armed");
                        }
                    }
                }
                return;

            case 9:
                if (!controller.activity.isFinishing()) {
                    // Animates the textColor property between red and white; ArgbEvaluator blends
                    // each colour channel instead of interpolating the packed int.
                    controller.activity.statusAnimator = ObjectAnimator.ofInt(controller.activity.statusText, "textColor", Color.RED, Color.WHITE);
                    // Each red-to-white cycle lasts 800 ms.
                    controller.activity.statusAnimator.setDuration(800);
                    controller.activity.statusAnimator.setEvaluator(new ArgbEvaluator());
                    controller.activity.statusAnimator.setRepeatCount(2);
                    controller.activity.statusAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                    // The listener with code 10 is attached before start, so it receives the
                    // animation's events from the beginning.
                    controller.activity.statusAnimator.addListener(new AnimationListener(controller, 10));
                    controller.activity.statusText.setText("INTRUDER DETECTED");
                    // The text is set before the animator starts, so the banner reads INTRUDER
                    // DETECTED from its first frame.
                    controller.activity.statusAnimator.start();
                }
                return;

            default:
                if (!controller.activity.isFinishing()) {
                    final float dpi = controller.activity.getResources().getDisplayMetrics().density;
                    // The product is truncated to int after multiplying. At density 2.75, 12
                    // becomes 33 px and 4 becomes 11 px.
                    controller.activity.binding.recordStatus.setPadding((int) (dpi * 12), (int) (dpi * 4), (int) (dpi * 12), (int) (dpi * 4));
                    // This branch and case 2 are opposites: case 2 hides the recording badge and
                    // this one shows it, and both then call refreshVideoService.
                    controller.activity.binding.recordStatus.setVisibility(View.VISIBLE);
                    controller.activity.refreshVideoService();
                }
                break;
        }
    }
}
