/*
 * Reopens the camera activity after a boot when auto restart is enabled in default preferences, a
 * monitoring state string is stored in "DataStorage", and the app is in camera mode. It then logs
 * an "auto_started_app" event.
 */
package com.velvetro.eye.receivers;
import androidx.preference.PreferenceManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.velvetro.eye.Application;

import app.core.AppUtils2;

public class DeviceRebootReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent or action ends the call early.
        if (intent == null || intent.getAction() == null)
            return;

        // Accepts the standard boot-completed action and two quick-boot power-on actions, all
        // compared case-insensitively.
        if (!Intent.ACTION_BOOT_COMPLETED.equalsIgnoreCase(intent.getAction()) &&
                !"com.htc.intent.action.QUICKBOOT_POWERON".equalsIgnoreCase(intent.getAction()) &&
                !"android.intent.action.QUICKBOOT_POWERON".equalsIgnoreCase(intent.getAction()))
            return;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        boolean autoRestart = prefs.getBoolean("appAutoRestart", false);

        //also check that monitoring was on, before reboot
        SharedPreferences prefs2 = Application.instance.getSharedPreferences("DataStorage", Context.MODE_PRIVATE);
        String monitoringState = prefs2.getString("monitoringState", null);

        if (autoRestart && monitoringState != null && AppUtils2.isInCameraMode()) {
            AppUtils2.openCameraActivity(context);

            Bundle bundle = new Bundle();
            bundle.putString("info", "auto_started_app");
            AppUtils2.logAnalyticsEvent(bundle);
        }
    }
}
