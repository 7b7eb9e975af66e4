package app.core;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Tells the capture state whether the device is being moved, from the accelerometer, so motion
 * detection can pause while it moves. Registered while the system is armed.
 */
public final class MotionSensorHelper implements SensorEventListener {
    /** A change of more than this, in m/s² on any axis between two readings, counts as moving. */
    public static final float MOVE_THRESHOLD = 0.6f;
    /** The device counts as still again this long after the last movement. */
    public static final long SETTLE_MILLIS = 3000L;

    public SensorManager sensorManager;
    public Sensor sensor;
    public boolean listening;
    public final float[] last = new float[3];
    public boolean hasLast;
    public long lastMoveTime;

    public MotionSensorHelper(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        boolean moved = false;
        if (hasLast) {
            for (int i = 0; i < 3; i++) {
                if (Math.abs(event.values[i] - last[i]) > MOVE_THRESHOLD) {
                    moved = true;
                }
            }
        }
        System.arraycopy(event.values, 0, last, 0, 3);
        hasLast = true;
        if (moved) {
            lastMoveTime = now;
        }
        CaptureConfig state = CameraRecordingController.state;
        if (state != null) {
            state.deviceMoving = lastMoveTime != 0 && now - lastMoveTime < SETTLE_MILLIS;
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
