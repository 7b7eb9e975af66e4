package app.core;

import android.content.Context;

import com.google.gson.Gson;
import com.velvetro.eye.Application;
import com.velvetro.eye.monitoring.CameraActivity;

/**
 * What the camera screen was doing, saved as JSON under "monitoringState" in DataStorage so the
 * screen can take it up again after a crash, a reboot or an app upgrade.
 */
public final class MonitoringState {
    /** The system was armed. */
    public boolean motionDetected;
    /** The arming countdown ran. */
    public boolean sensorActive;
    /** The motion zones, one character per grid cell. */
    public String savedGrid;
    /** The power-saving lock screen was up. */
    public boolean powerSave;
    /** Night vision was on. */
    public boolean switchCamera;
    /** The flash was on. */
    public boolean toggleFlash;

    /** Saves what the camera screen is doing now, for CameraTaskRunnable 2 to take up again. */
    public static void save() {
        MonitoringState state = new MonitoringState();
        state.motionDetected = CameraActivity.armed;
        state.sensorActive = CameraActivity.countingDown;
        state.savedGrid = CameraViewCache.getGrid();
        state.powerSave = CameraActivity.powerSaverEnabled;
        state.switchCamera = CameraActivity.nightModeEnabled;
        state.toggleFlash = CameraActivity.flashState == 1;
        Application.instance.getSharedPreferences("DataStorage", Context.MODE_PRIVATE).edit()
                .putString("monitoringState", new Gson().toJson(state)).apply();
    }
}
