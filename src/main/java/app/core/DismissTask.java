package app.core;

import android.widget.Toast;

import com.velvetro.eye.cloud_gallery.RemoteVideoPlayer;

/**
 * Ends a step of the cloud player that did not come through: kind 0, a delete that failed or timed
 * out; kind 1, no access token for a save.
 */
public final class DismissTask implements Runnable {
    public final RemoteVideoPlayer player;
    public final int kind;

    public DismissTask(RemoteVideoPlayer player, int kind) {
        this.player = player;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (player.isFinishing()) {
            return;
        }
        if (player.dialog != null) {
            player.dialog.cancel();
            player.dialog = null;
        }
        Toast.makeText(player.getApplicationContext(), kind == 0 ? "Failed to delete video! Try again" : "Error!", Toast.LENGTH_SHORT).show();
    }
}
