/*
 * Takes the answers of the recipients screen's network calls and posts their effect onto the UI
 * thread. A parsed list or an error is wrapped in a Result, which runs on the UI thread,
 * re-enables the controls and updates the shown recipients or status. kind decides whether a
 * response body is parsed and what happens after a save or a failed save.
 */
package app.core;

import android.view.View;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.velvetro.eye.email.EmailRecipientsSetup;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * The e-mail recipients screen's listeners; kind picks which: 0 the connectivity changes, 1 the
 * answer to loading the recipients (a JSON array of addresses), 2 the answer to saving them.
 */
public final class NetworkHolder implements NetworkListener {
    public final EmailRecipientsSetup activity;
    public final int kind;

    public NetworkHolder(EmailRecipientsSetup activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onConnected() {
        // Coming back online reloads the stored recipients.
        activity.loadRecipients();
    }

    @Override
    public final void onDisconnected() {
        activity.runOnUiThread(new ActionRunner(this, 27));
    }

    public final void onSuccess(String response) {
        ArrayList loaded = null;
        if (kind == 1) {
            loaded = new ArrayList();
            try {
                // A blank body such as "  " counts as an empty array, so the list on screen is
                // cleared rather than the load failing.
                JSONArray addresses = new JSONArray(response.trim().isEmpty() ? "[]" : response);
                for (int i = 0; i < addresses.length(); i++) {
                    loaded.add(new Recipient(addresses.getString(i)));
                }
            } catch (Exception e) {
                ErrorLogger.log(e, e);
                // A body that is not a JSON array of strings is shown as an error, and the return
                // keeps a second Result from being posted.
                onError("Internal Server Error");
                return;
            }
        }
        // For every kind but 1, loaded stays null, so the Result keeps the list as it is.
        activity.runOnUiThread(new Result(loaded, null));
    }

    public final void onError(String message) {
        activity.runOnUiThread(new Result(null, message == null ? "error" : message));
    }

    /** Applies an answer on the UI thread: the loaded list, or the error. */
    public final class Result implements Runnable {
        public final ArrayList loaded;
        public final String error;

        public Result(ArrayList loaded, String error) {
            this.loaded = loaded;
            this.error = error;
        }

        @Override
        public final void run() {
            // The screen may be closing or already gone when the answer arrives, and then nothing
            // is touched.
            if (activity.isFinishing() || activity.binding == null) {
                return;
            }
            ((LinearProgressIndicator) activity.binding.progressBar.second).hide();
            activity.binding.emailTestBtn.setEnabled(true);
            activity.binding.addPersonLayout.setEnabled(true);
            activity.binding.recipientsList.setEnabled(true);
            if (error != null) {
                activity.binding.statusText.setText("ERROR: " + error);
                activity.binding.statusText.setVisibility(View.VISIBLE);
                if (kind == 2) {
                    // The list on screen was not saved: show the stored one again.
                    activity.loadRecipients();
                }
                return;
            }
            // A null list leaves the recipients as they are, so a save only redraws the list it
            // already holds.
            if (loaded != null) {
                activity.recipients.clear();
                activity.recipients.addAll(loaded);
            }
            activity.updateRecipientsView();
            if (kind == 2) {
                AppUtils2.showSnackbar("Email recipients saved", activity, activity.binding.emailTestBtn);
            }
        }
    }
}
