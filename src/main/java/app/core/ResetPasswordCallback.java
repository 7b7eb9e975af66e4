/*
 * Handles the completion of a password reset request for ResetPasswordActivity. onComplete hands
 * the finished task and the email to the activity's executor as a ShowCameraUrlTask, unless that
 * executor is shut down. onResetResult takes a response string, hides the progress indicator,
 * clears the in-progress flag, and shows either the link-sent view or an error message chosen from
 * the response.
 */
package app.core;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.velvetro.eye.authentication.ResetPasswordActivity;

public final class ResetPasswordCallback implements OnCompleteListener {
  public final ResetPasswordActivity activity;
  public final String email;

  public ResetPasswordCallback(ResetPasswordActivity activity, String email) {
    this.activity = activity;
    this.email = email;
  }

  @Override
  public void onComplete(final Task result) {
    ResetPasswordActivity activity = this.activity;
    String email = this.email;
    // Nothing is submitted once the executor is shut down or terminated, because execute would
    // reject the task.
    if (!activity.executor.isShutdown() && !activity.executor.isTerminated()) {
      activity.executor.execute(new ShowCameraUrlTask(activity, result, email, 22));
    }
  }

  public final void onResetResult(final String response) {
    ResetPasswordActivity activity = this.activity;
    String email = this.email;

    // A finishing activity is left untouched, so no views are updated on it.
    if (!activity.isFinishing()) {
      activity.hideProgress();
      activity.requestInProgress = false;
      // Matching ignores case, so "SUCCESS" also counts as success; any response not listed falls
      // to the unreachable-server message.
      if (response.equalsIgnoreCase("success")) {
        activity.showLinkSent(email, false);
      } else if (response.equalsIgnoreCase("timeout")) {
        activity.showError("Connection timeout. Try again.");
      } else if (response.equalsIgnoreCase("server_error")) {
        activity.showError("Internal server error. Try again.");
      } else if (response.equalsIgnoreCase("account_unavailable")) {
        activity.showError("The email account is not valid. Contact us for further assistance.");
      } else {
        activity.showError("Server is unreachable. Failed to sent email!");
      }
    }

  }
}
