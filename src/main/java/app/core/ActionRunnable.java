package app.core;

import android.view.View;
import android.widget.Toast;

import com.google.android.material.textview.MaterialTextView;
import com.velvetro.eye.R;

/**
 * The cloud player's screen steps after player events; the kind picks one. 0: playing, the
 * caption fades; 1: paused, it shows; 2: a video failed to play; 3: the first frame showed, and
 * the watermark follows unless the account is premium (checked off the UI thread).
 */
public final class ActionRunnable implements Runnable {
    public final RemoteVideoListener listener;
    public final int kind;

    public ActionRunnable(RemoteVideoListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public final void run() {
        com.velvetro.eye.cloud_gallery.RemoteVideoPlayer player = listener.player;
        if (player.isFinishing() || player.binding == null) {
            return;
        }
        switch (kind) {
            case 0:
                ((MaterialTextView) player.binding.dbHelper).setAlpha(0f);
                return;
            case 1:
                ((MaterialTextView) player.binding.dbHelper).setAlpha(0.75f);
                return;
            case 2:
                player.runOnUiThread(() -> Toast.makeText(player.getApplicationContext(), "Failed to play the video!", Toast.LENGTH_SHORT).show());
                return;
            case 3:
                if (!BillingUtils.hasValidLocalSubscription()) {
                    player.runOnUiThread(new ActionRunnable(listener, 4));
                }
                return;
            default:
                player.findViewById(R.id.watermark).setVisibility(View.VISIBLE);
        }
    }
}
