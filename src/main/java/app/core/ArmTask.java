/*
 * Runs one of three arming steps, chosen by kind, against the activity of the shared
 * ArmCountdownTimer. Kind 0 blocks its thread for one second, then, if CameraActivity.countingDown
 * is still set, logs a "system_armed" event and posts a kind-2 task to the UI thread. Kind 2
 * registers the motion sensor listener and arms the recording controller once, guarded by the
 * static CameraActivity.armed flag. Kind 1 shows an error toast unless the activity is finishing.
 */
package app.core;

import android.os.Bundle;
import android.widget.Toast;

import com.velvetro.eye.monitoring.CameraActivity;

import java.util.Objects;
import java.util.UUID;

public final class ArmTask implements Runnable {

    // 0: wait and arm after the countdown, 1: show an error toast, otherwise: arm on the UI thread
    public final int kind;
    public final ArmCountdownTimer owner;

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ArmCountdownTimer timer = this.owner;
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                // The flag is checked only after the sleep, so a countdown cancelled during that
                // second stops arming here.
                if (CameraActivity.countingDown) {
                    Bundle bundle = new Bundle();
                    bundle.putString("event", "system_armed");
                    AppUtils2.logAnalyticsEvent(bundle);
                    // No UI task is posted to an activity that is already finishing.
                    if (!timer.activity.isFinishing()) {
                        timer.activity.runOnUiThread(new ArmTask(timer, 2));
                    }
                }
                return;

            case 1:
                timer = this.owner;
                if (timer.activity.isFinishing()) {
                    return;
                }

                Toast.makeText(timer.activity.getApplicationContext(), "Error: 200", Toast.LENGTH_SHORT).show();
                return;
            default:
                timer = this.owner;
                if (CameraActivity.countingDown) {
                    MotionSensorHelper sensor = timer.activity.motionSensor;
                    if (sensor != null) {
                        // The rate 3 is SensorManager.SENSOR_DELAY_NORMAL, and listening keeps
                        // whether registration succeeded.
                        sensor.listening = sensor.sensorManager.registerListener(sensor, sensor.sensor, 3);
                    }

                    // armed is set and a fresh random statusLabel issued before arming, so a
                    // second kind-2 task finds armed true and does nothing.
                    if (!CameraActivity.armed) {
                        boolean armed = true;
                        CameraActivity.armed = armed;
                        String randomUUID = UUID.randomUUID().toString();
                        CameraActivity.statusLabel = randomUUID;
                        boolean idle;
                        // With idleFrames at 4 or more the capture state is marked NO_MOTION and
                        // arm gets true; at 3 it gets false and the state is left alone.
                        if (MotionDetector.idleFrames >= 4) {
                            CaptureConfig config = CameraRecordingController.state;
                            if (config != null) {
                                ArmStatusHolder status = config.armStatus;
                                Objects.requireNonNull(status);
                                status.setState(MotionState.NO_MOTION);
                            }

                            idle = true;
                        } else {
                            idle = false;
                        }

                        boolean armSucceeded = timer.activity.recordingController.arm(idle);
                        // On failure a snackbar is shown and toggleArmed(false) is called.
                        if (!armSucceeded) {
                            timer.activity.showSnackbar("Failed to Arm the system!");
                            timer.activity.toggleArmed(false);
                        }
                    }
                }
                return;
        }
    }

    public ArmTask(ArmCountdownTimer timer, int i) {
        this.kind = i;
        this.owner = timer;
    }
}
