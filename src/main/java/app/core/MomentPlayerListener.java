package app.core;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.velvetro.eye.moments.MomentVideoPlayer;

import java.util.List;

/**
 * Listener that acts only on visibility changes and showControls. Every other player callback here
 * does nothing.
 */
public final class MomentPlayerListener implements PlayerListener {

    public final MomentVideoPlayer player;


    @Override
    public final void onVisibilityChanged(boolean visible) {

        // Both branches first clear every pending callback on the player's handler, including ones
        // posted by other code. Only the latest visibility change runs, so toggles less than 30 ms
        // apart collapse into one update.
        if (visible) {
            player.handler.removeCallbacksAndMessages(null);
            player.handler.postDelayed(new ViewUpdateTask(this, 0), 30L);
        } else {
            player.handler.removeCallbacksAndMessages(null);
            player.handler.postDelayed(new ViewUpdateTask(this, 1), 30L);
        }
    }

    @Override
    public final void showControls() {
        // This runs only while the view is not fully opaque. Repeated calls while it is visible
        // neither restart the 50 ms fade nor queue task 2 again.
        if (((StyledPlayerView)this.player.ui.playerView).getAlpha() != 1.0F) {
            ((StyledPlayerView)this.player.ui.playerView).animate().setDuration(50L).alpha(1.0F);
            ((LinearProgressIndicator)((ActionHolder)this.player.ui.indicatorHolder).second)
                    .kjSLFDJKLDJf3233QIWPOJD9506DFD9kJKJSDFS90234234234();
            // This goes to the executor, not the handler, so a later visibility change cannot
            // cancel it.
            this.player.executor.execute(new ViewUpdateTask(this, 2));
        }

    }



    public MomentPlayerListener(MomentVideoPlayer player) {

        this.player = player;
    }

    @Override
    public final void onSeekProcessed() {
    }
    @Override
    public final void onPlayerStateChanged(int playWhenReady, boolean playbackState) {
    }

    @Override
    public final void onVideoSizeUpdated(Registry registry) {
    }

    @Override
    public final void onPlaybackError(FrameStamp error) {

    }

    @Override
    public final void onSurfaceSizeChanged(VideoSize videoSize) {


    }
    @Override
    public final void onVideoSizeChanged(int width, int height) {

    }
    @Override
    public final void onPlaybackStateChanged(int state) {

    }

    @Override
    public final void onPlayWhenReadyChanged(int reason, boolean playWhenReady) {

    }

    @Override
    public final void onPlaybackSuppressionReasonChanged(int playbackSuppressionReason) {

    }

    @Override
    public final void onTracksChanged(PlaybackError trackGroups) {
    }

    @Override
    public final void onRenderedFirstFrame() {
    }

    @Override
    public final void onIsPlayingChanged(boolean playing) {

    }

    @Override
    public final void onIdle() {

    }
    @Override
    public final void onMediaItemTransition(PlaybackError mediaItem) {

    }

    @Override
    public final void onMediaMetadataChanged(LoadEvent mediaMetadata) {

    }

    @Override
    public final void onPositionDiscontinuity(int oldPosition, ClientConfig newPosition, ClientConfig reason) {

    }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public final void onShuffleModeChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public final void onTimelineChanged(MediaSource3 timeline, int reason) {

    }

    @Override
    public final void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public final void onPlaybackParametersChanged(PlayerCommands playbackParameters) {

    }


    @Override
    public final void onAudioSessionIdChanged(int audioSessionId) {

    }

    @Override
    public final void onCues(CueGroup cueGroup) {

    }

    @Override
    public final void onCuesListChanged(List cues) {

    }

    @Override
    public final void onCuesChanged(PlayerState cues) {

    }

    @Override
    public final void onTrackSelectionChanged(Metadata2 trackSelectionParameters) {

    }

    @Override
    public final void onPlaylistMetadataChanged(MediaMetadataInfo playlistMetadata) {

    }

    @Override
    public final void onMetadataChanged(DeviceVolume deviceInfo) {

    }

    @Override
    public final void onVolumeChanged(int volume, boolean muted) {

    }
}
