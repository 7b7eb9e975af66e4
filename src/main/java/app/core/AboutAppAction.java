/*
 * Runs one About-screen action chosen by the mode given at construction. It can open the in-app
 * browser on a policy page, check connectivity before queuing a background task, or show a
 * connection-error dialog. The connectivity mode does not build the dialog itself. It posts a
 * fresh instance with mode 3 to the UI thread, so in that path the dialog is built on the UI
 * thread.
 */
package app.core;

import android.content.Intent;

import com.velvetro.eye.R;
import com.velvetro.eye.about.AboutAppActivity;
import com.velvetro.eye.about.MyBrowser;

import java.util.concurrent.Executor;

public final class AboutAppAction implements Runnable {
    public final int mode;
    public final AboutAppActivity activity;
    // 0: privacy policy, 1: terms of service, 2: connectivity check, other: connection error dialog
    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                AboutAppActivity activity = this.activity;
                activity.getClass();
                // Both browser modes build the same intent and differ only in the two string
                // resources put into the url and title extras.
                Intent intent2 = new Intent(activity.getBaseContext(), MyBrowser.class);
                intent2.putExtra("url", activity.getString(R.string.privacy_policy_url));
                intent2.putExtra("title", activity.getString(R.string.privacy_policy));
                activity.startActivity(intent2);
                return;
            }
            case 1: {
                AboutAppActivity activity2 = this.activity;
                activity2.getClass();
                Intent intent2 = new Intent(activity2.getBaseContext(), MyBrowser.class);
                intent2.putExtra("url", activity2.getString(R.string.terms_of_service_url));
                intent2.putExtra("title", activity2.getString(R.string.terms_of_service));
                activity2.startActivity(intent2);
                return;
            }
            case 2: {
                AboutAppActivity activity3 = this.activity;
                activity3.getClass();
                if (!AppUtils2.isNetworkAvailable()) {
                    activity3.runOnUiThread(new AboutAppAction(activity3, 3));
                    return;
                }
                Executor executor = activity3.executor;
                CallbackHandler callback = new CallbackHandler(activity3, 2);
                // With a null executor this branch ends without queuing work or showing any
                // dialog, and the CallbackHandler built just above is dropped.
                if (executor != null)
                    executor.execute(new BackgroundTask(callback, 6));
                return;
            }
            default:
                AboutAppActivity activity4 = this.activity;
                activity4.loadingBar.hide();
                // The loading bar is hidden first; then the builder is stored in the activity's
                // pendingTask field, and every later call goes through that field.
                activity4.pendingTask = new AlertDialogBuilder(activity4);
                activity4.pendingTask.setTitle(activity4.getString(R.string.connection_error));
                AlertDialogBuilder dialog = activity4.pendingTask;
                dialog.params.message = activity4.getString(R.string.cannot_connect_to_server);
                activity4.pendingTask.setPositiveButton(activity4.getString(R.string.OK), new DialogDismissListener(17));
                activity4.pendingTask.show();
                return;
        }
    }
    public AboutAppAction(final AboutAppActivity activity, final int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }
}
