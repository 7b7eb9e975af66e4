package app.core;

import com.velvetro.eye.moments.MomentVideoPlayer;

/** Closes the moment player's "deleting" progress dialog once its wait is over. */
public final class ProgressDismissTask implements Runnable {
    public final MomentVideoPlayer player;
    public final int kind;

    public ProgressDismissTask(MomentVideoPlayer player, int kind) {
        this.player = player;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (player.dialog != null && player.dialog.isShowing() && !player.isFinishing()) {
            player.dialog.dismiss();
        }
    }
}
