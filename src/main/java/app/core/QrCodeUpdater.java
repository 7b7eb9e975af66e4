/*
 * Runs one step of the add-camera screen's QR-code flow, chosen by the mode given at construction.
 * Mode 0 requests a code directly, and 1 shows a "Generating code..." state with a spinner. Mode 2
 * resets the status and requests again, modes 3 to 5 show a fixed error, and any other value shows
 * a failure with retry enabled. Each mode except 0 first checks that the activity is not
 * finishing.
 */
package app.core;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.velvetro.eye.AddCameraActivity;
import com.velvetro.eye.R;

public final class QrCodeUpdater implements Runnable {

    public final AddCameraActivity activity;
    public final int mode;

    public QrCodeUpdater(AddCameraActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            // This mode neither checks isFinishing nor reads binding before requesting.
            case 0: activity.requestQrCode(); break;
            case 1: {
                if (!activity.isFinishing()) {
                    // Views are only touched when binding is set, so a null binding turns this
                    // mode into a no-op.
                    if (activity.binding != null) {
                        ((MaterialTextView) activity.binding.statusText).setText("Generating code...");
                        ((MaterialTextView) activity.binding.statusText).setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.uvv_black));
                        ((MaterialTextView) activity.binding.statusText).setVisibility(View.VISIBLE);
                        ((CircularProgressIndicator) activity.binding.progressIndicator).setVisibility(View.VISIBLE);
                        ((MaterialButton) activity.binding.retryButton).setVisibility(View.INVISIBLE);
                    }
                }
                break;
            }
            case 2: {
                if (!activity.isFinishing()) {
                    // Sets the status to a single space before requesting a new code; this mode
                    // does not read binding here.
                    activity.setStatus(" ", true);
                    activity.requestQrCode();
                }
                break;
            }
            // Modes 3, 4 and 5 differ only in the message given to showError, and each hides the
            // retry button afterwards.
            case 3: {
                if (!activity.isFinishing()) {
                    if (activity.binding != null) {
                        activity.showError("No internet connection");
                        ((MaterialButton) activity.binding.retryButton).setVisibility(View.INVISIBLE);
                    }
                }
                break;
            }
            case 4: {
                if (!activity.isFinishing()) {
                    if (activity.binding != null) {
                        activity.showError("Error: Your are Signed Out!");
                        ((MaterialButton) activity.binding.retryButton).setVisibility(View.INVISIBLE);
                    }
                }
                break;
            }
            case 5: {
                if (!activity.isFinishing()) {
                    if (activity.binding != null) {
                        activity.showError("Test devices can't generate QR codes!");
                        ((MaterialButton) activity.binding.retryButton).setVisibility(View.INVISIBLE);
                    }
                }
                break;
            }
            // Catches every mode outside 0 to 5, for example 6 or -1, and shows the red failure
            // text with an enabled retry button.
            default: {
                if (!activity.isFinishing()) {
                    if (activity.binding != null) {
                        ((CircularProgressIndicator) activity.binding.progressIndicator).setVisibility(View.INVISIBLE);
                        ((MaterialTextView) activity.binding.statusText).setText("Failed to get QR-Code! Try again!");
                        ((MaterialTextView) activity.binding.statusText).setTextColor(ContextCompat.getColor(activity.getApplicationContext(), R.color.red));
                        ((MaterialTextView) activity.binding.statusText).setVisibility(View.VISIBLE);
                        ((MaterialButton) activity.binding.retryButton).setVisibility(View.VISIBLE);
                        ((MaterialButton) activity.binding.retryButton).setEnabled(true);
                    }
                }

            }
        }
    }
}
