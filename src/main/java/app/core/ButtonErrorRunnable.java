package app.core;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

/**
 * errorType 0 shows "Unknown Error! Please try again"; any other value shows "Connection
 * error...". Both re-enable the action button first.
 */
public final class ButtonErrorRunnable implements Runnable {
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
                // UI updates are skipped while the activity is finishing, so no snackbar is raised
                // on a closing screen.
                if (!holder.activity.isFinishing()) {
                    ((MaterialButton)holder.activity.binding.actionButton).setEnabled(true);
                    ((LinearProgressIndicator)((ProgressLayoutBinding)holder.activity.binding.progressLayout).progressIndicator).kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234();
                    AppUtils2.showSnackbar("Connection error...", holder.activity, (MaterialButton)holder.activity.binding.actionButton);
                    break;
                }
                break;
            }
            case 0: {
                final ActivityHolder holder = this.holder;
                if (!holder.activity.isFinishing()) {
                    ((MaterialButton)holder.activity.binding.actionButton).setEnabled(true);
                    ((LinearProgressIndicator)((ProgressLayoutBinding)holder.activity.binding.progressLayout).progressIndicator).kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234();
                    AppUtils2.showSnackbar("Unknown Error! Please try again", holder.activity, (MaterialButton)holder.activity.binding.actionButton);
                    break;
                }
                break;
            }
        }
    }
}
