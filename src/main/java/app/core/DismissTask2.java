package app.core;

import com.velvetro.eye.local_gallery.LocalVideoPlayer;

/** Closes the local video player's "deleting" progress dialog once its wait is over. */
public final class DismissTask2 implements Runnable {
    public final LocalVideoPlayer player;
    public final int kind;

    public DismissTask2(LocalVideoPlayer player, int kind) {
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
