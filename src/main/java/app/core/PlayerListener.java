/*
 * Listens to an ExoPlayer on behalf of a LocalVideoPlayer screen, reading and writing that
 * screen's binding, player, video list and position. Each callback that touches the binding first
 * checks it for null.
 */
package app.core;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.velvetro.eye.local_gallery.LocalVideoPlayer;

/**
 * Keeps the local video player's screen in step with the player: the caption fades while a video
 * plays, the view fades in on its first frame, and each new video names itself in the title.
 */
public final class PlayerListener implements Player.Listener {
    public final LocalVideoPlayer player;

    public PlayerListener(LocalVideoPlayer player) {
        this.player = player;
    }

    @Override
    public final void onIsPlayingChanged(boolean isPlaying) {
        // While playing, the caption goes to alpha 0; while paused, it goes to 0.75, over 300 ms.
        if (player.binding != null) {
            ((MaterialTextView) player.binding.dbHelper).animate().setDuration(300L).alpha(isPlaying ? 0f : 0.75f);
        }
    }

    @Override
    public final void onRenderedFirstFrame() {
        if (player.binding == null || player.isFinishing()) {
            return;
        }
        StyledPlayerView view = (StyledPlayerView) player.binding.imageDir;
        // Animates only when the view is not already fully shown, so a later first frame starts no
        // new animation.
        if (view.getAlpha() != 1.0f) {
            view.animate().setDuration(50L).alpha(1.0f);
        }
        ((LinearProgressIndicator) ((ActionHolder) player.binding.executor).second).hide();
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
        if (player.player == null) {
            return;
        }
        // The index comes from the player, not from the mediaItem argument. An index outside the
        // video list leaves position unchanged.
        int index = player.player.getCurrentMediaItemIndex();
        if (index >= 0 && index < player.videos.size()) {
            player.position = index;
            // Runs VideoEventTask with kind 0 at once, on this callback's thread, for the video
            // now current.
            new VideoEventTask(player, player.videos.get(index), 0).run();
        }
    }

    @Override
    public final void onPlayerError(PlaybackException error) {
        // Errors are reported to Crashlytics, and the progress bar is hidden so it does not stay
        // up after a failure.
        FirebaseCrashlytics.getInstance().recordException(error);
        if (player.binding != null) {
            ((LinearProgressIndicator) ((ActionHolder) player.binding.executor).second).hide();
        }
    }
}
