/*
 * Runnable that carries out one step of loading and showing a TrustCircleSetup activity's trust
 * circle, chosen by the task code. Codes 0 and 2 schedule code 4 on the activity's executor. Code
 * 4 posts code 5 to the UI thread to show progress, then either posts code 6 when offline or asks
 * Repository.client to fetch the circle with a ConnectionListener bound to the activity. The
 * remaining codes update the shared binding's progress bar and title text or report errors, and
 * code 3 leaves for the login screen. All steps read the activity's persons list, executor and
 * binding, so the activity must have set these up before any task runs.
 */
package app.core;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.velvetro.eye.R;
import com.velvetro.eye.authentication.LoginActivity;
import com.velvetro.eye.trustcircle.TrustCircleSetup;

public final class TrustCircleTask implements Runnable {
    /**
     * Step selector: 0 to 7 each have a branch, and any other value is reported as an unknown
     * error.
     */
    public final int task;
    public final TrustCircleSetup activity;

    public TrustCircleTask(TrustCircleSetup activity, int task) {
        this.task = task;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (task) {
            case 0:
                // Load the trust circle right away when empty, otherwise only when online
                TrustCircleSetup activity0 = activity;
                if (activity0.persons.isEmpty()) {
                    // Calling execute on an ExecutorService that has been shut down throws
                    // RejectedExecutionException, so the load is skipped instead.
                    if (!activity0.executor.isShutdown()) {
                        activity0.executor.execute(new TrustCircleTask(activity0, 4));
                    }
                } else if (AppUtils2.isNetworkAvailable()) {
                    activity0.executor.execute(new TrustCircleTask(activity0, 2));
                }
                break;
            case 1:
                // Notify the user about the unknown error
                TrustCircleSetup activity1 = activity;
                ((LinearProgressIndicator) ((ActionHolder) activity1.binding.detailsHelper).second).hide();
                AppUtils2.showSnackbar("An unknown error occurred!", activity1, null);
                break;
            case 2:
                // Load the trust circle unless the executor was shut down
                TrustCircleSetup activity2 = activity;
                if (!activity2.executor.isShutdown()) {
                    activity2.executor.execute(new TrustCircleTask(activity2, 4));
                }
                break;
            case 3:
                // Send the user back to the login screen after the session expired
                TrustCircleSetup activity3 = activity;
                // Uses the application context so the toast does not depend on this screen, which
                // closes right after.
                Toast.makeText(activity3.getApplicationContext(), "Session Expired! Sign in again.", Toast.LENGTH_LONG).show();
                activity3.startActivity(new Intent(activity3.getBaseContext(), LoginActivity.class));
                // Finishing here keeps the back button from returning to a screen whose session
                // has expired.
                activity3.supportFinishAfterTransition();
                break;
            case 4:
                // Request the current trust circle members
                TrustCircleSetup activity4 = activity;
                // Progress is posted before the network check, so the bar appears in both outcomes
                // and case 6 then hides it when offline.
                activity4.runOnUiThread(new TrustCircleTask(activity4, 5));
                if (!AppUtils2.isNetworkAvailable()) {
                    activity4.runOnUiThread(new TrustCircleTask(activity4, 6));
                } else {
                    String requestId = TrustCircleClient.requestId;
                    // The camera id comes from the "cameraId" intent extra when viewing a remote
                    // camera, otherwise from this device's id; the ConnectionListener receives the
                    // result.
                    Repository.client.fetchTrustCircle(activity4.remoteCamera ? activity4.getIntent().getStringExtra("cameraId") : AppUtils2.getDeviceId(activity4.getApplicationContext()), new ConnectionListener(activity4));
                }
                break;
            case 5:
                // Show the progress bar while loading trust circle
                TrustCircleSetup activity5 = activity;
                // Views are left alone once the activity is finishing, since the step is posted
                // and may run after the screen has begun to close.
                if (!activity5.isFinishing()) {
                    ((LinearProgressIndicator) ((ActionHolder) activity5.binding.detailsHelper).second).show();
                    // The placeholder text appears only when nothing is loaded, so on a refresh
                    // the current members stay visible and only the bar shows.
                    if (activity5.persons.isEmpty()) {
                        ((MaterialTextView) activity5.binding.titleHelper).setText("Loading trust circle...");
                        ((MaterialTextView) activity5.binding.titleHelper).setTextColor(ContextCompat.getColor(activity5.getApplicationContext(), R.color.gray));
                        ((MaterialTextView) activity5.binding.titleHelper).setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 6:
                // Show no internet error
                TrustCircleSetup activity6 = activity;
                // Same finishing check as case 5; the bar is hidden because the fetch was never
                // started.
                if (!activity6.isFinishing()) {
                    ((LinearProgressIndicator) ((ActionHolder) activity6.binding.detailsHelper).second).hide();
                    ((MaterialTextView) activity6.binding.titleHelper).setText("No internet connection");
                    ((MaterialTextView) activity6.binding.titleHelper).setTextColor(ContextCompat.getColor(activity6.getApplicationContext(), R.color.gray));
                    ((MaterialTextView) activity6.binding.titleHelper).setVisibility(View.VISIBLE);
                }
                break;
            case 7:
                // Show the progress bar
                ((LinearProgressIndicator) ((ActionHolder) activity.binding.detailsHelper).second).show();
                break;
            default:
                // Notify the user about the unknown error
                TrustCircleSetup activity8 = activity;
                // Any unrecognised task code ends up here and hides the bar before showing the
                // snackbar.
                if (!activity8.isFinishing()) {
                    ((LinearProgressIndicator) ((ActionHolder) activity8.binding.detailsHelper).second).hide();
                    AppUtils2.showSnackbar("An unknown error occurred", activity8, null);
                }
                break;
        }
    }

}
