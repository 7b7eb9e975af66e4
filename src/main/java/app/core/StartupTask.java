/*
 * Runs one startup job, chosen by taskId, when run() is called. Id 0 checks Google Play services
 * and, when they are available, updates the security provider and probes TLSv1.2. Id 1 migrates
 * stored settings once per version upgrade, and id 2 clears the app cache directory. Any other id
 * creates notification channels, clears the application's ready flag and tags analytics with the
 * signed-in user. Each job uses only the Application given to the constructor plus static
 * Application state, and exceptions in the guarded steps are logged rather than thrown to the
 * caller.
 */
package app.core;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.Application;

import javax.net.ssl.SSLContext;

/**
 * Each instance carries one fixed job id, so a separate instance is needed for each job.
 */
public final class StartupTask implements Runnable {
    public final Application application;
    public final int taskId;
    public StartupTask(Application application, int taskId) {
        this.taskId = taskId;
        this.application = application;
    }

    @Override
    public final void run() {
        int taskId = this.taskId;
        boolean noPlayServices = true;
        String uid = null;
        // Ids 0, 1 and 2 select their own job; every other value, including negatives, falls to
        // the default branch.
        switch (taskId) {
            case 0: {
                Context context = this.application;
                boolean initFacebookSdk = Application.initFacebookSdk;
                Context applicationContext = context.getApplicationContext();
                try {
                    int stateAfterSimpleCheck = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(applicationContext);
                    // A status of 0 is ConnectionResult.SUCCESS; any other status, or an exception
                    // from the check, sets noPlayServices to false, so the else branch logs the
                    // unsupported event instead of touching the provider.
                    if (stateAfterSimpleCheck != 0) {
                        noPlayServices = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    noPlayServices = false;
                }
                if (noPlayServices) {
                    try {
                        ProviderInstaller.installIfNeeded(context.getApplicationContext());
                    } catch (GooglePlayServicesRepairableException e) {
                        e.printStackTrace();
                        // A provider failure is recorded and shown as a notification, which opens
                        // the resolution when one exists.
                        FirebaseCrashlytics.getInstance().recordException(e);
                        GoogleApiAvailability playServices = GoogleApiAvailability.getInstance();
                        Context appContext = Application.instance;
                        int errorCode = e.getConnectionStatusCode();
                        playServices.showErrorNotification(appContext, errorCode);
                    } catch (Exception e) {
                        ErrorLogger.log(e, e);
                    }
                    try {
                        // Passing three nulls to init uses the default key managers, trust
                        // managers and random source; a platform lacking TLSv1.2 throws from
                        // getInstance, and that error is only logged.
                        SSLContext sslContext = SSLContext.getInstance("TLSv1.2");
                        sslContext.init(null, null, null);
                        sslContext.createSSLEngine();
                    }
                    catch (Exception e) {
                        ErrorLogger.log(e, e);
                    }
                }
                else {
                    Bundle bundle = new Bundle();
                    bundle.putString("info", "google_play_services_unsupported");
                    AppUtils2.logAnalyticsEvent(bundle);
                }
                return;
            }
            case 1: {
                Context context = this.application;
                boolean initFacebookSdk = Application.initFacebookSdk;
                SharedPreferences prefs = context.getSharedPreferences("DataStorage", 0);
                // Migration runs when the stored last_version_code is below the threshold. A
                // missing key reads as 0, so a first launch also enters the block, but its
                // settings then read -1 and stay unset. Example: a stored 1900060 is below
                // 1900065, so a motionSensitivity of 0 is rewritten to 3.
                if ((Integer.toString(1900070).startsWith("19") && prefs.getInt("last_version_code", 0) < 1900065) || (Integer.toString(1900070).startsWith("16") && prefs.getInt("last_version_code", 0) < 1600065)) {

                    int ms = prefs.getInt("motionSensitivity", -1);
                    // Each setting's scale is reversed in place: sensitivity maps 0..3 to 3..0,
                    // and both quality settings map 0..2 to 2..0; values outside those ranges are
                    // left as they are.
                    if (ms != -1) {
                        if (ms == 0)
                            prefs.edit().putInt("motionSensitivity", 3).apply();
                        else if (ms == 1)
                            prefs.edit().putInt("motionSensitivity", 2).apply();
                        else if (ms == 2)
                            prefs.edit().putInt("motionSensitivity", 1).apply();
                        else if (ms == 3)
                            prefs.edit().putInt("motionSensitivity", 0).apply();
                    }
                    int eq = prefs.getInt("eventImageQuality", -1);
                    if (eq != -1) {
                        if (eq == 0)
                            prefs.edit().putInt("eventImageQuality", 2).apply();
                        else if (eq == 1)
                            prefs.edit().putInt("eventImageQuality", 1).apply();
                        else if (eq == 2)
                            prefs.edit().putInt("eventImageQuality", 0).apply();
                    }
                    int rq = prefs.getInt("videoRecordQuality", -1);
                    if (rq != -1) {
                        if (rq == 0)
                            prefs.edit().putInt("videoRecordQuality", 2).apply();
                        else if (rq == 1)
                            prefs.edit().putInt("videoRecordQuality", 1).apply();
                        else if (rq == 2)
                            prefs.edit().putInt("videoRecordQuality", 0).apply();
                    }

                    // Track the version migration statistics
                    Bundle bundle = new Bundle();
                    bundle.putString("info", "version_migration");
                    // The old version is read here, before the unconditional write below replaces
                    // it, so the event records, for example, from:1900060 -> to: 1900070.
                    bundle.putString("migration", "from:" + prefs.getInt("last_version_code", 0) + " -> to: " + 1900070);
                    AppUtils2.logAnalyticsEvent(bundle);
                }
                // This is written on every run, so the migration block fires at most once per
                // upgrade past the threshold; apply() saves asynchronously.
                prefs.edit().putInt("last_version_code", 1900070).apply();
                return;
            }
            case 2: {
                Context context = this.application;
                boolean initFacebookSdk = Application.initFacebookSdk;
                context.getClass();
                try {
                    // Any exception from clearing the cache directory is logged, and the job ends
                    // without retrying.
                    Application.clearCache(context.getApplicationContext().getCacheDir());
                } catch (Exception e) {
                    ErrorLogger.log(e, e);
                }
                return;
            }
            default: {
                Context context = this.application;
                boolean initFacebookSdk = Application.initFacebookSdk;
                // Notification channels exist only from API 26, so older devices skip creating
                // them.
                if (Build.VERSION.SDK_INT >= 26) {
                    NotificationHelper.createChannels((NotificationManager)context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE));
                } else {
                    context.getClass();
                }
                Application.setReady(false);
                try {
                    if (FirebaseAuth.getInstance().getCurrentUser() != null) {
                        uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
                    }
                    // Analytics gets a user id only for a signed-in user with a non-empty uid;
                    // with no user, uid keeps its initial null and nothing is set.
                    if (uid != null && uid.length() > 0) {
                        FirebaseAnalytics.getInstance(context.getApplicationContext()).setUserId(uid);
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e, e);
                }
            }
        }
    }
}
