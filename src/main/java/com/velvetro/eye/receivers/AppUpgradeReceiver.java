/*
 * Handles package-replaced broadcasts for this app. It first logs an "app_upgraded" analytics
 * event. It then reopens the camera activity, logging an auto-start event, when auto restart is
 * enabled, a monitoring state was stored and the app is in camera mode. Any exception is sent to
 * ErrorLogger instead of escaping onReceive.
 */
package com.velvetro.eye.receivers;
import androidx.preference.PreferenceManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import com.velvetro.eye.Application;

import app.core.AppUtils2;
import app.core.ErrorLogger;

public class AppUpgradeReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Accepts both the general and the own-package replaced actions, compared
        // case-insensitively; other actions do nothing.
        if (intent.getAction() != null &&
                (intent.getAction().equalsIgnoreCase("android.intent.action.PACKAGE_REPLACED") ||
                        intent.getAction().equalsIgnoreCase("android.intent.action.MY_PACKAGE_REPLACED"))) {

            try {
                // Without a data URI the package cannot be identified, so nothing is logged or
                // started.
                if (intent.getData() == null){
                    return;
                }

                // Get package name receiving from
                Uri u = intent.getData();
                String pn = null;
                if (u != null) {
                    pn = u.toString();
                }

                // The data is a "package:" URI, so a URI holding this app's package name, e.g.
                // "package:com.velvetro.eye", passes.
                if (pn != null && pn.contains(context.getPackageName())) {

                    Bundle bundle = new Bundle();
                    bundle.putString("info", "app_upgraded");
                    AppUtils2.logAnalyticsEvent(bundle);

                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
                    // Defaults to false, so auto restart stays off unless the preference was set.
                    boolean autoRestart = prefs.getBoolean("appAutoRestart", false);

                    //also check that monitoring was on
                    SharedPreferences prefs2 = Application.instance.getSharedPreferences("DataStorage", Context.MODE_PRIVATE);
                    // Only the presence of a stored state matters here, not its value.
                    String monitoringState = prefs2.getString("monitoringState", null);

                    // All three conditions must hold; with any one missing, only the upgrade event
                    // is logged.
                    if (autoRestart && monitoringState != null && AppUtils2.isInCameraMode()) {
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("info", "auto_started_app");
                        AppUtils2.logAnalyticsEvent(bundle2);
                        AppUtils2.openCameraActivity(context);
                    }
                }
            } catch (Exception e) {
                ErrorLogger.log(e, e);
            }
        }
    }
}
