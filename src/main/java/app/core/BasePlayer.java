/*
 * Adds playlist navigation and relative seeking to a Player by casting itself to SimpleExoPlayer
 * and reading its current Timeline. seekToNext and seekToPrevious decide where to go using
 * getNextWindowIndex and getPreviousWindowIndex, which treat repeat-one as repeat-off, plus
 * hasNextWindow, isCurrentWindowSeekable and isCurrentWindowDynamic, which read flags of the
 * current window. Those three fill the shared window field through getWindow, so each call
 * overwrites what the previous one left there.
 */
package app.core;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;

/**
 * Every method casts this to SimpleExoPlayer, so a subclass that is not one fails with
 * ClassCastException.
 */
public abstract class BasePlayer implements Player {

    /**
     * Scratch Window reused by every getWindow lookup instead of allocating one per call; it holds
     * only the most recent lookup.
     */
    public final Timeline.Window window = new Timeline.Window();

    public final void pause() {
        ((SimpleExoPlayer) this).setPlayWhenReady(false);
    }

    public final boolean hasNextWindow() {
        SimpleExoPlayer player = (SimpleExoPlayer) this;
        Timeline timeline = player.getCurrentTimeline();
        // True only when the timeline is nonempty and the current window is live, whatever the
        // name suggests.
        return !timeline.isEmpty() && timeline.getWindow(player.getCurrentWindowIndex(), window).isLive();
    }

    public final void seekToNext() {
        SimpleExoPlayer player = (SimpleExoPlayer) this;
        Timeline timeline = player.getCurrentTimeline();
        // Does nothing on an empty timeline or while an ad plays.
        if (timeline.isEmpty() || player.isPlayingAd()) {
            return;
        }
        boolean hasNextWindow = getNextWindowIndex() != -1;
        if (hasNextWindow) {
            int nextWindowIndex = getNextWindowIndex();
            if (nextWindowIndex != -1) {
                // -9223372036854775807L is Long.MIN_VALUE + 1, ExoPlayer's C.TIME_UNSET, so seekTo
                // starts the target window at its default position.
                player.seekTo(nextWindowIndex, -9223372036854775807L);
            }
        } else if (hasNextWindow() && isCurrentWindowDynamic()) {
            // With no next window, a current window that is both live and dynamic is sought again
            // to its default position.
            player.seekTo(player.getCurrentWindowIndex(), -9223372036854775807L);
        }
    }

    public final void seekToPrevious() {
        SimpleExoPlayer player = (SimpleExoPlayer) this;
        Timeline timeline = player.getCurrentTimeline();
        if (timeline.isEmpty() || player.isPlayingAd()) {
            return;
        }
        boolean hasPrevious = getPreviousWindowIndex() != -1;
        // In a live window that is not seekable, the only move is to the previous window if one
        // exists; the current window is never restarted.
        if (hasNextWindow() && !isCurrentWindowSeekable()) {
            if (hasPrevious) {
                int previousWindowIndex = getPreviousWindowIndex();
                if (previousWindowIndex != -1) {
                    player.seekTo(previousWindowIndex, -9223372036854775807L);
                }
            }
        } else {
            if (hasPrevious) {
                long j = player.getCurrentPosition();
                player.updateState();
                long maxSeekToPreviousPositionMs = 3000;
                // Within the first 3000 ms, go to the previous window: at 2500 ms it moves back,
                // at 5000 ms it falls through to restart the current window.
                if (j <= maxSeekToPreviousPositionMs) {
                    int previousWindowIndex = getPreviousWindowIndex();
                    if (previousWindowIndex != -1) {
                        player.seekTo(previousWindowIndex, -9223372036854775807L);
                        return;
                    }
                    return;
                }
            }
            // Reached when more than 3 s in or when there is no previous window.
            player.seekTo(player.getCurrentWindowIndex(), 0);
        }
    }

    public final boolean isCurrentWindowSeekable() {
        SimpleExoPlayer player = (SimpleExoPlayer) this;
        Timeline timeline = player.getCurrentTimeline();
        if (!timeline.isEmpty()) {
            int currentWindowIndex = player.getCurrentWindowIndex();
            Timeline.Window window = this.window;
            return timeline.getWindow(currentWindowIndex, window).isSeekable;
        }
        return false;
    }

    public final boolean isCurrentWindowDynamic() {
        SimpleExoPlayer player = (SimpleExoPlayer) this;
        Timeline timeline = player.getCurrentTimeline();
        if (!timeline.isEmpty()) {
            int currentWindowIndex = player.getCurrentWindowIndex();
            Timeline.Window window = this.window;
            return timeline.getWindow(currentWindowIndex, window).isDynamic;
        }
        return false;
    }

    public final void seekRelative(long offsetMs) {
        SimpleExoPlayer player = (SimpleExoPlayer) this;
        // Example: at 8000 ms with offset -10000 the target is -2000, clamped below to 0; at 55000
        // ms with offset 10000 and duration 60000 it is clamped to 60000.
        long positionMs = player.getCurrentPosition() + offsetMs;
        long durationMs = -9223372036854775807L;
        player.updateState();
        // The upper bound is the playing item's duration, or the ad's while an ad plays.
        durationMs = player.getDuration();
        if (durationMs != -9223372036854775807L) {
            positionMs = Math.min(positionMs, durationMs);
        }
        long maxSeekToPreviousPositionMs = 0;
        positionMs = Math.max(positionMs, maxSeekToPreviousPositionMs);
        player.seekTo(player.getCurrentWindowIndex(), positionMs);
    }

    public final int getNextWindowIndex() {
        SimpleExoPlayer player = (SimpleExoPlayer) this;
        Timeline timeline = player.getCurrentTimeline();
        if (timeline.isEmpty()) {
            return -1;
        }
        int currentWindowIndex = player.getCurrentWindowIndex();
        player.updateState();
        int repeatMode = player.getRepeatMode();
        // Repeat mode 1 (REPEAT_MODE_ONE) becomes 0 (REPEAT_MODE_OFF) so navigation leaves the
        // current window; mode 2 (REPEAT_MODE_ALL) is kept, letting the last window wrap to the
        // first.
        if (repeatMode == 1) {
            repeatMode = 0;
        }
        int repeatModeForNavigation = repeatMode;
        player.updateState();
        // Returns -1 (C.INDEX_UNSET) when there is no next window, which seekToNext checks for.
        return timeline.getNextWindowIndex(currentWindowIndex, player.getShuffleModeEnabled(), repeatModeForNavigation);
    }

    public final int getPreviousWindowIndex() {
        SimpleExoPlayer player = (SimpleExoPlayer) this;
        Timeline timeline = player.getCurrentTimeline();
        if (timeline.isEmpty()) {
            return -1;
        }
        int currentWindowIndex = player.getCurrentWindowIndex();
        player.updateState();
        int repeatMode = player.getRepeatMode();
        if (repeatMode == 1) {
            repeatMode = 0;
        }
        int repeatModeForNavigation = repeatMode;
        player.updateState();
        // Uses the same repeat-mode mapping as getNextWindowIndex, in the backward direction.
        return timeline.getPreviousWindowIndex(currentWindowIndex, player.getShuffleModeEnabled(), repeatModeForNavigation);
    }

    public final boolean isWindowAvailable(int index) {
        SimpleExoPlayer player = (SimpleExoPlayer) this;
        player.updateState();
        // index is one of Player's COMMAND_ values.
        return player.getAvailableCommands().contains(index);
    }
}
