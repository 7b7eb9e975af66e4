/*
 * Runs on an ActivityHolder's activity to end a failed email test. It re-enables emailTestBtn,
 * hides the linear progress bar and shows a snackbar, and it does nothing if the activity is
 * finishing.
 */
package app.core;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ButtonErrorRunnable implements Runnable {
    /**
     * A value of 0 picks the unknown-error message, and any other value picks the connection-error
     * message.
     */
    public final int errorType;
    public final ActivityHolder holder;

    public ButtonErrorRunnable(final ActivityHolder holder, final int errorType) {
        this.errorType = errorType;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (this.errorType) {
            default: {
                final ActivityHolder holder = this.holder;
                // The views are left alone while the activity is finishing.
                if (!holder.activity.isFinishing()) {
                    holder.activity.binding.emailTestBtn.setEnabled(true);
                    ((LinearProgressIndicator) holder.activity.binding.progressBar.second).hide();
                    AppUtils2.showSnackbar("Connection error...", holder.activity, holder.activity.binding.emailTestBtn);
                    break;
                }
                break;
            }
            case 0: {
                final ActivityHolder holder = this.holder;
                if (!holder.activity.isFinishing()) {
                    holder.activity.binding.emailTestBtn.setEnabled(true);
                    ((LinearProgressIndicator) holder.activity.binding.progressBar.second).hide();
                    AppUtils2.showSnackbar("Unknown Error! Please try again", holder.activity, holder.activity.binding.emailTestBtn);
                    break;
                }
                break;
            }
        }
    }
}
