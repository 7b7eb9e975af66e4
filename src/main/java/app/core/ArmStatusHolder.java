package app.core;

import com.velvetro.eye.monitoring.CameraActivity;
import com.velvetro.eye.monitoring.VideoManagerService;

/**
 * The camera screen as the capture pipeline and the video service see it: motion states, the
 * recording badge, and flash, night vision, siren, power saving and arming changes, each carried
 * over to the screen's thread.
 */
public final class ArmStatusHolder implements AuthStateListener, BillingStateListener {
    public final CameraActivity activity;

    public ArmStatusHolder(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAuthorized() {
    }

    /** The app server no longer lets this account use the device: it is signed out. */
    @Override
    public final void onUnauthorized() {
        AppUtils2.executeIfRunning(activity.executor, new ActionRunner(new CameraNavigationHandler(activity, 3), 19));
    }

    /** The camera screen's billing connection is up: its purchases are looked at (DeferredTask 9). */
    @Override
    public final void onBillingSetupFinished(BillingResult result) {
        AppUtils2.executeIfRunning(activity.executor, new DeferredTask(9, this, result));
    }

    @Override
    public final void onBillingServiceDisconnected() {
    }

    /** Each detector state is decided under the screen's state lock, off the UI thread. */
    public final void setState(MotionState state) {
        if (!activity.executor.isShutdown() && !activity.executor.isTerminated()) {
            activity.executor.execute(new DeferredTask(8, this, state));
        }
    }

    /** Shows the REC badge once a clip starts recording. */
    public final void onRecordingStarted() {
        activity.runOnUiThread(new AlarmStateRunnable(this, 10));
    }

    /** Hides the REC badge once the recording is flushed. */
    public final void clear() {
        activity.runOnUiThread(new AlarmStateRunnable(this, 2));
    }

    /** Flash on detection: the service turns the flash on or off. */
    public final void setArmed(boolean flashOn) {
        VideoManagerService service = activity.videoService;
        if (service != null) {
            service.setFlash(null, flashOn);
        }
    }

    /** Night vision was switched, by requester when it is named. */
    public final void setArmed(String requester, boolean enabled) {
        activity.runOnUiThread(new CameraFeatureRunnable(this, enabled, requester, 2));
    }

    public final void setFlashState(String requester, boolean enabled) {
        CameraActivity.flashState = enabled ? 1 : 2;
        activity.flashChanging = false;
        activity.runOnUiThread(new CameraFeatureRunnable(this, enabled, requester, 1));
    }

    public final void setSirenState(String requester, boolean enabled) {
        activity.runOnUiThread(new CameraFeatureRunnable(this, enabled, requester, 0));
    }

    public final void showMessage(String message) {
        activity.runOnUiThread(() -> activity.showSnackbar(message));
    }

    public final void refresh() {
        activity.refreshVideoService();
    }

    /** Power saving asked for by a viewer: the lock screen is shown or taken down. */
    public final void onStatusChanged(boolean powerSaving) {
        activity.runOnUiThread(() -> {
            if (powerSaving) {
                activity.showPowerSavingDialog();
            } else if (activity.lockScreen != null) {
                activity.lockScreen.cleanUp(false);
                activity.lockScreen = null;
            }
        });
    }

    /** Arming or disarming asked for by a viewer, named by requester. */
    public final void onMessageStatus(String requester, boolean arm) {
        activity.runOnUiThread(() -> {
            if (activity.isFinishing() || arm == (CameraActivity.armed || CameraActivity.countingDown)) {
                return;
            }
            if (arm) {
                // as after zone editing: the arm button turns into the disarm button
                activity.zonesModified = true;
                activity.setZoneEditMode(false);
            }
            activity.toggleArmed(false);
            if (requester != null && requester.length() > 0) {
                activity.showSnackbar((arm ? "System Armed by " : "System Disarmed by ") + requester);
            }
        });
    }
}
