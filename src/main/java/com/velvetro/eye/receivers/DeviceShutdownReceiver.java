/*
 * Saves the monitoring state when a broadcast with a non-null action arrives while CameraActivity
 * reports itself in the foreground, so the reboot receiver can later find a stored state.
 */
package com.velvetro.eye.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velvetro.eye.monitoring.CameraActivity;

import app.core.MonitoringState;
import app.core.ErrorLogger;

public class DeviceShutdownReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            // The action is checked only for null, not for its value.
            if (intent == null || intent.getAction() == null)
                return;

            //only save monitoring state, if camera activity is running in foreground
            if (CameraActivity.inForeground) {
                MonitoringState.save();
            }
        } catch (Exception e) {
            ErrorLogger.log(e, e);
        }
    }
}
