/*
 * Runnable that applies one of two UI updates to a CameraActivity, picked by kind: kind 0 writes
 * the subscription label in the navigation drawer header, and any other kind restyles the arm
 * status text as a disconnected banner. The one boolean from the constructor is read differently
 * in each branch, as the premium flag for kind 0 and as the offline flag otherwise. Both branches
 * do nothing once the activity is finishing or when the binding or status view is null, so a run
 * that comes late changes nothing.
 */
package app.core;

import android.graphics.Typeface;
import android.widget.TextView;

import com.google.android.material.textview.MaterialTextView;

import com.velvetro.eye.R;
import com.velvetro.eye.monitoring.CameraActivity;

public final class CameraStatusUpdater
implements Runnable {
    /**
     * Picks the branch in run: 0 for the subscription label, any other value for the status
     * banner.
     */
    public final int kind;
    public final CameraActivity activity;
    public final boolean statusFlag;

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Shows the subscription level in the menu.
                CameraActivity activity = this.activity;
                boolean premium = this.statusFlag;
                // Errors from the view lookup, such as a missing header view or a view that is not
                // a MaterialTextView, are caught here and passed to ErrorLogger instead of
                // propagating.
                try {
                    if (!activity.isFinishing()) {
                        ActivityBinding binding = activity.binding;
                        if (binding != null) {
                            ((MaterialTextView) binding.navView.getHeaderView(0)
                                    .findViewById(R.id.subscription)).setText(premium ? "PREMIUM USER" : "FREE USER");
                        }
                    }
                }
                catch (Exception exception) {
                    ErrorLogger.log(exception, exception);
                }
                return;
            }
            default: {
                // Shows the connection status banner.
                CameraActivity activity = this.activity;
                boolean offline = this.statusFlag;
                if (!activity.isFinishing()) {
                    TextView statusView = activity.armStatusText;
                    if (statusView != null) {
                        // True shows "Offline" and false shows "No Internet"; both get the same
                        // bold text, disconnected background and padding below.
                        statusView.setText(offline ? "Offline" : "No Internet");
                        activity.armStatusText.setTypeface(null, Typeface.BOLD);
                        activity.armStatusText.setBackgroundResource(R.drawable.disconnected);
                        float density = activity.getResources().getDisplayMetrics().density;
                        // The product is truncated after multiplying. For example, 2.75 gives
                        // 33 px horizontal and 11 px vertical padding.
                        int horizontal = (int) (density * 12);
                        int vertical = (int) (density * 4);
                        activity.armStatusText.setPadding(horizontal, vertical, horizontal, vertical);
                    }
                }
                return;
            }
        }
    }

    /**
     * The arguments are in a different order from the fields: kind comes last.
     */
    public CameraStatusUpdater(CameraActivity cameraActivity, boolean statusFlag, int kind) {
        this.kind = kind;
        this.activity = cameraActivity;
        this.statusFlag = statusFlag;
    }
}
