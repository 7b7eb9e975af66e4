package app.core;

/**
 * Every method casts this to DefaultSelectionSource, so a subclass that is not one fails with
 * ClassCastException.
 */
public abstract class BasePlayer implements Player {

    /**
     * Scratch window reused by every getWindow call here. Values read from it hold only until the
     * next lookup.
     */
    public final EntryFactory window = new EntryFactory();

    public final void pause() {
        ((DefaultSelectionSource) this).setPlayWhenReady(false);
    }

    public final boolean hasNextWindow() {
        DefaultSelectionSource player = (DefaultSelectionSource) this;
        Timeline timeline = player.getTimeline();
        return !timeline.isEmpty() && timeline.getWindow(player.getCurrentWindowIndex(), window).hasNext();
    }

    public final void seekToNext() {
        DefaultSelectionSource player = (DefaultSelectionSource) this;
        Timeline timeline = player.getTimeline();
        if (timeline.isEmpty() || player.isPlayingAd()) {
            return;
        }
        // -1 means there is no next window under the current repeat and shuffle settings.
        boolean hasNextWindow = getNextWindowIndex() != -1;
        if (hasNextWindow) {
            int nextWindowIndex = getNextWindowIndex();
            if (nextWindowIndex != -1) {
                // -9223372036854775807 is Long.MIN_VALUE + 1. seekRelative treats the same value
                // as "no duration known".
                player.seekTo(nextWindowIndex, -9223372036854775807L);
            }
        } else if (hasNextWindow() && isCurrentWindowDynamic()) {
            player.seekTo(player.getCurrentWindowIndex(), -9223372036854775807L);
        }
    }

    public final void seekToPrevious() {
        DefaultSelectionSource player = (DefaultSelectionSource) this;
        Timeline timeline = player.getTimeline();
        if (timeline.isEmpty() || player.isPlayingAd()) {
            return;
        }
        boolean hasPrevious = getPreviousWindowIndex() != -1;
        // If the current window cannot be sought, the only move is to the previous window; nothing
        // restarts.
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
                // Within the first 3000 ms, the call goes to the previous window. At 2500 ms it
                // moves back; at 4000 ms it restarts the current window at 0.
                if (j <= maxSeekToPreviousPositionMs) {
                    int previousWindowIndex = getPreviousWindowIndex();
                    if (previousWindowIndex != -1) {
                        player.seekTo(previousWindowIndex, -9223372036854775807L);
                        return;
                    }
                    // If the previous index vanished between calls, nothing is sought.
                    return;
                }
            }
            player.seekTo(player.getCurrentWindowIndex(), 0);
        }
    }

    public final boolean isCurrentWindowSeekable() {
        DefaultSelectionSource player = (DefaultSelectionSource) this;
        Timeline timeline = player.getTimeline();
        if (!timeline.isEmpty()) {
            int currentWindowIndex = player.getCurrentWindowIndex();
            EntryFactory window = this.window;
            return timeline.getWindow(currentWindowIndex, window).isSeekable;
        }
        return false;
    }

    public final boolean isCurrentWindowDynamic() {
        DefaultSelectionSource player = (DefaultSelectionSource) this;
        Timeline timeline = player.getTimeline();
        if (!timeline.isEmpty()) {
            int currentWindowIndex = player.getCurrentWindowIndex();
            EntryFactory window = this.window;
            return timeline.getWindow(currentWindowIndex, window).isDynamic;
        }
        return false;
    }

    public final void seekRelative(long offsetMs) {
        DefaultSelectionSource player = (DefaultSelectionSource) this;
        long positionMs = player.getCurrentPosition() + offsetMs;
        // Stays unset unless a duration is found. Without one, only the lower bound of 0 applies.
        long durationMs = -9223372036854775807L;
        player.updateState();
        if (player.isPlayingAd()) {
            QueueHolder queueHolder = player.queue;
            MediaPeriodId playingPeriodId = queueHolder.playingPeriodId;
            queueHolder.mediaQueue.updateSequence(playingPeriodId.windowSequence, player.clock);
            // While an ad plays, the upper bound is the playing ad period's duration, not the
            // window's.
            durationMs = BuildInfo.usToMs(player.clock.getMediaPeriodDurationUs(playingPeriodId.periodUid, playingPeriodId.adIndex));
        } else {
            Timeline timeline = player.getTimeline();
            if (!timeline.isEmpty()) {
                long windowDurationUs = timeline.getWindow(player.getCurrentWindowIndex(), window).defaultPositionUs;
                durationMs = BuildInfo.usToMs(windowDurationUs);
            }
        }
        if (durationMs != -9223372036854775807L) {
            positionMs = Math.min(positionMs, durationMs);
        }
        long maxSeekToPreviousPositionMs = 0;
        // Clamped to at least 0. At 10,000 ms with an offset of -15,000, the seek goes to 0.
        positionMs = Math.max(positionMs, maxSeekToPreviousPositionMs);
        player.seekTo(player.getCurrentWindowIndex(), positionMs);
    }

    public final int getNextWindowIndex() {
        DefaultSelectionSource player = (DefaultSelectionSource) this;
        Timeline timeline = player.getTimeline();
        if (timeline.isEmpty()) {
            return -1;
        }
        int currentWindowIndex = player.getCurrentWindowIndex();
        player.updateState();
        int repeatMode = player.repeatMode;
        // Repeat mode 1 is mapped to 0 for navigation. Other modes pass through unchanged.
        if (repeatMode == 1) {
            repeatMode = 0;
        }
        int repeatModeForNavigation = repeatMode;
        player.updateState();
        return timeline.getNextWindowIndex(currentWindowIndex, player.shuffleModeEnabled, repeatModeForNavigation);
    }

    public final int getPreviousWindowIndex() {
        DefaultSelectionSource player = (DefaultSelectionSource) this;
        Timeline timeline = player.getTimeline();
        if (timeline.isEmpty()) {
            return -1;
        }
        int currentWindowIndex = player.getCurrentWindowIndex();
        player.updateState();
        int repeatMode = player.repeatMode;
        if (repeatMode == 1) {
            repeatMode = 0;
        }
        int repeatModeForNavigation = repeatMode;
        player.updateState();
        return timeline.getPreviousWindowIndex(currentWindowIndex, player.shuffleModeEnabled, repeatModeForNavigation);
    }

    public final boolean isWindowAvailable(int index) {
        DefaultSelectionSource player = (DefaultSelectionSource) this;
        player.updateState();
        // index must lie within windowsSequence.
        return player.playlist.windowsSequence.get(index);
    }
}
