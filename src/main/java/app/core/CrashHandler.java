/*
 * Handles an uncaught exception in one of two ways, chosen by the mode set at construction. Modes
 * 0 and 1 pass the throwable to a zzbyy reporter and then to the handler that was installed
 * before. Mode 2 saves monitoring state, records the crash, shows a toast and waits, then
 * relaunches an activity before ending the process.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.internal.ads.zzbyy;
import com.google.android.gms.internal.ads.zzcfi;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.Application;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * 0 and 1 take the forwarding path; any other value takes the restart path.
     */
    public final int mode;

    /**
     * Previous handler, possibly null, in modes 0 and 1; the Context to relaunch from in mode 2.
     */
    public final Object target;

    /**
     * The zzbyy reporter in modes 0 and 1; the activity class to relaunch in mode 2.
     */
    public final Object payload;

    public CrashHandler(zzbyy reporter, Thread.UncaughtExceptionHandler handler, int i) {
        this.mode = i;
        this.payload = reporter;
        this.target = handler;
    }

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
        switch (this.mode) {
            case 0:
                try {
                    ((zzbyy) this.payload).zzc(t, e);
                } catch (Throwable unused) {
                    // A reporter failure is only logged; control then falls through to the
                    // previous handler.
                    try {
                        zzcfi.zzg("AdMob exception reporter failed reporting the exception.");
                    } catch (Throwable th) {
                        // If logging fails too, the previous handler still gets the exception
                        // before the logging error is rethrown.
                        Object obj3 = this.target;
                        if (obj3 != null) {
                            ((Thread.UncaughtExceptionHandler) obj3).uncaughtException(t, e);
                        }
                        throw th;
                    }
                }
                Object obj = this.target;
                if (obj != null) {
                    ((Thread.UncaughtExceptionHandler) obj).uncaughtException(t, e);
                    return;
                }
                return;
            case 1:
                try {
                    ((zzbyy) this.payload).zzc(t, e);
                } catch (Throwable unused2) {
                    try {
                        zzcfi.zzg("AdMob exception reporter failed reporting the exception.");
                    } catch (Throwable th2) {
                        Object obj6 = this.target;
                        if (obj6 != null) {
                            ((Thread.UncaughtExceptionHandler) obj6).uncaughtException(t, e);
                        }
                        throw th2;
                    }
                }
                Object obj4 = this.target;
                if (obj4 != null) {
                    ((Thread.UncaughtExceptionHandler) obj4).uncaughtException(t, e);
                    return;
                }
                return;
            default:
                System.out.println("This App sadly crashed!");
                MonitoringState.save();
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().recordException(e);
                // Failures in the toast, analytics or sleep are logged, and the restart still
                // runs.
                try {
                    Toast.makeText(Application.instance, "App Crashed! Restarting...", Toast.LENGTH_LONG).show();
                    Bundle bundle = new Bundle();
                    bundle.putString("info", "app-crashed");
                    // A null message leaves the error key out of the event.
                    if (e.getMessage() != null) {
                        bundle.putString("error", e.getMessage());
                    }
                    AppUtils2.logAnalyticsEvent(bundle);
                    // Keeps the process alive for 3000 ms so the toast can appear first.
                    Thread.sleep(3000L);
                } catch (Exception e2) {
                    ErrorLogger.log(e2, e2);
                }
                // Needs the Context and activity class set by the second constructor.
                Context context = (Context) this.target;
                Intent intent = new Intent(context, (Class<?>) this.payload);
                intent.addFlags(268599296);
                context.startActivity(intent);
                android.os.Process.killProcess(android.os.Process.myPid());
                Runtime.getRuntime().exit(0);
                return;
        }
    }

    public CrashHandler(Context context, Class activity) {
        this.mode = 2;
        this.target = context;
        this.payload = activity;
    }
}
