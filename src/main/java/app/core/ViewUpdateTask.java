/*
 * Runnable whose kind picks one change on the host player's UI: hide or dim the dbHelper text
 * view, or show the watermark.
 */
package app.core;

import android.view.View;

import com.google.android.material.textview.MaterialTextView;
import com.velvetro.eye.R;

public final class ViewUpdateTask implements Runnable {
    public final int kind;
    public final MomentPlayerListener host;
    @Override
    public final void run() {
        switch (this.kind) {
            case 0: ((MaterialTextView) host.player.binding.dbHelper).setAlpha(0f); break;
            case 1: ((MaterialTextView) host.player.binding.dbHelper).setAlpha(0.75f); break;
            // Kind 2 only makes the subscription check and passes the view change to a new kind 3
            // task posted with runOnUiThread.
            case 2:
                // Show the watermark on the UI thread unless it is hidden
                if (!BillingUtils.hasValidLocalSubscription()) {
                    host.player.runOnUiThread(new ViewUpdateTask(host, 3));
                }
                break;
            // Any kind other than 0 to 2, including the 3 posted above, shows the watermark.
            default: host.player.findViewById(R.id.watermark).setVisibility(View.VISIBLE); break;
        }
    }
    public ViewUpdateTask(MomentPlayerListener wm, int kind) {
        this.kind = kind;
        this.host = wm;
    }
}
