/*
 * OkHttp callback for the test alert request sent from the e-mail recipients screen. The answer
 * arrives off the UI thread, so each outcome is posted to the activity's UI thread. A successful
 * response runs Sent, an unsuccessful status runs ButtonErrorRunnable kind 0, and a network
 * failure runs kind 1.
 */
package app.core;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.velvetro.eye.email.EmailRecipientsSetup;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/** The answer to a test alert sent from the e-mail recipients screen. */
public final class ActivityHolder implements Callback {
    public final EmailRecipientsSetup activity;

    public ActivityHolder(EmailRecipientsSetup activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        activity.runOnUiThread(new ButtonErrorRunnable(this, 1));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        boolean sent = response.isSuccessful();
        // Only the status is needed, so the response is closed before posting; an unclosed
        // response keeps its connection held.
        response.close();
        activity.runOnUiThread(sent ? new Sent() : new ButtonErrorRunnable(this, 0));
    }

    /** Tells the user that the test alert went out. */
    public final class Sent implements Runnable {
        @Override
        public final void run() {
            if (activity.isFinishing() || activity.binding == null) {
                return;
            }
            activity.binding.emailTestBtn.setEnabled(true);
            ((LinearProgressIndicator) activity.binding.progressBar.second).hide();
            AppUtils2.showSnackbar("Test alert sent", activity, activity.binding.emailTestBtn);
        }
    }
}
